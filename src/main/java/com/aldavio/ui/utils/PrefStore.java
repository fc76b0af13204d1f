/*
 * Wraps one SharedPreferences file: open picks the file and must run before any other call, then
 * put stores strings and booleans as they are and other values as Base64 text of their Java
 * serialization, which getObject reverses. Every write uses apply, so it reaches disk
 * asynchronously.
 */
package com.aldavio.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取；布尔值原样存，其他对象序列化成 Base64 串存
 */
public class PrefStore {

    private final Context context;
    private SharedPreferences prefs;

    public PrefStore(Context context) {
        this.context = context;
    }

    /**
     * version 为存储版本，拼进文件名
     */
    public void open(String name, int version) {
        // Name "cfg" with version 2 opens file cfg_2, so raising the version starts from a file
        // holding none of the old keys.
        prefs = context.getSharedPreferences(name + "_" + version, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Overloads resolve on the static type, so a String held in an Object variable lands here and
     * is serialized, not stored as plain text.
     */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // If serialization fails, for example on a non-Serializable object, the key is removed
            // instead of keeping its old value.
            prefs.edit().remove(key).apply();
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public Object getObject(String key) {
        // A null value passed to put is serialized too and reads back here as null.
        String value = prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            // Corrupt text, an unknown class, or a key written by put(String, String) all come
            // back as null.
            return null;
        }
    }
}
