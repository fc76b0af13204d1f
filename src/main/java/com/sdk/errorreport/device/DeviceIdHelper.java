/*
 * Turns the seed from DeviceIdSource into a 40-character lowercase hex SHA-1 string. A null or
 * empty seed, or a digest failure, yields null.
 */
package com.sdk.errorreport.device;

import com.prileLix.errorreport.DeviceIdSource;

import java.security.MessageDigest;

public final class DeviceIdHelper {

    /**
     * 设备特征串的 SHA-1（十六进制）；没有特征时为 null
     */
    public static String generateDeviceId(DeviceIdSource source) {
        String seed = source.getSeed();
        if (seed == null || seed.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // For a Byte, %02x prints the unsigned 8-bit value, so -1 becomes ff and every
                // byte gives exactly two digits; the 20 bytes give 40 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
