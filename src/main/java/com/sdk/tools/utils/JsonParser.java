/*
 * Converts between JSON text and plain Java collections. Parsing walks an org.json tree and
 * rebuilds objects as HashMap and arrays as ArrayList at every depth, with JSON null becoming Java
 * null. toJson goes the other way through JSONObject.wrap. Parse failures never throw; they give
 * an empty map or null.
 */
package com.sdk.tools.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON 与 HashMap / ArrayList 互转（嵌套对象同样是 HashMap / ArrayList）
 */
public class JsonParser {

    /**
     * 不是 JSON 对象时返回空表
     */
    public HashMap parse(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (Throwable t) {
            return new HashMap();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T parse(String json, Class<T> type) {
        try {
            // The first non-space character picks the shape, so parse("[1,2]", HashMap.class)
            // builds an ArrayList, fails the type check and returns null; a null json throws
            // inside the try and also returns null.
            Object value = json.trim().startsWith("[") ? toList(new JSONArray(json)) : toMap(new JSONObject(json));
            return type.isInstance(value) ? (T) value : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public String toJson(Object object) {
        // wrap turns maps into JSONObject and collections or arrays into JSONArray, and gives
        // JSONObject.NULL for null, so toJson(null) is "null"; it returns null for values it
        // cannot wrap.
        Object wrapped = JSONObject.wrap(object);
        return wrapped == null ? null : wrapped.toString();
    }

    private static HashMap<String, Object> toMap(JSONObject o) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt reads each value without throwing, and unwrap converts nested structures
            // recursively.
            map.put(key, unwrap(o.opt(key)));
        }
        return map;
    }

    private static ArrayList<Object> toList(JSONArray a) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            list.add(unwrap(a.opt(i)));
        }
        return list;
    }

    private static Object unwrap(Object v) {
        if (v instanceof JSONObject) {
            return toMap((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            return toList((JSONArray) v);
        }
        // JSON null becomes a Java null; strings, numbers and booleans pass through as org.json
        // produced them.
        return v == JSONObject.NULL ? null : v;
    }
}
