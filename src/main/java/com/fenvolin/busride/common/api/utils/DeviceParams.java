/*
 * Reads screen size from display metrics and derives a device id: ANDROID_ID when the system
 * provides one, otherwise a random UUID saved through PrefUtils under device_params_uuid and
 * reused on later calls. getUId takes the application context from LauncherApplicationAgent, so
 * code without a Context gets the same id.
 */
package com.fenvolin.busride.common.api.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.UUID;

/**
 * 设备参数：屏幕尺寸、设备标识
 */
public class DeviceParams {

    private static final String KEY_DEVICE_ID = "device_params_uuid";

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String deviceid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PrefUtils.getStringSF(context, KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(id)) {
                // Removing the dashes leaves 32 hex characters; it is saved at once so later calls
                // return the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                PrefUtils.setStringSF(context, KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    /**
     * 当前应用所在设备的标识
     */
    public static String getUId() {
        return deviceid(LauncherApplicationAgent.getInstance().getApplicationContext());
    }
}
