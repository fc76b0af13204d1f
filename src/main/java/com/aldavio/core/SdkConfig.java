/*
 * Lazily created process-wide singleton holding a map from string keys to integer lists, which
 * setConfigMap replaces by reference.
 */
package com.aldavio.core;

import java.util.HashMap;
import java.util.List;

public class SdkConfig {


    /**
     * volatile lets getInstance skip the lock once the instance has been published.
     */
    private static volatile SdkConfig instance;

    private HashMap<String, List<Integer>> configMap;


    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }


    public final void setConfigMap(HashMap<String, List<Integer>> map) {
        configMap = map;
    }
}
