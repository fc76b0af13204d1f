/*
 * Sends every message under one fixed tag, moving the caller's tag or code into the message text;
 * log writes at debug level and the other two at error level.
 */
package tqr.ixiaoma.com.sdk.util;

import android.util.Log;

/**
 * 乘车码SDK日志。
 */
public class LogUtil {

    private static final String TAG = "RidingCodeSdk";

    public static void log(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void logError(String code, String msg) {
        Log.e(TAG, code + " " + msg);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(TAG, tag, e);
    }
}
