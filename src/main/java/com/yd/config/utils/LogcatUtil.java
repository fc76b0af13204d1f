/*
 * Wraps android.util.Log. String.valueOf turns a null message into the text null, because Log
 * itself throws on a null message.
 */
package com.yd.config.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class LogcatUtil {

    private static final String TAG = "YdSdk";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
