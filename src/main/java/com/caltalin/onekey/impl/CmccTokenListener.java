/*
 * Receives the result of the CMCC login page and turns it into a VerifyResult or an SdkException
 * for the callback passed from CmccOneKeyImpl.verify. After reporting, it closes the page through
 * the owner, depending on the owner's autoFinish or autoFinishOnError flag.
 */
package com.caltalin.onekey.impl;

import android.text.TextUtils;

import com.cmic.sso.sdk.auth.TokenListener;
import com.aldavio.core.cache.CacheStore;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.core.UiCache;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;
import com.aldavio.sdk.model.CmccTokenResult;
import com.aldavio.sdk.model.TokenResult;
import com.aldavio.sdk.model.VerifyResult;

import org.json.JSONObject;

final class CmccTokenListener implements TokenListener {

    final CmccOneKeyImpl owner;
    final ResultCallback2 callback;

    CmccTokenListener(CmccOneKeyImpl cmccOneKeyImpl, ResultCallback2 callback2) {
        owner = cmccOneKeyImpl;
        callback = callback2;
    }

    @Override
    public final void onGetTokenComplete(int requestCode, JSONObject result) {
        LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "CmccOneKeyImpl", "doGetAccessToken", "Obtain access token complete. \ni: " + requestCode +
                "\njsonObject: " + (result == null ? null : result.toString()));
        // Cleared on every completion, before the outcome is examined.
        UiCache.getInstance().clear();
        TokenResult tokenResult = new CmccTokenResult(requestCode, result);
        String token = CacheStore.getToken();
        // This branch needs both a successful carrier result and a non-empty token from
        // CacheStore. If the cached token is empty, a successful result falls through to the code
        // checks below and usually ends as the generic token error.
        if (tokenResult.isSuccess() && !TextUtils.isEmpty(token)) {
            VerifyResult verifyResult = new VerifyResult(tokenResult.getToken(), token, "CMCC");
            callback.onSuccess(verifyResult);
            if (owner.autoFinish) {
                owner.finishOAuthPage();
            }
        } else if (tokenResult.getCode() != 200020) {
            if (tokenResult.getCode() == 200060) {
                callback.onFailure(new SdkException(6119999, "User request other login"));
                if (owner.autoFinishOnError) {
                    owner.finishOAuthPage();
                }
            } else {
                callback.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR, new Throwable(tokenResult.getMessage())));
                // The generic failure closes the page under autoFinish, while the 200060 case
                // above uses autoFinishOnError.
                if (owner.autoFinish) {
                    owner.finishOAuthPage();
                }
            }
        }
    }
}
