/*
 * Shows short toasts through ToastUtils, from either message text or a string resource id.
 */
package com.fenvolin.busride.launcher.util;

import android.content.Context;

import com.fenvolin.busride.common.api.widget.ToastUtils;

public class ToastHelper {

    public static void showShortToast(Context context, String msg) {
        ToastUtils.showShortToast(msg);
    }

    public static void showShortToastRes(Context context, int msgResId) {
        ToastUtils.showShortToast(msgResId);
    }
}
