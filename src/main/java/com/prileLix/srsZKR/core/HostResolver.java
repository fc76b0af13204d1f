/*
 * Chooses one of two fixed base URLs by type, makes sure it ends in a slash, and lets CarrierUtils
 * format it; type 1 selects the first URL and any other value selects the second.
 */
package com.prileLix.srsZKR.core;

import android.text.TextUtils;

import com.aldavio.core.cache.CarrierUtils;

public final class HostResolver {

    public static String getHostUrl(int type) {
        String baseUrl = "http://api.service.example";
        String slaveHost = "http://identify.service.example";
        return type == 1 ? CarrierUtils.formatHost(appendSlash(baseUrl)) : CarrierUtils.formatHost(appendSlash(slaveHost));
    }


    private static String appendSlash(String url) {
        if (!TextUtils.isEmpty(url)) {
            return !url.endsWith("/") ? url + "/" : url;
        } else {
            return url;
        }
    }
}
