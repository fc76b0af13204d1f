// Stand-in for the framework logging's Base64 helper (standard Base64 via android.util.Base64).
package com.alipay.mobile.common.logging.util;

public class Base64 {
    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
