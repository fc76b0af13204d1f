/*
 * Thin wrappers over android.util.Base64 that use the same flags in both directions; NO_WRAP keeps
 * the output on one line so it fits in a URL parameter.
 */
package com.yd.config.utils;

import android.util.Base64;

/**
 * URL安全的Base64（- _ 代替 + /，不带=补位）
 */
public class Base64Utils {

    public static String safeUrlBase64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static byte[] safeUrlBase64Decode(String text) {
        return Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
