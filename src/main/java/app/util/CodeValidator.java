/*
 * Regex checks for codes that must match the whole string; a null input or a bad pattern yields
 * false instead of throwing.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeValidator {

    public static boolean matches(String content, String regExp) {
        boolean result = false;
        try {
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(content);
            // matches() needs the entire input to fit, not just a substring.
            result = m.matches();
        } catch (Exception e) {
        }
        return result;
    }

    /***
     * <pre>
     *  A-Z a-z 0-9 -, 10-30
     * </pre>
     *
     * @param content 待验证条码
     * @return 验证是否成功
     */
    public static boolean isValidCode(String content) {
        // Example: "AB-1234567" (10 chars) passes; 9 chars or an underscore fails.
        String pattern = "^([A-Za-z0-9]|-){10,30}$";
        return matches(content, pattern);
    }


    /**
     * <pre>
     *  12345678
     * </pre>
     *
     * @param content 待验证条码
     * @return 验证是否成功
     */
    public static boolean isEightDigits(String content) {
        String pattern = "^[0-9]{8}$";
        return matches(content, pattern);
    }


}
