/*
 * Turns a union-pay reply's data string into typed results for a subclass. The subclass overrides
 * onSuccess or onSuccessList and must implement onFailure. The target class is read by reflection
 * from the subclass's generic superclass, so parsing gets a concrete type only when a subclass
 * fixes T to a plain class.
 */
package com.fenvolin.busride.insidecode.callback;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Reply of a union-pay call. The reply's data is parsed into T (isList: into a List of T and
 * given to onSuccessList); isRaw hands the data string itself to onSuccess.
 */
public abstract class UnionResponseCallback<T> {

    private final boolean isList;
    private final boolean isRaw;

    public UnionResponseCallback() {
        // Defaults to a single object that is parsed, not raw.
        this(false, true, false);
    }

    public UnionResponseCallback(boolean isList) {
        this(isList, true, false);
    }

    public UnionResponseCallback(boolean isList, boolean showError, boolean isRaw) {
        this.isList = isList;
        this.isRaw = isRaw;
    }

    /**
     * Parses the reply's data string and calls onSuccess or onSuccessList.
     */
    @SuppressWarnings("unchecked")
    public void handleData(String data) {
        // Raw mode skips both the type lookup and parsing. The cast is unchecked, so T should be
        // String here.
        if (isRaw) {
            onSuccess((T) data);
            return;
        }
        // For new UnionResponseCallback<UnionBankCardItem>(){...} this is UnionBankCardItem.class.
        // A subclass that leaves T open gets Object.class.
        Class<T> type = dataType();
        List<T> list = null;
        T value = null;
        try {
            if (isList) {
                list = JSON.parseArray(data, type);
            } else if (type == String.class) {
                value = (T) data;
            } else {
                value = JSON.parseObject(data, type);
            }
        } catch (RuntimeException e) {
            // Any runtime failure while parsing, such as malformed JSON, reports code "-1" and
            // skips both success methods.
            onFailure("-1", "数据解析失败");
            return;
        }
        if (isList) {
            onSuccessList(list);
        } else {
            onSuccess(value);
        }
    }

    public void onSuccess(T response) {
    }

    public void onSuccessList(List<T> data) {
    }

    public abstract void onFailure(String code, String msg);

    @SuppressWarnings("unchecked")
    private Class<T> dataType() {
        Type superclass = getClass().getGenericSuperclass();
        // Only the direct superclass is examined, so a class that extends an already-typed
        // subclass finds no type argument and gets Object.
        if (superclass instanceof ParameterizedType) {
            Type typeArgument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            // A generic argument such as List<X> is a ParameterizedType, not a Class, and also
            // falls back to Object.
            if (typeArgument instanceof Class) {
                return (Class<T>) typeArgument;
            }
        }
        return (Class<T>) Object.class;
    }
}
