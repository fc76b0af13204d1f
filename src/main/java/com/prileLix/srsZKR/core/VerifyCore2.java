/*
 * Sends the SDK's background HTTP requests (token fetch, init, page-view report and log upload),
 * each built from ParamBuilder parameters and posted to a path under HostResolver.getHostUrl(1).
 * The token and init tasks hand their result or error to a ResultCallback2, then both call startPv
 * whatever the outcome. The static pvStarted flag is shared by all instances and guarded by the
 * class lock, so only one pv report is launched until a pv failure clears the flag. Log upload
 * runs only while VerifyImpl.isMobile is set, and after a failed post it keeps the unsent entries
 * in CacheStore.
 */
package com.prileLix.srsZKR.core;

import com.sdk.tools.utils.JsonParser;
import com.aldavio.core.cache.CacheStore;
import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.http.HttpManager;
import com.prileLix.srsZKR.log.LogManager;

import java.util.HashMap;

public final class VerifyCore2 {
    /**
     * Read and written here by startPv and resetPvStarted, both synchronized on the class object,
     * so two threads cannot both pass the check in startPv and launch two reports.
     */
    static boolean pvStarted = false;
    /**
     * One parser per instance; the nested tasks reach it through their core reference to log
     * request parameters as JSON.
     */
    JsonParser jsonParser = new JsonParser();

    // Lets the next request start the pv report again.
    static synchronized boolean resetPvStarted(boolean unused) {
        pvStarted = false;
        return false;
    }

    // Starts the pv report on a background thread unless it was already started.
    static synchronized void startPv(VerifyCore2 core) {
        // While the device ID is empty the report is skipped and the flag stays false, so a later
        // token or init result can start it once an ID exists.
        if (!pvStarted && !ParamBuilder.Holder.INSTANCE.isDeviceIdEmpty()) {
            pvStarted = true;
            new Thread(new PostPvTask(core)).start();
        }
    }

    /**
     * Posts one log event built from the event name, error flag, error code and message; nothing
     * is sent unless VerifyImpl.isMobile is true.
     */
    public final void collectLog(String event, boolean isError, String errCode, String errMsg) {
        if (VerifyImpl.isMobile) {
            HashMap params = ParamBuilder.Holder.INSTANCE.buildRequestParams(event, isError,
                    errCode, errMsg);
            LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "logCollect", "start logCollect with params" + jsonParser.toJson(params));
            String logUrl = HostResolver.getHostUrl(1) + "api/log";
            HttpManager.getInstance(false).post(params, logUrl, true, new HttpManager.ResponseCallback() {
                @Override
                public final void onSuccess(Object response) {
                    LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "log", "log success");
                    // A successful upload clears the cached log by saving null.
                    CacheStore.saveCacheLog(null);
                }

                @Override
                public final void onError(SdkException e) {
                    LogManager.getLogger().log(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "log", "log failed: " + CarrierUtils.describeError(e)});

                    try {
                        // On failure the "list" entry of the sent params is cached as JSON so the
                        // entries are kept; if serialising it throws, the cache is cleared instead
                        // and the exception is logged.
                        CacheStore.saveCacheLog(jsonParser.toJson(params.get("list")));
                    } catch (Throwable t) {
                        CacheStore.saveCacheLog(null);
                        LogManager.getLogger().log(t, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "log", "get log list fail "});
                    }

                }
            });
        }
    }

    /**
     * Fetches an access token and passes the "token" string from the response map to the callback,
     * or null if the map lacks that key.
     */
    static final class FetchAccessTokenTask implements Runnable {
        final VerifyCore2 core;
        final ResultCallback2 callback;

        FetchAccessTokenTask(VerifyCore2 core, ResultCallback2 callback) {
            this.core = core;
            this.callback = callback;
        }

        @Override
        public final void run() {
            HashMap params = ParamBuilder.Holder.INSTANCE.buildCommonParams();
            LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "getAccessToken", "start Get token with params" + core.jsonParser.toJson(params));
            String url = HostResolver.getHostUrl(1) + "api/token/get";
            HttpManager.getInstance(false).post(params, url, new HttpManager.ResponseCallback() {
                @Override
                public final void onSuccess(Object o) {
                    // The response is cast to HashMap, so the HTTP layer must deliver the parsed
                    // JSON as a map.
                    HashMap json = (HashMap) o;
                    LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "getAccessToken",
                            "Get token success");
                    String accessToken = (String) json.get("token");
                    // The caller is notified before the pv report is started.
                    callback.onSuccess(accessToken);
                    VerifyCore2.startPv(core);
                }

                @Override
                public final void onError(SdkException e) {
                    LogManager.getLogger().log(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "getToken", "Get token failed: " + CarrierUtils.describeError(e)});
                    // The caller is told first, then the failure is reported to the server through
                    // VerifyCore.postVerify with step name "getToken" and the extracted error code
                    // and message.
                    callback.onFailure(e);
                    VerifyCore.getInstance().postVerify("getToken", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
                    // The pv report is started on failure as well as on success.
                    VerifyCore2.startPv(core);

                }
            });
        }
    }

    /**
     * Sends one pv report; on success it only logs.
     */
    static final class PostPvTask implements Runnable {
        final VerifyCore2 core;

        PostPvTask(VerifyCore2 core) {
            this.core = core;
        }

        @Override
        public final void run() {
            HashMap params = ParamBuilder.Holder.INSTANCE.buildCommonParams();
            LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "pv", "start pv with params" + core.jsonParser.toJson(params));
            String url = HostResolver.getHostUrl(1) + "api/pv";
            HttpManager.getInstance(false).post(params, url, true, new HttpManager.ResponseCallback() {
                @Override
                public final void onSuccess(Object response) {
                    LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "pv", "pv success: ");
                }

                @Override
                public final void onError(SdkException e) {
                    LogManager.getLogger().log(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "pv", "pv failed: " + CarrierUtils.describeError(e)});
                    // Clearing the flag lets the next token or init result, successful or not, try
                    // the report again.
                    VerifyCore2.resetPvStarted(false);
                }
            });
        }
    }

    /**
     * Posts the init request to api/initSec and passes the whole response map to the callback; the
     * error path matches the token task but uses step name "init".
     */
    static final class PostInitTask implements Runnable {
        final VerifyCore2 core;
        final ResultCallback2 callback;

        PostInitTask(VerifyCore2 core, ResultCallback2 callback) {
            this.core = core;
            this.callback = callback;
        }

        @Override
        public final void run() {
            HashMap params = ParamBuilder.Holder.INSTANCE.buildInitParams();
            LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "init", "start init with params" + core.jsonParser.toJson(params));
            String url = HostResolver.getHostUrl(1) + "api/initSec";
            HttpManager.getInstance(false).post(params, url, new HttpManager.ResponseCallback() {
                @Override
                public final void onSuccess(Object o) {
                    HashMap json = (HashMap) o;
                    callback.onSuccess(json);
                    VerifyCore2.startPv(core);
                }

                @Override
                public final void onError(SdkException e) {
                    LogManager.getLogger().log(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "init", "Init failed: " + CarrierUtils.describeError(e)});
                    callback.onFailure(e);
                    VerifyCore.getInstance().postVerify("init", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
                    VerifyCore2.startPv(core);

                }
            });
        }
    }
}
