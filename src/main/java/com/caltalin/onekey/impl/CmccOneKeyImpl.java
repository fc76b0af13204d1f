/*
 * Drives the CMCC one-key login through one shared AuthnHelper. preVerify fetches a pre-login
 * access code, and verify opens the authorization page and hands the outcome to a
 * CmccTokenListener. init must run before either call, because both read clientId and clientSecret
 * from the map it stores. The timeout set through setTimeOut takes effect only when preVerify
 * runs. The verify callback is kept in the inherited callback field so getAccessTokenCallback can
 * return it later. Link errors from the carrier library are caught in the constructor and the UI
 * helpers.
 */
package com.caltalin.onekey.impl;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.core.ConfigStore;
import com.prileLix.srsZKR.core.UiCache;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;
import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.CmccAuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.sdk.auth.theme.AuthUiConfigFactory;
import com.sdk.auth.theme.OperatorView;
import com.aldavio.sdk.operator.impl.cmcc.CmccSessionHolder;

import java.util.HashMap;

import org.json.JSONObject;

public class CmccOneKeyImpl extends OperatorView {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile CmccOneKeyImpl instance;
    private AuthnHelper authHelper;
    private boolean authCancelled = false;
    private HashMap operatorParams;
    /**
     * Raw value from setTimeOut, copied into loginTimeout only when it lies between 1 and 10000.
     */
    private int timeoutMs;
    /**
     * Value passed to setOverTime; it stays 5000 until an accepted timeout replaces it, and keeps
     * the last accepted value after that.
     */
    public int loginTimeout = 5000;

    public static CmccOneKeyImpl getInstance() {
        if (instance == null) {
            synchronized (CmccOneKeyImpl.class) {
                if (instance == null) {
                    instance = new CmccOneKeyImpl();
                }
            }
        }
        return instance;
    }

    private CmccOneKeyImpl() {
        LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CmccOneKeyImpl", "CmccOneKeyImpl", "Initialize CmccOneKeyImpl.");
        try {
            // If the carrier classes are absent, the link error is swallowed and authHelper stays
            // null, which finishOAuthPage checks for.
            authHelper = AuthnHelper.getInstance(context);
        } catch (NoClassDefFoundError | NoSuchMethodError noClassDefFoundError) {
        }
    }

    public final CmccOneKeyImpl init(HashMap hashMap) {
        LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CmccOneKeyImpl", "initOperatorSDK", "Initialize operator sdk. params: " + (hashMap == null ? null : CarrierUtils.encode(hashMap)));
        operatorParams = hashMap;
        // Returns the shared instance so calls can be chained after getInstance().
        return instance;
    }

    @Override
    public final void preVerify(ResultCallback2<AuthResult> callback2) {
        // Example: setTimeOut(8000) makes loginTimeout 8000, while setTimeOut(0) or
        // setTimeOut(20000) leaves the previous value, 5000 by default.
        if (timeoutMs > 0 && timeoutMs <= 10000) {
            loginTimeout = timeoutMs;
        }
        authHelper.setOverTime(loginTimeout);
        authHelper.getPhoneInfo((String) operatorParams.get("clientId"), (String) operatorParams.get("clientSecret"), new TokenListener() {
            @Override
            public final void onGetTokenComplete(int requestCode, JSONObject result) {
                LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CmccOneKeyImpl", "preGetAccessToken", "Obtain access code complete. \ni: " + requestCode +
                        "\njsonObject: " + (result == null ? null : result.toString()));
                AuthResult authResult = new CmccAuthResult(requestCode, result);
                // CmccAuthResult decides success from the request code and JSON; any other outcome
                // becomes the access-code error carrying the result's message.
                if (authResult.isSuccess()) {
                    callback2.onSuccess(authResult);
                } else {
                    callback2.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(authResult.getMessage())));
                }
            }
        });
    }

    @Override
    public final void verify(ResultCallback2<VerifyResult> callback2) {
        LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CmccOneKeyImpl", "getAccessToken", "Start getting operator token");
        authCancelled = false;
        // The theme is rebuilt from the current UI settings on every verify, so settings changed
        // between calls take effect.
        authHelper.setAuthThemeConfig(AuthUiConfigFactory.getInstance().buildAuthThemeConfig(ConfigStore.getInstance().getUiSettings()));
        // Stored before loginAuth so getAccessTokenCallback can return it while the page is open.
        callback = callback2;
        authHelper.loginAuth((String) operatorParams.get("clientId"), (String) operatorParams.get("clientSecret"), new CmccTokenListener(this, callback2));
    }

    public final ResultCallback2<VerifyResult> getAccessTokenCallback() {
        return callback;
    }

    @Override
    public final void finishOAuthPage() {
        try {
            if (authHelper != null) {
                authHelper.quitAuthActivity();
                // The flag is set only when a helper exists; the UI cache is cleared either way.
                authCancelled = true;
            }
            UiCache.getInstance().clear();
        } catch (NoClassDefFoundError | NoSuchMethodError noClassDefFoundError) {

        }
    }

    @Override
    public final void refreshOAuthPage() {
        try {
            // Closes the current session if one exists; link errors are ignored as in the other UI
            // helpers.
            CmccSessionHolder cmccSessionHolder = CmccSessionHolder.getSession();
            if (cmccSessionHolder != null) {
                cmccSessionHolder.close();
            }
        } catch (NoClassDefFoundError | NoSuchMethodError noClassDefFoundError) {

        }
    }

    @Override
    public final void setTimeOut(int timeout) {
        timeoutMs = timeout;
    }

    public final boolean isAutoQuit() {
        return autoFinishOnError;
    }

    @Override
    public final void setDebugMode(boolean debug) {
        try {
            AuthnHelper.setDebugMode(debug);
        } catch (NoClassDefFoundError | NoSuchMethodError noClassDefFoundError) {

        }
    }
}
