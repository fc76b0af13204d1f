package com.fenvolin.busride.insidecode.utils;

public class Crc8Checksum {

    private static final char[] CRC8_TABLE = new char[] {};

    private static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || "".equals(hexString.trim())) {
            byte[] bytes = new byte[0];
            return bytes;
        }

        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < (hexString.length() / 2); i++) {
            String subStr = hexString.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }

        return bytes;
    }

    public static String crc8Hex(String data) {
        if (data == null || data.length() == 0) {
            return "00";
        }
        byte[] bytes = hexStringToBytes(data);
        char crc = 0;
        for (int i = 0; i < bytes.length; i++) {
            crc = CRC8_TABLE[(crc ^ (bytes[i] & 0xFF))];
        }

        String crcString = Integer.toHexString(crc & 0xFF);
        if (crcString.length() < 2) { crcString = "0" + crcString; }
        return crcString;
    }
}
