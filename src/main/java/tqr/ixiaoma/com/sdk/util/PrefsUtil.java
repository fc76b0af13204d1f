/*
 * Wraps one private SharedPreferences file for the SDK. put picks the typed setter from the
 * value's runtime class and get picks the typed getter from the default's class, so a key must be
 * read with a default of the same type it was written with; Encryptor reads its string and int
 * keys this way.
 */
package tqr.ixiaoma.com.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 乘车码SDK本地存储（SharedPreferences）。
 */
public class PrefsUtil {

    private static final String FILE_NAME = "tqr_riding_code_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, a Double included, is stored as its toString text, and null stores a
            // null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously before returning, so a get made right after sees the new
        // value.
        editor.commit();
    }

    public static void putString(String key, String value, Context context) {
        put(key, value, context);
    }

    /**
     * 按默认值的类型读取。
     */
    public static Object get(String key, Object defaultValue, Context context) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null or non-primitive default falls through to getString; for example, get(key, "",
        // ctx) returns the stored text or an empty string.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }
}
