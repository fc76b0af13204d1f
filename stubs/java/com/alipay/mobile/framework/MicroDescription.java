// Stand-in for the micro-app framework's MicroDescription (base of the descriptions that MetaInfoConfig registers).
package com.alipay.mobile.framework;

public abstract class MicroDescription<T extends MicroDescription<T>> {
    private String mClassName;

    public String getClassName() {
        return mClassName;
    }

    @SuppressWarnings("unchecked")
    public T setClassName(String className) {
        mClassName = className;
        return (T) this;
    }
}
