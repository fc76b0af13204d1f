/*
 * Static key-value cache over one PrefStore opened under a fixed name when the class loads. It
 * keeps a token, a config map, a cache log and a SIM serial under fixed keys. Each string setter
 * removes its key when given null or empty input, and each string getter turns a missing or empty
 * value into an empty string.
 */
package com.aldavio.core.cache;

import android.text.TextUtils;

import com.sdk.AppContextHolder;
import com.aldavio.ui.utils.PrefStore;

import java.util.HashMap;

public final class CacheStore {

    private static final PrefStore cache;

    static {
        // Built when the class is first used, with whatever context AppContextHolder returns at
        // that moment.
        cache = new PrefStore(AppContextHolder.getContext());
        cache.open("AldaVio_SPDB_V2", 1);
    }

    public static void saveToken(String token) {
        if (TextUtils.isEmpty(token)) {
            cache.remove("key_token");
        } else {
            cache.put("key_token", token);
        }
    }

    public static String getToken() {
        String token = cache.getString("key_token");
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public static void saveConfig(HashMap config) {
        // Only null removes the entry; an empty map is stored as is.
        if (config == null) {
            cache.remove("key_config");
        } else {
            cache.put("key_config", config);
        }
    }

    public static HashMap getConfig() {
        Object config = cache.getObject("key_config");
        // Returns null when nothing is stored; a stored object that is not a HashMap makes this
        // cast throw ClassCastException.
        return config != null ? (HashMap) config : null;
    }

    public static String getCacheLog() {
        String cacheLog = cache.getString("cache_log");
        return TextUtils.isEmpty(cacheLog) ? "" : cacheLog;
    }

    public static void saveCacheLog(String cacheLog) {
        if (TextUtils.isEmpty(cacheLog)) {
            cache.remove("cache_log");
        } else {
            cache.put("cache_log", cacheLog);
        }
    }

    public static String getSimSerial() {
        String simSerial = cache.getString("sim_serial");
        return TextUtils.isEmpty(simSerial) ? "" : simSerial;
    }

    public static void saveSimSerial(String simSerial) {
        if (TextUtils.isEmpty(simSerial)) {
            cache.remove("sim_serial");
        } else {
            cache.put("sim_serial", simSerial);
        }
    }




}
