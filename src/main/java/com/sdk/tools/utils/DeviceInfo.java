/*
 * Reads device and app facts through a context. App version and package come from the package
 * manager, connection type from ConnectivityManager, SIM serial from TelephonyManager, and model
 * and manufacturer from Build. One cached instance is shared, and the context lookups return a
 * fallback instead of throwing.
 */
package com.sdk.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备与应用信息
 */
public final class DeviceInfo {

    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        // Contexts are compared by identity, so passing a different context object replaces the
        // shared instance.
        if (instance == null || instance.context != context) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable t) {
            // An unknown package or any other failure gives null.
            return null;
        }
    }

    public String getAppPackage() {
        return context.getPackageName();
    }

    /**
     * 厂商与系统版本
     */
    public String getExtraInfo() {
        // For example, manufacturer M on Android 10 gives "M|10".
        return Build.MANUFACTURER + "|" + Build.VERSION.RELEASE;
    }

    /**
     * wifi、4g 等；无网络为 none
     */
    public String getNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Only three results exist: "none", "wifi", and "cellular" for every other connected
            // type.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cellular";
        } catch (Throwable t) {
            return "none";
        }
    }

    public String getNetworkType() {
        // Returns the same value as getNetType.
        return getNetType();
    }

    /**
     * SIM 卡序列号；取不到时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSimSerial() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this call throws SecurityException, which the
            // catch turns into an empty string.
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Throwable t) {
            return "";
        }
    }
}
