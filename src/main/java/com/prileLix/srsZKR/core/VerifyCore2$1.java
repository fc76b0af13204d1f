package com.prileLix.srsZKR.core;

import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.http.HttpManager;
import com.prileLix.srsZKR.log.LogManager;

import java.util.HashMap;

/**
 * Fetches an access token, hands it to the callback, then starts the pv report.
 */
final class VerifyCore2$1 implements Runnable {
    final VerifyCore2 core;
    final ResultCallback2 callback;

    VerifyCore2$1(VerifyCore2 core, ResultCallback2 callback) {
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
                HashMap json = (HashMap) o;
                LogManager.getLogger().log("[AldaVio][%s][%s] ==>%s", "VerifyCore", "getAccessToken",
                        "Get token success");
                // Passed on as is, so it is null when the response has no "token" entry.
                String accessToken = (String) json.get("token");
                // The caller gets the token before the pv thread is started.
                callback.onSuccess(accessToken);
                VerifyCore2.startPv(core);
            }

            @Override
            public final void onError(SdkException e) {
                LogManager.getLogger().log(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "getToken", "Get token failed: " + CarrierUtils.describeError(e)});
                callback.onFailure(e);
                // Failures are also reported through postVerify under "getToken", with the code
                // and message taken from the exception.
                VerifyCore.getInstance().postVerify("getToken", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
                // The pv report is started on failure as well as on success.
                VerifyCore2.startPv(core);

            }
        });
    }
}
