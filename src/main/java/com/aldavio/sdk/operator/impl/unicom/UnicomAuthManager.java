/*
 * Finishes a CUCC number fetch: requestToken takes the accessCode from the UnicomAuthResult held
 * by ConfigStore, asks TokenGainer for the SDK server token, and reports a VerifyResult or an
 * SdkException. A pre-fetch that stored a UnicomAuthResult with an accessCode must come first.
 * Every outcome of the token step is posted to the main looper before the callback runs, while a
 * missing accessCode is reported at once on the calling thread.
 */
package com.aldavio.sdk.operator.impl.unicom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.UnicomAuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.prileLix.srsZKR.core.ConfigStore;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.core.TokenGainer;
import com.prileLix.srsZKR.error.SdkException;
import com.veldevia.proxy.yjyz.exception.YJYZErr;

/**
 * 联通取号第二步：用预取号得到的 accessCode 加 SDK 服务端 token 组成取号结果，在主线程回调
 */
public final class UnicomAuthManager {

    private static final UnicomAuthManager INSTANCE = new UnicomAuthManager();
    /**
     * One TokenGainer shared by every request made through the singleton.
     */
    private final TokenGainer tokenGainer = new TokenGainer();
    /**
     * Bound to the main looper, so the posted callbacks run on the UI thread whatever thread
     * TokenGainer answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UnicomAuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * 联通取号不开自己的授权页，无页可关
     */
    public void finishAuthPage() {
    }

    public void refreshAuthPage() {
    }

    public void requestToken(Context context, int type, final boolean autoFinish, boolean autoFinishOnError, final ResultCallback2 callback) {
        AuthResult authResult = ConfigStore.getInstance().getAuthResult();
        // Any other AuthResult subtype, or no stored result, gives a null accessCode and so fails
        // below.
        final String accessCode = authResult instanceof UnicomAuthResult ? ((UnicomAuthResult) authResult).getAccessCode() : null;
        if (TextUtils.isEmpty(accessCode)) {
            // Called directly rather than through mainHandler, so this failure arrives on the
            // caller's thread.
            callback.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR));
            return;
        }
        tokenGainer.getToken(false, new ResultCallback2<String>() {
            @Override
            public void onSuccess(final String token) {
                // The accessCode captured above is used here, so a pre-fetch stored while the
                // token is fetched does not change this result.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty server token is a failure even though TokenGainer reported
                        // success.
                        if (TextUtils.isEmpty(token)) {
                            callback.onFailure(new SdkException(YJYZErr.C_ONE_KEY_OBTAIN_SERVER_TOKEN_ERR));
                        } else {
                            callback.onSuccess(new VerifyResult(accessCode, token, "CUCC"));
                        }
                        // Runs after either outcome on this path; failures from TokenGainer never
                        // check autoFinish.
                        if (autoFinish) {
                            finishAuthPage();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final SdkException error) {
                // Posting the error too keeps both outcomes of the token step on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error);
                    }
                });
            }
        });
    }
}
