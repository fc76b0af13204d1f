/*
 * Shares one thread-safe Gson instance for both directions; fromJson logs Gson's runtime
 * exceptions before returning null, and fromJsonType is the same call with an Object result.
 */
package tqr.ixiaoma.com.sdk.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 工具（Gson）。解析失败返回 null。
 */
public class JsonUtil2 {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtil.logException("JsonUtil2", e);
            return null;
        }
    }

    public static Object fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }
}
