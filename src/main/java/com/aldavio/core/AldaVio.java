/*
 * Static entry point to the verification SDK. Loading the class computes versionCode and creates
 * one VerifyImpl in sdkImpl. Pre-verify, verify, page control, timeout, debug, cache and readiness
 * calls are forwarded to that instance. The initializer and the portrait and landscape UI settings
 * go to static VerifyImpl methods instead. Results reach callers through ResultCallback2 or
 * LoginCallback rather than return values.
 */
package com.aldavio.core;

import com.prileLix.srsZKR.core.VerifyImpl;
import com.aldavio.core.model.LandUiSettings;
import com.aldavio.core.model.LoginUiConfig;

public final class AldaVio {
    public static final int versionCode;
    public static String tag;
    private static VerifyImpl sdkImpl;

    static {
        tag = "ALDAVIO";
        int i = 0;
        // 版本号每段按两位十进制拼接
        for (String str : "2.0.9".split("\\.")) {
            // Trace for 2.0.9: 0*100+2=2, then 2*100+0=200, then 200*100+9=20009; a segment above
            // 99 would spill into the next one's digits.
            i = (i * 100) + Integer.parseInt(str);
        }
        versionCode = i;
        // Runs inside the static block, so sdkImpl is already set before any static method below
        // dereferences it.
        ensureInitialized();
    }

    private static synchronized void ensureInitialized() {
        if (sdkImpl == null) {
            sdkImpl = new VerifyImpl();
        }
    }

    public static void preVerify(ResultCallback2 callback) {
        sdkImpl.preLogin(callback);
    }

    public static void verify(LoginCallback callback) {
        sdkImpl.verify(callback);
    }

    /**
     * 初始化配置
     */
    public static void setInitializer(SdkInitializer initializer) {
        VerifyImpl.initialize(initializer);
    }

    public static void autoFinishOAuthPage(boolean enabled) {
        sdkImpl.autoFinishOAuthPage(enabled);
    }

    public static void otherLoginAutoFinishOAuthPage(boolean enabled) {
        sdkImpl.otherLoginAutoFinishOAuthPage(enabled);
    }

    /**
     * 竖屏ui配置
     */
    public static void setUiSettings(LoginUiConfig config) {
        VerifyImpl.setUiSettings(config);
    }

    /**
     * 横屏ui配置
     */
    public static void setLandUiSettings(LandUiSettings settings) {

        VerifyImpl.setLandUiSettings(settings);
    }


    public static void finishOAuthPage() {
        sdkImpl.reset();
    }


    /**
     * 获取版本号信息
     */
    public static String getVersion() {
        // Same literal that the static block parses into versionCode.
        return "2.0.9";
    }

    public static void refreshOAuthPage() {
        sdkImpl.refreshOAuthPage();
    }

    public static void setTimeout(int timeout) {
        sdkImpl.setTimeout(timeout);
    }

    public static void setDebugMode(boolean enabled) {
        sdkImpl.setDebugMode(enabled);
    }

    public static void setUseCache(boolean enabled) {
        sdkImpl.setUseCache(enabled);
    }

    public static boolean isReady() {
        return sdkImpl.isVerifySupport();
    }

}
