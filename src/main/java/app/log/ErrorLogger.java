package app.log;

import android.util.Log;

/**
 * The bus line screens' log: messages and errors go to the Android log under one tag.
 */
public final class ErrorLogger {
    private static final String TAG = "busline";

    private ErrorLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    /** Reports an unexpected value or error. */
    public static void report(Object what) {
        if (what instanceof Throwable) {
            logError((Throwable) what);
        } else {
            Log.w(TAG, String.valueOf(what));
        }
    }
}
