/*
 * Computes a lowercase hex MD5 digest of a string; bytesToHex writes each digest byte as two
 * uppercase hex digits, which md5 then lowercases.
 */
package com.fenvolin.busride.launcher.util;

import java.security.MessageDigest;

public class Md5Utils {

    public static String md5(String str) {
        String newStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed in that
            // charset.
            byte[] byteArray = messageDigest.digest(str.getBytes());
            newStr = bytesToHex(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception, including a null str, the result is an empty string.
        return newStr.toLowerCase();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                // Maps the signed byte to 0..255, so -1 becomes 255 ("ff"); values below 16 get a
                // leading zero, so 10 gives "0a".
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

}
