/*
 * Converts hex strings to bytes, and bytes to ISO-8859-1 text in which each byte becomes exactly
 * one char.
 */
package com.fenvolin.busride.insidecode.utils;

import java.io.UnsupportedEncodingException;

public class HexUtils {
    public static String bytesToLatin1(byte[] bytes) throws UnsupportedEncodingException {
        return new String(bytes, "ISO-8859-1");
    }

    public static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so an odd trailing digit is dropped: "4F1" gives one byte.
        int len = hex.length() / 2;
        char[] chars = hex.toUpperCase().toCharArray();
        byte[] bytes = new byte[len];
        byte high;
        byte low;
        for (int pos = 0; pos < len; pos++) {
            high = hexCharToValue(chars[pos * 2]);
            high = (byte) (high << 4);
            low = hexCharToValue(chars[pos * 2 + 1]);
            // The high digit shifted left four bits is ORed with the low digit: "4F" gives 0x40 |
            // 0x0F = 0x4F.
            bytes[pos] = (byte) (high | low);
        }
        return bytes;
    }

    private static byte hexCharToValue(char ch) {
        String upHex = "0123456789ABCDEF";
        // Upper-casing happened earlier, so lower-case digits match; any character outside 0-9 and
        // A-F yields -1.
        return (byte) upHex.indexOf(ch);
    }
}
