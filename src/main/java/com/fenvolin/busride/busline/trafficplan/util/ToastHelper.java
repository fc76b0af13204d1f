/*
 * Shows a short toast through ToastUtils, skipping null or empty text so that no blank toast
 * appears.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.busride.common.api.widget.ToastUtils;

public class ToastHelper {
    public static void showToast(Context context, String toast) {
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showShortToast(toast);
        }
    }
}
