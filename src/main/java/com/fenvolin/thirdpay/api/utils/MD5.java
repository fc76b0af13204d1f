/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as hex, or an empty string if
 * the digest or the encoding fails.
 */
package com.fenvolin.thirdpay.api.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，返回32位小写十六进制
 */
public class MD5 {

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff makes each byte 0–255 before formatting, so -1 prints as ff
                // and 5 as 05.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
