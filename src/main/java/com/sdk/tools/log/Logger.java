/*
 * Tagged wrapper over android.util.Log. info writes at info level; log writes at debug, or at warn
 * when given a throwable; error writes at error level. Every message is built by the shared format
 * helper.
 */
package com.sdk.tools.log;

import android.util.Log;

/**
 * SDK 日志，输出到 logcat
 */
public final class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void info(String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public void log(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public void log(Throwable t) {
        Log.w(tag, t);
    }

    public void log(Throwable t, String format, Object... args) {
        Log.w(tag, format(format, args), t);
    }

    public void error(Throwable t, String format, Object... args) {
        Log.e(tag, format(format, args), t);
    }

    /**
     * Returns "null" for a null format and uses the format as-is when there are no args, so "100%"
     * logs unchanged; a format that fails with the given args also falls back to the raw text.
     */
    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        try {
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (Throwable t) {
            return format;
        }
    }
}
