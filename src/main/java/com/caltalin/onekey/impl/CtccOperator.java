/*
 * Drives CTCC one-key login through CtAuth. init hands CtAuth the client credentials; preVerify
 * runs the pre-login and reports a parsed CtccAuthResult; verify opens the CtAuth authorization
 * page and, when it answers, pairs the returned accessCode with the server token held in
 * CacheStore. The singleton keeps the verify callback in the callback field of OperatorView and
 * reads context and autoFinish from there.
 */
package com.caltalin.onekey.impl;

import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.aldavio.core.cache.CacheStore;
import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.error.SdkException;
import com.sdk.auth.theme.AuthUiConfigFactory;
import com.sdk.auth.theme.OperatorView;
import com.veldevia.proxy.yjyz.exception.YJYZErr;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 电信一键登录：CtAuth 预取号（脱敏号码），授权页给出 accessCode，与 SDK 服务端 token 组成取号结果
 */
public class CtccOperator extends OperatorView {

    private static CtccOperator instance;

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized CtccOperator getInstance() {
        if (instance == null) {
            instance = new CtccOperator();
        }
        return instance;
    }

    /**
     * The map must hold "clientId" and "clientSecret"; both go straight into CtAuth.init.
     */
    public final CtccOperator init(HashMap hashMap) {
        CtAuth.getInstance().init(context, (String) hashMap.get("clientId"), (String) hashMap.get("clientSecret"));
        // Returning this lets init be chained onto getInstance().
        return this;
    }

    @Override
    public void verify(final ResultCallback2<VerifyResult> callback2) {
        // Stored in the inherited field as well as being used directly in the listener below.
        callback = callback2;
        CtAuth.getInstance().openAuthActivity(context, AuthUiConfigFactory.buildAuthPageConfig(), new ResultListener() {
            @Override
            public void onResult(String result) {
                // result is the raw JSON text that CtAuth passes to the listener.
                CtccAuthResult authResult = new CtccAuthResult(result);
                // The server token is read when the page answers, not when verify starts.
                String token = CacheStore.getToken();
                // Success needs the operator's accessCode and the SDK server token, as for CMCC.
                if (authResult.isSuccess() && !TextUtils.isEmpty(authResult.accessCode) && !TextUtils.isEmpty(token)) {
                    callback2.onSuccess(new VerifyResult(authResult.accessCode, token, "CTCC"));
                } else {
                    // The operator message goes in as the cause; it is null if the reply was not
                    // JSON.
                    callback2.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR, new Throwable(authResult.getMessage())));
                }
                // Closes the page after success and failure alike when autoFinish is set.
                if (autoFinish) {
                    finishOAuthPage();
                }
            }
        });
    }

    @Override
    public void preVerify(final ResultCallback2<AuthResult> callback) {
        CtAuth.getInstance().requestPreLogin(new ResultListener() {
            @Override
            public void onResult(String result) {
                // Here success needs only result 0; no accessCode is required at pre-login.
                AuthResult authResult = new CtccAuthResult(result);
                if (authResult.isSuccess()) {
                    callback.onSuccess(authResult);
                } else {
                    callback.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(authResult.getMessage())));
                }
            }
        });
    }

    @Override
    public void finishOAuthPage() {
        CtAuth.getInstance().finishAuthActivity();
    }

    @Override
    public void refreshOAuthPage() {
    }

    @Override
    public void setTimeOut(int timeout) {
    }

    /**
     * 电信应答：result 0 为成功；data 含 number（脱敏号码）或 accessCode，以及 expiredTime（有效秒数）
     */
    private static final class CtccAuthResult extends AuthResult {
        /**
         * Read directly by verify, which the enclosing class can do with a private field of its
         * nested class.
         */
        private String accessCode;

        /**
         * Text that is not JSON sets only success to false, leaving message and accessCode null
         * and expireTime 0.
         */
        CtccAuthResult(String result) {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject data = json.optJSONObject("data");
                // A missing result key counts as -1 and so as failure.
                success = json.optInt("result", -1) == 0;
                message = json.optString("msg");
                accessCode = data == null ? null : data.optString("accessCode", null);
                // expiredTime 300 gives now plus 300 000 ms; without data the result expires at
                // once.
                expireTime = System.currentTimeMillis() + (data == null ? 0 : data.optLong("expiredTime", 0)) * 1000L;
            } catch (Exception e) {
                success = false;
            }
        }
    }
}
