package com.prileLix.srsZKR.core;

import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.http.HttpManager;
import com.prileLix.srsZKR.log.LogManager;

import java.util.HashMap;

/**
 * Posts one pv report with the common params.
 */
final class VerifyCore2$2 implements Runnable {
    final VerifyCore2 core;

    VerifyCore2$2(VerifyCore2 core) {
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
                // Only a failure clears the flag, so the next startPv tries again. After a success
                // no further pv is sent until something resets it.
                VerifyCore2.resetPvStarted(false);
            }
        });
    }
}
