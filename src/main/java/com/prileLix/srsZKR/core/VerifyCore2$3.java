package com.prileLix.srsZKR.core;

import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.http.HttpManager;
import com.prileLix.srsZKR.log.LogManager;

import java.util.HashMap;

/**
 * Posts the init params to api/initSec and reports the outcome to the callback.
 */
final class VerifyCore2$3 implements Runnable {
    final VerifyCore2 core;
    final ResultCallback2 callback;

    VerifyCore2$3(VerifyCore2 core, ResultCallback2 callback) {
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
                // The whole response map goes to the callback unchanged.
                callback.onSuccess(json);
                VerifyCore2.startPv(core);
            }

            @Override
            public final void onError(SdkException e) {
                LogManager.getLogger().log(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyCore", "init", "Init failed: " + CarrierUtils.describeError(e)});
                callback.onFailure(e);
                // Failures are also reported through postVerify under "init".
                VerifyCore.getInstance().postVerify("init", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
                // The pv report starts after init whether it succeeded or failed.
                VerifyCore2.startPv(core);

            }
        });
    }
}
