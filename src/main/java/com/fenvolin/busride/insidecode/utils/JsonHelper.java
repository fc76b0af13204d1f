/*
 * Serializes an object graph to a JSON string with org.json's JSONStringer, dispatching
 * recursively on runtime type. Null becomes JSON null, arrays and collections become JSON arrays,
 * maps become objects, and booleans, numbers and strings are written directly. Every other type is
 * treated as a bean whose getter-backed fields become string-valued members. Errors are printed
 * and swallowed, so one bad part leaves the output partial instead of failing the call.
 */
package com.fenvolin.busride.insidecode.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * json转换工具，只依赖org.json的库文件
 */
public class JsonHelper {

    private static String TAG = "JSONHelper";

    /**
     * 将对象转换成json
     *
     * @param obj
     * @return 转换失败时会返回null
     */
    public static String toJson(Object obj) {
        JSONStringer jsonStr = new JSONStringer();
        writeValue(jsonStr, obj);
        return jsonStr.toString();
    }


    private static void writeValue(JSONStringer js, Object value) {
        // JSONObject.NULL is treated like Java null, so both are written as null.
        if (isNullValue(value)) {
            try {
                js.value(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        Class<?> cls = value.getClass();
        // isBean is tested first but excludes every other category, so the branch order does not
        // change the outcome. A Date or enum value therefore lands here as a bean.
        if (JsonHelper.isBean(cls)) {
            writeBean(js, value);
        } else if (isArrayType(cls)) {
            writeArray(js, value);
        } else if (isCollectionType(cls)) {
            writeCollection(js, (Collection<?>) value);
        } else if (isMapType(cls)) {
            writeMap(js, (Map<?, ?>) value);
        } else {
            try {
                js.value(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private static void writeArray(JSONStringer js, Object value) {
        try {
            js.array();

            // Array.get boxes primitive elements, so an int[] writes Integer values through the
            // number path.
            for (int i = 0; i < Array.getLength(value); i++) {
                writeValue(js, Array.get(value, i));
            }
            js.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void writeCollection(JSONStringer js, Collection<?> collection) {
        try {
            js.array();
            for (Object obj : collection) {
                writeValue(js, obj);
            }
            js.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void writeMap(JSONStringer js, Map<?, ?> map) {
        try {
            js.object();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Keys must be Strings. Any other key type throws ClassCastException, the catch
                // prints it, and the remaining entries are not written.
                js.key(((String) entry.getKey()));
                writeValue(js, entry.getValue());
            }
            js.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void writeBean(JSONStringer js, Object obj) {
        try {
            js.object();
            Class<?> cls = obj.getClass();
            // Only fields and methods declared on this exact class are seen, so inherited fields
            // are not written.
            Method ms[] = cls.getDeclaredMethods();
            Field fields[] = cls.getDeclaredFields();
            for (Field f : fields) {
                try {
                    String typeName = f.getType().getSimpleName();
                    String getName = buildAccessorName(f.getName(), "get");
                    // A field is written only when a method named get plus the capitalised field
                    // name is declared; for example, field name needs getName. getMethod then
                    // requires that method to be public, or the field is skipped, and a boolean
                    // field with only an isX accessor is skipped too.
                    if (hasMethod(ms, getName)) {
                        Method get = cls.getMethod(getName);
                        Object objectValue = get.invoke(obj);
                        String value;
                        if ("Date".equals(typeName)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            // A null Date makes format throw, and the inner catch then drops that
                            // field.
                            value = sdf.format((Date) objectValue);
                        } else {
                            // Every non-Date value, including numbers and nested objects, is
                            // flattened to its String.valueOf text, so the JSON member is a
                            // string. A null getter result becomes JSON null.
                            value = objectValue != null ? String.valueOf(objectValue) : null;
                        }
                        js.key(f.getName());
                        writeValue(js, value);
                    }
                } catch (Exception e) {
                    // 跳过无法读取的字段
                }
            }
            js.endObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static boolean hasMethod(Method ms[], String mName) {
        boolean has = false;
        for (Method m : ms) {
            if (mName.equals(m.getName())) {
                has = true;
                break;
            }
        }
        return has;
    }


    public static String buildAccessorName(String fieldName, String type) {
        if (fieldName != null && !"".equals(fieldName)) {
            // Capitalises the first character: ("name", "get") gives "getName", while a null or
            // empty name gives null.
            return type + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        } else {
            return null;
        }
    }


    private static boolean isNullValue(Object obj) {
        if (obj != null) {
            return JSONObject.NULL.equals(obj);
        } else {
            return obj == null;
        }
    }


    private static boolean isSimpleType(Class<?> cls) {
        return isBooleanType(cls) || isNumberType(cls) || isStringType(cls);
    }

    public static boolean isBooleanType(Class<?> cls) {
        // isAssignableFrom on a primitive class matches only that same primitive, which is why
        // both boolean and Boolean are listed.
        return cls != null && (boolean.class.isAssignableFrom(cls) || Boolean.class
                .isAssignableFrom(cls));
    }

    /**
     * Boxed numbers such as Integer, and any other Number subclass, pass through the Number check.
     */
    public static boolean isNumberType(Class<?> cls) {
        return cls != null
                && (byte.class.isAssignableFrom(cls)
                || short.class.isAssignableFrom(cls)
                || int.class.isAssignableFrom(cls)
                || long.class.isAssignableFrom(cls)
                || float.class.isAssignableFrom(cls)
                || double.class.isAssignableFrom(cls) || Number.class
                .isAssignableFrom(cls));
    }

    /**
     * Single chars count as strings too.
     */
    public static boolean isStringType(Class<?> cls) {
        return cls != null
                && (String.class.isAssignableFrom(cls)
                || char.class.isAssignableFrom(cls) || Character.class
                .isAssignableFrom(cls));
    }

    private static boolean isBean(Class<?> cls) {
        return cls != null && !isSimpleType(cls) && !isArrayType(cls)
                && !isCollectionType(cls) && !isMapType(cls);
    }

    public static boolean isArrayType(Class<?> cls) {
        return cls != null && cls.isArray();
    }

    public static boolean isCollectionType(Class<?> cls) {
        return cls != null && Collection.class.isAssignableFrom(cls);
    }

    public static boolean isMapType(Class<?> cls) {
        return cls != null && Map.class.isAssignableFrom(cls);
    }
}
