/*
 * Turns whatever an API call returned into an org.json value, chosen by type. Null and existing
 * JSON objects or arrays pass through, strings are parsed, maps and collections are wrapped, and
 * anything else goes through Gson first.
 */
package com.fenvolin.thirdpay.api.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Collection;
import java.util.Map;

/**
 * 把接口返回的对象（Map、JSON 字符串、实体）转成 org.json 对象
 */
public class JsonUtil {

    public static Object object2json(Object obj) throws JSONException {
        if (obj == null || obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj;
        }
        if (obj instanceof String) {
            // nextValue returns the first value in the text, so "{...}" gives a JSONObject,
            // "[...]" a JSONArray and "42" an Integer; malformed text throws JSONException.
            return new JSONTokener((String) obj).nextValue();
        }
        if (obj instanceof Map) {
            return new JSONObject((Map) obj);
        }
        if (obj instanceof Collection) {
            return new JSONArray((Collection) obj);
        }
        // Gson turns an entity into JSON text first; for example, an object with field id = 5
        // becomes {"id":5} and then a JSONObject.
        return new JSONTokener(new Gson().toJson(obj)).nextValue();
    }
}
