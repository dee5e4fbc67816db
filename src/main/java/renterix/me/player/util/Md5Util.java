/*
 * Hashes a string's bytes, in the platform default charset, with MD5 and returns the middle 16 of
 * the 32 lowercase hex digits. Null or empty input, or a missing MD5 provider, yields null.
 */
package renterix.me.player.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5(String strObject) {
        String resultString = null;
        if (null != strObject && strObject.length() != 0) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(strObject.getBytes());
                byte[] byteArray = md.digest();
                // each byte is written as two hex digits
                StringBuffer md5StrBuff = new StringBuffer("");
                for (int i = 0; i < byteArray.length; i++) {
                    int intData = byteArray[i];
                    // Converts the signed byte to 0..255, e.g. -1 becomes 255 and prints as "ff".
                    if (intData < 0) {
                        intData = intData + 256;
                    }
                    if (intData < 16) {
                        md5StrBuff.append("0");
                    }
                    md5StrBuff.append(Integer.toHexString(intData));
                }
                // Keeps indices 8 to 23, i.e. digest bytes 4 to 11.
                resultString = md5StrBuff.toString().substring(8, 24);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }
}
