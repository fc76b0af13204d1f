/*
 * Process-wide holder of the application context that the SDK's other classes read. init must run
 * first: without it getAppKey returns null, and checkForbidden and checkMobile throw
 * NullPointerException. Region and forced HTTPS are fixed values here.
 */
package com.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * 进程内保存应用上下文，供 SDK 各处读取；应用启动时调用 init 填入
 */
public final class AppContextHolder {

    public enum Region {
        CN, US, JP
    }

    private static Context context;

    public static void init(Context ctx) {
        // Storing the application context rather than an activity keeps a finished activity from
        // being held by this static field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 以应用包名作为 appkey
     */
    public static String getAppKey() {
        return context == null ? null : context.getPackageName();
    }

    /**
     * 应用没有申请网络权限时禁止联网
     */
    public static boolean checkForbidden() throws PackageManager.NameNotFoundException {
        String[] permissions = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // An app that requests no permissions at all gets a null array, which also counts as
        // forbidden.
        return permissions == null || !Arrays.asList(permissions).contains(Manifest.permission.INTERNET);
    }

    /**
     * 设备带电话功能才算手机
     */
    public static boolean checkMobile() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static Region getRegion() {
        // Always CN; no other region is ever returned.
        return Region.CN;
    }

    public static boolean isForceHttps() {
        return false;
    }
}
