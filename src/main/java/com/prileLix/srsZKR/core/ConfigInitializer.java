/*
 * Keeps the server config map for the whole process, looking first in memory, then in the
 * CacheStore disk cache, and only then asking the server. fetchServerConfig sends the request on a
 * new thread. On success it stores the map in the field and in CacheStore before handing it on, so
 * later getConfig calls are answered without a network round trip. Failures are passed on
 * unchanged and leave both caches as they were.
 */
package com.prileLix.srsZKR.core;

import com.aldavio.core.cache.CacheStore;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;

import java.util.HashMap;

public final class ConfigInitializer {
    /**
     * Null until a cached or fetched config is loaded; fetchServerConfig sets it from its
     * callback.
     */
    private HashMap config;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ConfigInitializer instance = new ConfigInitializer();

    public static ConfigInitializer getInstance() {
        return instance;
    }

    public final void fetchServerConfig(final ResultCallback2<HashMap> callback) {
        LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "ConfigInitializer", "initServerConfig", "Obtain config from server");
        final Request request = new Request();
        final ResultCallback2<HashMap> configCallback = new ResultCallback2<HashMap>() {
            public final void onSuccess(HashMap response) {
                config = response;
                CacheStore.saveConfig(config);
                callback.onSuccess(config);
            }

            public final void onFailure(SdkException error) {
                callback.onFailure(error);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                request.getServerConfig(configCallback);
            }
        }).start();
    }

    public final void getConfig(final ResultCallback2<HashMap> callback) {
        if (this.config == null) {
            // A null from the disk cache is the only case in getConfig that starts a network
            // fetch.
            HashMap config = CacheStore.getConfig();
            if (config == null) {
                this.fetchServerConfig(callback);
            } else {
                LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "ConfigInitializer", "getConfig", "Use file cached config: " + config.toString());
                this.config = config;
                callback.onSuccess(this.config);
            }
        } else {
            LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "ConfigInitializer", "getConfig", "Use memory cached config: " + config.toString());
            callback.onSuccess(this.config);
        }
    }

    private ConfigInitializer() {
    }
}
