/*
 * Formats numbers with DecimalFormat patterns; formatPercent scales by 100, so 0.256 gives 26%.
 */
package app.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    public static String formatNumber(double number,String format) {
        DecimalFormat decimalFormat =  new DecimalFormat(format);
        return decimalFormat.format(number);
    }


    public static String formatPercent(double percent) {
        return formatNumber(percent, "#0%");
    }
}
