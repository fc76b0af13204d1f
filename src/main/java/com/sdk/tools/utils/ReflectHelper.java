/*
 * Calls a public method on an object through reflection, matching only on name and argument count.
 */
package com.sdk.tools.utils;

import java.lang.reflect.Method;

public final class ReflectHelper {

    /**
     * 按名称和参数个数找到公有方法并调用
     */
    public static Object invokeMethod(Object target, String name, Object[] args) throws Throwable {
        int count = args == null ? 0 : args.length;
        // getMethods includes inherited public methods in no fixed order, so with two overloads of
        // the same arity either may be chosen. An exception thrown by the method arrives wrapped
        // in InvocationTargetException, and a null args array counts as zero arguments.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == count) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
