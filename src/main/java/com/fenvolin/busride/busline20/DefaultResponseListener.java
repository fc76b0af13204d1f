/*
 * Shared failure handling for network callbacks: errors are logged and shown as short toasts, and
 * a login-elsewhere signal opens a dialog offering to log in again or to leave. Subclasses extend
 * it for their own result type T and inherit both behaviours.
 */
package com.fenvolin.busride.busline20;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.app.AppManager;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.util.AppRouter;

public abstract class DefaultResponseListener<T> extends XiaomaResponseListener<T> {

    private final String tag = DefaultResponseListener.class.getSimpleName();

    @Override
    public void onError(Throwable t, String errorInfo) {
        Log.e(tag, errorInfo, t);
        // Connectivity is checked first, so when offline the fixed network-problem message is
        // shown even if the server supplied errorInfo.
        if (!NetStateCheck.isNetworkConnected(LauncherApplicationAgent.getInstance().getApplicationContext())) {
            ToastUtils.showShortToast("网络似乎出了点问题");
        } else {
            // When online, a non-empty errorInfo is shown as is; otherwise the same fixed
            // network-problem message appears.
            if (errorInfo != null && !TextUtils.isEmpty(errorInfo)) {
                ToastUtils.showShortToast(errorInfo);
            } else {
                ToastUtils.showShortToast("网络似乎出了点问题");
            }
        }
    }

    /**
     * 异地登录
     */
    @Override
    public void onOtherLogin() {
        showOtherLoginDialog();
    }

    private void showOtherLoginDialog() {
        try {
            // The dialog needs an Activity window, so it is attached to the Activity that
            // AppManager reports as current; the Application context only supplies strings.
            Activity topActivity = AppManager.getAppManager().currentActivity();
            Context applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
            // Empty title; the message and positive label come from resources, and the negative
            // label is a fixed cancel string.
            AUNoticeDialog dialog = new AUNoticeDialog(topActivity,"",applicationContext.getString(R.string.already_logged_out),applicationContext.getString(R.string.login_again),"取消",false);
            // Each button dismisses the dialog before routing, so it does not stay over the next
            // screen.
            dialog.setPositiveListener(() -> {
                dialog.dismiss();

                AppRouter.gotoLogin();

            });
            dialog.setNegativeListener(() -> {
                dialog.dismiss();

                AppRouter.gotoOtherLoginHome();
            });
            dialog.show();
        } catch (Exception e) {
            Log.e(tag, "show other log err");
            e.printStackTrace();
        }
    }
}
