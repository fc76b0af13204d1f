/*
 * Thin wrappers over a private SharedPreferences file, busride_data, which is separate from the
 * file PrefUtils uses, so a key written here cannot be read through PrefUtils. Writes use apply(),
 * which updates memory at once and saves to disk in the background.
 */
package com.fenvolin.busride.common.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面状态类的简单数据（开关、时间戳）
 */
public class DataHelper {

    private static final String PREF_NAME = "busride_data";

    /**
     * Uses the application context, so passing an activity does not keep that activity referenced
     * through the preferences.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanSF(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongSF(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLongSF(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
