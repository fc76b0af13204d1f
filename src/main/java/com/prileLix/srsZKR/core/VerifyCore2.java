package com.prileLix.srsZKR.core;

import com.sdk.tools.utils.JsonParser;
import com.aldavio.core.cache.CacheStore;
import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.http.HttpManager;
import com.prileLix.srsZKR.log.LogManager;

import java.util.HashMap;

/**
 * Sends the pv and log reports. pvStarted is static, so one flag covers every instance.
 */
public final class VerifyCore2 {
    static boolean pvStarted = false;
    JsonParser jsonParser = new JsonParser();

    // Lets the next request start the pv report again.
    static synchronized boolean resetPvStarted(boolean unused) {
        pvStarted = false;
        return false;
    }

    // Starts the pv report on a background thread unless it was already started.
    static synchronized void startPv(VerifyCore2 core) {
        // At most one pv report runs until a pv failure clears the flag. With an empty device id
        // the flag stays false, so a later call can still start it.
        if (!pvStarted && !ParamBuilder.Holder.INSTANCE.isDeviceIdEmpty()) {
            pvStarted = true;
            new Thread(new VerifyCore2$2(core)).start();
        }
    }

    public final void collectLog(String event, boolean success, String errCode, String errMsg) {
        // Nothing is built or sent unless VerifyImpl.isMobile is true.
        if (VerifyImpl.isMobile) {
            HashMap params = ParamBuilder.Holder.INSTANCE.buildRequestParams(event, success,
                    errCode, errMsg);
            LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "logCollect", "start logCollect with params" + jsonParser.toJson(params));
            String logUrl = HostResolver.getHostUrl(1) + "api/log";
            HttpManager.getInstance(false).post(params, logUrl, true, new HttpManager.ResponseCallback() {
                @Override
                public final void onSuccess(Object response) {
                    LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "log", "log success");
                    // A delivered report clears the cached log.
                    CacheStore.saveCacheLog(null);
                }

                @Override
                public final void onError(SdkException e) {
                    LogManager.getLogger().log(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "log", "log failed: " + CarrierUtils.describeError(e)});

                    try {
                        // On failure the "list" entry is cached as JSON. If that throws, the cache
                        // is cleared instead of keeping stale data.
                        CacheStore.saveCacheLog(jsonParser.toJson(params.get("list")));
                    } catch (Throwable t) {
                        CacheStore.saveCacheLog(null);
                        LogManager.getLogger().log(t, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "log", "get log list fail "});
                    }

                }
            });
        }
    }
}
