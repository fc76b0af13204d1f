/*
 * Builds the raw device fingerprint from ANDROID_ID, manufacturer and model, joined by "|";
 * DeviceIdHelper hashes it.
 */
package com.prileLix.errorreport;

import android.os.Build;
import android.provider.Settings;

import com.sdk.AppContextHolder;

/**
 * 设备 id 的来源：ANDROID_ID 加机型
 */
public class DeviceIdSource {

    public String getSeed() {
        String androidId = null;
        try {
            // Also throws when AppContextHolder was never initialised, since its context is then
            // null; the catch covers that case too.
            androidId = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            // 取不到就只用机型
        }
        // Without an ANDROID_ID the seed starts with the separator, e.g. "|maker|model", so it is
        // never empty.
        return (androidId == null ? "" : androidId) + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
    }
}
