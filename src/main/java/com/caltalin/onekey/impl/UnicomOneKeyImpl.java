/*
 * Drives the Unicom one-key login. init hands the client credentials to SDKManager once, preVerify
 * runs the UiOauthManager login to get an AuthResult, and verify turns that result into a token
 * through UnicomAuthManager. verify reuses the AuthResult kept in ConfigStore while it has more
 * than 30 seconds left and the SIM serial saved in CacheStore still matches the device. Otherwise
 * verify calls preVerify first and stores the new result. Closing and refreshing the page are
 * delegated to UnicomAuthManager.
 */
package com.caltalin.onekey.impl;

import android.text.TextUtils;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;
import com.aldavio.core.cache.CacheStore;
import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.core.ConfigStore;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;
import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.UnicomAuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.sdk.auth.theme.OperatorView;
import com.aldavio.sdk.operator.impl.unicom.UnicomAuthManager;

import java.util.HashMap;

public class UnicomOneKeyImpl extends OperatorView {

    private static volatile UnicomOneKeyImpl instance;
    /**
     * Value passed to UiOauthManager.login; it stays 10 until an accepted timeout replaces it.
     */
    public int loginTimeout = 10;
    /**
     * Timeout from setTimeOut after integer division by 1000.
     */
    private int timeoutSec;

    public static UnicomOneKeyImpl getInstance() {
        if (instance == null) {
            synchronized (UnicomOneKeyImpl.class) {
                if (instance == null) {
                    instance = new UnicomOneKeyImpl();
                }
            }
        }
        return instance;
    }

    private UnicomOneKeyImpl() {
        LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CuccOneKeyImpl", "CuccOneKeyImpl", "Initialize CuccOneKeyImpl.");
    }

    public final UnicomOneKeyImpl init(HashMap hashMap) {
        LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CuccOneKeyImpl", "initOperatorSDK", "Initialize operator sdk. params: " + (hashMap == null ? null : CarrierUtils.encode(hashMap)));
        SDKManager.setUseCache(false);
        // Credentials are handed over only here; preVerify and verify pass none themselves, unlike
        // the CMCC implementation.
        SDKManager.init(context, (String)hashMap.get("clientId"), (String)hashMap.get("clientSecret"));
        return instance;
    }

    @Override
    public final void preVerify(final ResultCallback2<AuthResult> callback) {
        // Example: setTimeOut(8000) gives 8 and is used, while setTimeOut(500) gives 0 and
        // setTimeOut(15000) gives 15, both ignored, keeping the previous value.
        if (timeoutSec > 0 && timeoutSec <= 10) {
            this.loginTimeout = timeoutSec;
        }
        ToolUtils.clearCache(context);
        UiOauthManager.getInstance(context).login(this.loginTimeout, new CallBack<Object>() {
            @Override
            public final void onSuccess(int code, String msg, int status, Object response, String seq) {
                AuthResult authResult = new UnicomAuthResult(code, msg, status, response, seq);
                // Only code 0 counts as success; any other code reaching onSuccess is reported as
                // the same access-code error that onFailed produces.
                if (code == 0) {
                    callback.onSuccess(authResult);
                } else {
                    callback.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(authResult.getMessage())));
                }
            }

            @Override
            public final void onFailed(int code, int status, String msg, String seq) {
                AuthResult authResult = new UnicomAuthResult(code, msg, status, null, seq);
                callback.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(authResult.getMessage())));
            }
        });
    }

    @Override
    public final void verify(ResultCallback2<VerifyResult> callback) {
        LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CuccOneKeyImpl", "getAccessToken", "Start getting operator token");
        // The first run records the SIM serial. When a different serial appears, the cached
        // AuthResult is dropped so a result obtained with the old SIM is not reused.
        if (TextUtils.isEmpty(CacheStore.getSimSerial())) {
            CacheStore.saveSimSerial(deviceInfo.getSimSerial());
        } else if (!TextUtils.isEmpty(CacheStore.getSimSerial()) && !CacheStore.getSimSerial().equals(deviceInfo.getSimSerial())) {
            ConfigStore.getInstance().setAuthResult((AuthResult) null);
            CacheStore.saveSimSerial(deviceInfo.getSimSerial());
        }
        AuthResult authResult = ConfigStore.getInstance().getAuthResult();
        // Example: with expireTime 40000 ms ahead the cached result is reused; with 20000 ms ahead
        // it falls inside the 30000 ms margin and a fresh one is fetched.
        if (authResult != null && authResult.getExpireTime() - 30000L > System.currentTimeMillis()) {
            LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CuccOneKeyImpl", "getAccessToken", "Use cached access token.");
            requestAccessToken(callback);
        } else {
            LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CuccOneKeyImpl", "getAccessToken", "No cache, invoke preGetAccessToken firstly.");
            preVerify(new ResultCallback2() {
                @Override
                public final void onSuccess(Object object) {
                    AuthResult authResult = (AuthResult) object;
                    // Saved before the token request so later verify calls can reuse it until it
                    // nears expiry.
                    ConfigStore.getInstance().setAuthResult(authResult);
                    UnicomOneKeyImpl.this.requestAccessToken(callback);
                }

                @Override
                public final void onFailure(SdkException exception) {
                    callback.onFailure(exception);
                }
            });
        }
    }

    @Override
    public final void finishOAuthPage() {
        UnicomAuthManager.getInstance().finishAuthPage();
    }

    @Override
    public final void refreshOAuthPage() {
        UnicomAuthManager.getInstance().refreshAuthPage();
    }

    @Override
    public final void setTimeOut(int timeout) {
        // Integer division drops the remainder, so 1999 becomes 1.
        this.timeoutSec = timeout / 1000;
    }

    @Override
    public final void setDebugMode(boolean debug) {
        try {
            SDKManager.setDebug(debug);
        } catch (NoClassDefFoundError | NoSuchMethodError noClassDefFoundError) {
        }
    }

    private void requestAccessToken(ResultCallback2<VerifyResult> callback2) {
        // The inherited autoFinish and autoFinishOnError flags travel with the request, and both
        // outcomes are forwarded unchanged to the caller's callback.
        UnicomAuthManager.getInstance().requestToken(context, 1, autoFinish, autoFinishOnError, new ResultCallback2() {
            @Override
            public final void onSuccess(Object object) {
                VerifyResult verifyResult = (VerifyResult) object;
                callback2.onSuccess(verifyResult);
            }

            @Override
            public final void onFailure(SdkException exception) {
                callback2.onFailure(exception);
            }
        });
    }


}
