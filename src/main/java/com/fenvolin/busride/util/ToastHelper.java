/*
 * Thin wrappers that show short toasts through ToastUtils; the context argument is not used.
 */
package com.fenvolin.busride.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.busride.common.api.widget.ToastUtils;

public class ToastHelper {
    public static void showToast(Context context, String msg) {
        // Null or empty messages are dropped and nothing is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg);
        }
    }

    public static void showToastRes(Context context, int resId) {
        ToastUtils.showShortToast(resId);
    }
}
