/*
 * Shared settings for error reports: whether reporting is off, read from VerifyImpl.isForbidden,
 * and a fresh map of the base fields each report starts from.
 */
package com.prileLix.errorreport;

import com.aldavio.core.AldaVio;
import com.prileLix.srsZKR.core.VerifyImpl;
import com.sdk.AppContextHolder;

import java.util.HashMap;

public final class ReportConfig {

    /**
     * 禁止联网时不上报
     */
    public static boolean isDisabled() {
        return VerifyImpl.isForbidden;
    }

    public static HashMap<String, Object> newBaseParams() {
        // A new map is made on every call, so a caller can add its own keys without touching other
        // reports; appkey is null when AppContextHolder has no context.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appkey", AppContextHolder.getAppKey());
        params.put("plat", "1");
        params.put("sdkver", AldaVio.getVersion());
        return params;
    }
}
