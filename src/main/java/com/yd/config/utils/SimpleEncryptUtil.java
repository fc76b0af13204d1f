/*
 * Scrambles strings reversibly: encode XORs each UTF-8 byte with every key byte in turn and passes
 * the result to the URL-safe Base64 helper, while decode reverses the Base64 step and repeats the
 * same XOR pass. Because XOR is its own inverse, one loop serves both directions.
 */
package com.yd.config.utils;

import java.nio.charset.Charset;

/**
 * used to encode
 */
public class SimpleEncryptUtil {

    private static final String key0 = "FI()*&<";
    private static final Charset charset = Charset.forName("UTF-8");
    private static byte[] keyBytes = key0.getBytes(charset);
    private static SimpleEncryptUtil instance;

    /**
     * Creates the shared instance on first call; the second null check inside the lock stops a
     * thread that waited on the lock from creating another.
     */
    public static SimpleEncryptUtil getInstance() {
        if (instance == null) {
            synchronized (SimpleEncryptUtil.class) {
                if (instance == null) {
                    instance = new SimpleEncryptUtil();
                }
            }
        }
        return instance;
    }

    public String encode(String text) {
        String result = "";
        try {
            // 使用指定的 charset 将此 String 编码为 byte 序列，并将结果存储到新的 byte 数组。
            byte[] plain = text.getBytes(charset);
            int pLen = plain.length;
            for (int i = 0; i < pLen; i++) {
                // Applying every key byte in sequence equals one XOR with all of them combined, so
                // key order does not matter.
                for (byte key : keyBytes) {
                    // 异或加密法
                    int a = key ^ plain[i];
                    // 保留低8位
                    plain[i] = (byte) (a);
                }
            }
            result = Base64Utils.safeUrlBase64Encode(plain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a null text, is printed and leaves the empty string as the
        // result.
        return result;
    }

    public String decode(String text) {
        String result = null;
        try {
            // 该方法不需要转换为字节数组，返回字节数组
            byte[] plain = Base64Utils.safeUrlBase64Decode(text);
            int pLen = plain.length;
            for (int i = 0; i < pLen; i++) {
                for (byte key : keyBytes) {
                    // 异或加密法
                    int a = key ^ plain[i];
                    // 保留低8位
                    plain[i] = (byte) (a);
                }
            }
            result = new String(plain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure this stays null, unlike encode, which returns an empty string.
        return result;
    }

}
