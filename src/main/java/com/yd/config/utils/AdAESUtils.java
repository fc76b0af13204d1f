/*
 * Encrypts and decrypts text with one fixed AES key and IV and carries the ciphertext as URL-safe
 * Base64 through Base64Utils. A new Cipher is built for every call, so the shared singleton keeps
 * no cipher state between threads.
 */
package com.yd.config.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 广告接口数据加解密：AES/CBC/PKCS5Padding，密文为URL安全的Base64
 */
public class AdAESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Each string encodes to 16 UTF-8 bytes, which gives SecretKeySpec an AES-128 key and
     * IvParameterSpec the 16-byte IV that CBC needs; any other length would make init throw, and
     * each public method catches that.
     */
    private static final String KEY = "yd0IrKzbQqkHbt64";
    private static final String IV = "yd3AdSdkAesIv016";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static AdAESUtils sInstance;

    public static AdAESUtils getInstance() {
        if (sInstance == null) {
            synchronized (AdAESUtils.class) {
                if (sInstance == null) {
                    sInstance = new AdAESUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加密，失败时返回空串
     */
    public String encryptSafeUrlData(String data) {
        try {
            // A null argument throws in getBytes, and the catch turns that into the empty-string
            // result.
            return Base64Utils.safeUrlBase64Encode(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密，失败时返回null
     */
    public String decryptSafeUrlData(String data) {
        try {
            // Wrong padding, a different key or malformed Base64 all end up as exceptions here.
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64Utils.safeUrlBase64Decode(data)), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"), new IvParameterSpec(IV.getBytes(UTF_8)));
        return cipher;
    }
}
