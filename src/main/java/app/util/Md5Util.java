/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, or returns an empty
 * string for null input or when hashing fails.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String str) {
        if (str == null) {
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF8"));
            byte[] resultByte = messageDigest.digest();
            StringBuilder md5Buffer = new StringBuilder();
            for (byte b : resultByte) {
                // Masking makes the signed byte unsigned, so -1 becomes 255 and prints as "ff".
                int value = b & 0xFF;
                if (value < 16) {
                    //如果是一位的话，补0
                    md5Buffer.append("0");
                }
                md5Buffer.append(Integer.toHexString(value));

            }
            return md5Buffer.toString();
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception.
        return "";
    }
}
