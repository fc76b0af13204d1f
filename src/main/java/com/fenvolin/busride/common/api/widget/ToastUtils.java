/*
 * Static helpers that show short or long toasts from a string resource id or from text, always
 * through the application context from LauncherApplicationAgent, so no Activity is needed. The
 * four public methods only choose the duration and hand off to the two showToastImpl overloads.
 * Any exception while building or showing a toast is reported to Bugly's CrashReport instead of
 * being thrown to the caller.
 */
package com.fenvolin.busride.common.api.widget;

import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 描述: Toast 框
 */
public class ToastUtils {

    public static void showShortToast(int tipId) {
        showToastImpl(tipId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String tip) {
        showToastImpl(tip, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(int tipId) {
        showToastImpl(tipId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(String tip) {
        showToastImpl(tip, Toast.LENGTH_LONG);
    }

    /**
     * period is Toast.LENGTH_SHORT or Toast.LENGTH_LONG, passed unchanged to AUToast.makeToast.
     */
    private static void showToastImpl(int tipId, int period) {
        try {
            AUToast.makeToast(LauncherApplicationAgent.getInstance().getApplicationContext(), 0, tipId, period).show();
        } catch (Exception e) {
            // The failure is reported and swallowed, so the caller continues and no toast is
            // shown.
            CrashReport.postCatchedException(e);
        }
    }

    private static void showToastImpl(String tip, int period) {
        try {
            AUToast.makeToast(LauncherApplicationAgent.getInstance().getApplicationContext(), 0, tip, period).show();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }
}
