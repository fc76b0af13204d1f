/*
 * Represents a generic type such as List<String> at runtime, built from a raw class and its type
 * arguments, for reflection code that needs a ParameterizedType.
 */
package com.fenvolin.busride.insidecode.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw,Type[] args) {
        this.raw = raw;
        // Null arguments become an empty array, never null.
        this.args = args!=null?args:new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.args;
    }

    @Override
    public Type getRawType() {
        return this.raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
