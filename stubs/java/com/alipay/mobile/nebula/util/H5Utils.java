// Stand-in for Nebula's H5Utils: keeps the providers registered by name.
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Utils {
    private static final Map<String, Object> sProviders = new ConcurrentHashMap<>();

    public static void setProvider(String name, Object provider) {
        sProviders.put(name, provider);
    }
}
