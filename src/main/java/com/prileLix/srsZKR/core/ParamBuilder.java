/*
 * Builds the parameter maps sent with requests: a common set, an init set, and a request-log batch
 * that adds the current event to the log list held in CacheStore. The single instance lives in the
 * nested Holder class and is created the first time Holder is used. The constructor generates the
 * device id, and later calls reuse it. Each builder method takes its own lock. If a getter throws,
 * the common and init builders log the error and return whatever they had already filled in.
 */
package com.prileLix.srsZKR.core;

import android.os.Build;
import android.text.TextUtils;

import com.sdk.AppContextHolder;
import com.prileLix.errorreport.DeviceIdSource;
import com.sdk.errorreport.device.DeviceIdHelper;
import com.sdk.tools.utils.DeviceInfo;
import com.sdk.tools.utils.JsonParser;
import com.aldavio.core.AldaVio;
import com.aldavio.core.cache.CacheStore;
import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public final class ParamBuilder {

    private JsonParser json;

    private ReentrantLock commonLock;

    private ReentrantLock initLock;

    private ReentrantLock commonParamsLock;

    private DeviceInfo deviceInfo;

    private String deviceId;

    /**
     * Package-private constructor that Holder calls; the byte argument is never read.
     */
    ParamBuilder(byte ignored) {
        this();
    }

    private ParamBuilder() {
        this.json = new JsonParser();
        this.commonLock = new ReentrantLock();
        this.initLock = new ReentrantLock();
        this.commonParamsLock = new ReentrantLock();
        this.deviceInfo = DeviceInfo.getInstance(AppContextHolder.getContext());
//deviceid
        getDeviceId(false);
    }

    public final HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> params = new HashMap(16);

        try {
            this.commonParamsLock.lock();
            params.put("appkey", AppContextHolder.getAppKey());
            params.put("appVersion", this.deviceInfo.getAppVersion());
            params.put("plat", "1");
            params.put("sdkVersion", AldaVio.versionCode);
            params.put("appPackage", this.deviceInfo.getAppPackage());
            // Reuses the id generated at construction, or generates it under the lock if it is
            // still empty.
            params.put("duid", getDeviceId(false));
            params.put("", this.deviceInfo.getExtraInfo());
        } catch (Throwable e) {
            LogManager.getLogger().error(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"ParamBuilder", "buildCommonParams", e.getMessage()});
        } finally {
            this.commonParamsLock.unlock();
        }

        return params;
    }

    public final HashMap<String, Object> buildInitParams() {
        HashMap<String, Object> params = new HashMap(16);

        try {
            this.initLock.lock();
            params.put("appkey", AppContextHolder.getAppKey());
            params.put("appVersion", this.deviceInfo.getAppVersion());
            params.put("plat", "1");
            params.put("sdkVersion", AldaVio.versionCode);
            params.put("appPackage", this.deviceInfo.getAppPackage());
            params.put("old", false);
            // Unlike the common set, the init set sends 0 as duid and false as old instead of the
            // generated device id.
            params.put("duid", 0);
            params.put("", this.deviceInfo.getExtraInfo());
        } catch (Throwable e) {
            LogManager.getLogger().error(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"ParamBuilder", "buildInitParams", e.getMessage()});
        } finally {
            this.initLock.unlock();
        }

        return params;
    }

//    Build request parameters
    public final HashMap<String, Object> buildRequestParams(String task, boolean isError, String errCode, String errMsg) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(AppContextHolder.getContext());
        HashMap<String, Object> requestLog = new HashMap(22);
        requestLog.put("type", task);
        requestLog.put("appkey", AppContextHolder.getAppKey());
        requestLog.put("plat", "1");
        requestLog.put("language", Locale.getDefault().toString().replace("", "-"));
        requestLog.put("model", DeviceInfo.getModel());
        requestLog.put("", String.valueOf(Build.VERSION.SDK_INT));
        requestLog.put("deviceId", getDeviceId(false));
        requestLog.put("net", deviceInfo.getNetType());
        requestLog.put("operator", CarrierUtils.getOperatorName());
        requestLog.put("sdkver", AldaVio.getVersion());
        requestLog.put("pkg", deviceInfo.getAppPackage());
        requestLog.put("", deviceInfo.getExtraInfo());
        // Epoch milliseconds at the moment this entry is built.
        requestLog.put("time", System.currentTimeMillis());
        requestLog.put("isError", isError);
        // Error fields appear only when isError is true. Note the pairing: errCode goes under
        // errorMsg and errMsg under errorInfo.
        if (isError) {
            requestLog.put("errorMsg", errCode);
            requestLog.put("errorInfo", errMsg);
        }

        // Append this entry to the cached log list
        List logList = null;
        String log = CacheStore.getCacheLog();
        // An empty cache string or a null parse result starts a fresh list, so the list always
        // holds at least this entry. The merged list is not written back to CacheStore here.
        if (!TextUtils.isEmpty(log)){
            logList = this.json.parse(log, ArrayList.class);
        }
        if (logList == null){
            logList = new ArrayList();
        }
        logList.add(requestLog);

        HashMap<String, Object> params = new HashMap(2);
        // For example, with two cached entries the returned map is {list: [old1, old2, new]}.
        params.put("list", logList);
        return params;
    }

    /**
     * Stays true until generation has produced a non-empty id.
     */
    public final boolean isDeviceIdEmpty() {
        return TextUtils.isEmpty(this.deviceId);
    }


    /**
     * Double-checked: the unlocked test skips the lock once an id exists, and the re-check under
     * commonLock stops two threads from both generating an id.
     */
    private String getDeviceId(boolean refresh) {
        if (TextUtils.isEmpty(deviceId)) {
//  Get the lock
            try {
                commonLock.lock();
//  Check again while holding the lock
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
//  Generating deviceid
                DeviceIdSource deviceIdSource = new DeviceIdSource();
                // If generation returns an empty value, the next call tries again.
                deviceId = DeviceIdHelper.generateDeviceId(deviceIdSource);
            } finally {
                commonLock.unlock();
            }
        }

        return deviceId;
    }

    /**
     * Lazy holder: the JVM initializes INSTANCE once, when Holder is first used.
     */
    static final class Holder {

        static final ParamBuilder INSTANCE = new ParamBuilder((byte) 0);
    }

}
