/*
 * Wraps one private SharedPreferences file, busride_prefs, with typed getters and setters plus
 * object storage as Gson JSON strings. Every write uses apply(), so later reads see it at once
 * while the disk write happens in the background. Getters without a default return an empty
 * string, false or 0 for a missing key.
 */
package com.fenvolin.busride.common.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * SharedPreferences 读写；对象以 Gson JSON 保存
 */
public class PrefUtils {

    private static final String PREF_NAME = "busride_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象（JSON），传 null 时删除该键
     */
    public static void saveDeviceData(Context context, String key, Object data) {
        // Removing the key makes getDeviceData return null for it, exactly as for a key that was
        // never saved.
        if (data == null) {
            sp(context).edit().remove(key).apply();
        } else {
            // Gson serializes data by its runtime class, so the stored JSON has all fields of the
            // actual object.
            sp(context).edit().putString(key, new Gson().toJson(data)).apply();
        }
    }

    /**
     * A Class loses generic element types; for something like a List of beans, callers pass a
     * TypeToken's Type to the other overload.
     */
    public static <T> T getDeviceData(Context context, String key, Class<T> clazz) {
        return getDeviceData(context, key, (Type) clazz);
    }

    /**
     * 读取对象，没有或解析失败时为 null
     */
    public static <T> T getDeviceData(Context context, String key, Type type) {
        // A key written here by setLongSF, setBooleanSF or setIntergerSF is not a string, and
        // getString then throws ClassCastException, which is not caught below.
        String json = sp(context).getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String getStringSF(Context context, String key) {
        return getStringSF(context, key, "");
    }

    public static String getStringSF(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanSF(Context context, String key) {
        return getBooleanSF(context, key, false);
    }

    public static boolean getBooleanSF(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongSF(Context context, String key) {
        return getLongSF(context, key, 0L);
    }

    public static long getLongSF(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLongSF(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static int getIntergerSF(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void removeSF(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
