/*
 * Base response listener that turns failed requests and other-device login notices into feedback
 * on an Activity. The Activity is held weakly, so a pending request does not keep a closed screen
 * alive. Each callback checks that the Activity still exists before it touches the UI.
 */
package com.fenvolin.busride.busline.trafficplan;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.fenvolin.busride.busline.trafficplan.util.LauncherNavigator;
import com.fenvolin.busride.busline.trafficplan.util.ToastHelper;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.NetStateCheck;

import java.lang.ref.WeakReference;

public abstract class BaseDialog<T> extends XiaomaResponseListener<T> {
    private static final String TAG = BaseDialog.class.getSimpleName();
    /**
     * Cleared once the Activity is collected, so get() can return null between any two calls.
     */
    private WeakReference<Activity> activityRef;

    public BaseDialog(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onError(Throwable throwable, String errorMsg) {
        Log.e(TAG, errorMsg, throwable);
        // With no Activity left, the failure is only logged.
        if (activityRef.get() != null) {
            // Connectivity is checked before the message. When offline, the generic network text
            // is always shown, even if the server sent its own message. A null or empty message
            // also falls back to that text.
            if (!NetStateCheck.isNetworkConnected(activityRef.get())) {
                ToastHelper.showToast(activityRef.get(), "网络似乎出了点问题");
            } else if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                ToastHelper.showToast(activityRef.get(), errorMsg);
            } else {
                ToastHelper.showToast(activityRef.get(), "网络似乎出了点问题");
            }
        }
    }

    @Override
    public void onOtherLogin() {
        Activity activity = activityRef.get();
        // Showing a dialog over a finishing Activity would fail, so in that case the notice is
        // skipped.
        if (activity != null && !activity.isFinishing()) {
            showOtherLoginDialog();
        }
    }

    private void showOtherLoginDialog() {
        // Relies on onOtherLogin having checked the Activity. The positive button leads to login
        // and the negative one to the other home screen, and each button dismisses the dialog
        // before it navigates.
        AUNoticeDialog auNoticeDialog = new AUNoticeDialog(activityRef.get(), "",
                activityRef.get().getString(TrafficPlanResources.ResString.login_other_device),
                activityRef.get().getString(TrafficPlanResources.ResString.confirm), "取消", false);
        auNoticeDialog.setPositiveListener(() -> {
            auNoticeDialog.dismiss();
            LauncherNavigator.navigateToLogin();
        });
        auNoticeDialog.setNegativeListener(() -> {
            auNoticeDialog.dismiss();
            LauncherNavigator.navigateToOtherLoginHome();
        });
        auNoticeDialog.show();
    }
}
