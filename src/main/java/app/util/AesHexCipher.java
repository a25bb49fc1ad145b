/*
 * Encrypts text with AES under a static key and carries the ciphertext as hex. encrypt turns UTF-8
 * text into lowercase hex and decrypt reverses this. Both answer empty input, or any failure, with
 * an empty string.
 */
package app.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesHexCipher {
    /**
     * Its bytes in CHARSET form the key, so their count must be a length AES accepts (16, 24 or
     * 32), or init throws and both methods return empty.
     */
    public static String KEY = "YOUR_AES_KEY_16B";
    public static String CHARSET = "utf-8";

    public static String bytesToHex(byte bytes[]) {
        StringBuffer md5str = new StringBuffer("");
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Bytes are signed, so adding 256 maps -1 to 255, which prints as ff; values under 16
            // get a leading zero so each byte gives two digits.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        }

        int len = str.length();
        // Odd-length input cannot pair into bytes and gives null; a non-hex pair throws
        // NumberFormatException.
        if (len % 2 == 1) {
            return null;
        }
        int len_d2 = len / 2;
        byte[] b = new byte[len_d2];
        String item = null;
        for (int i = 0; i != len_d2; i++) {
            item = str.substring(i * 2, i * 2 + 2);
            b[i] = (byte) Integer.parseInt(item, 16);
        }
        return b;
    }

    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // 实例化
            Cipher cipher = null;
            byte[] key = KEY.getBytes(CHARSET);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance("AES");
            //使用密钥初始化，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            //执行操作
            byte[] bytes = content.getBytes(CHARSET);
            byte[] result = cipher.doFinal(bytes);
            String str = bytesToHex(result);
            // Lowercase output still round-trips, since parseInt in hexToBytes accepts either
            // case.
            return str.toLowerCase();
        } catch (Exception e) {
        }
        return "";
    }

    public static String decrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // 实例化
            Cipher cipher = null;
            byte[] key = KEY.getBytes(CHARSET);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance("AES");
            //使用密钥初始化，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            //执行操作
            byte[] bytes = hexToBytes(content);
            // A null array from hexToBytes makes doFinal throw, so decrypt then returns empty.
            byte[] result = cipher.doFinal(bytes);
            return new String(result, CHARSET);
        } catch (Exception e) {
        }
        return "";
    }
}
