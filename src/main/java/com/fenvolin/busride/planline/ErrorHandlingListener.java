/*
 * Base response listener that turns failed requests into user-facing toasts and a forced-login
 * dialog, tied to an Activity held only weakly. Subclasses still supply the success handling that
 * XiaomaResponseListener requires. Both callbacks do nothing once the Activity is gone, and
 * onOtherLogin also does nothing while it is finishing.
 */
package com.fenvolin.busride.planline;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.util.AppRouter;
import com.fenvolin.busride.util.ToastHelper;

import java.lang.ref.WeakReference;

public abstract class ErrorHandlingListener<T> extends XiaomaResponseListener<T> {

    private static final String TAG = ErrorHandlingListener.class.getSimpleName();
    /**
     * A weak reference lets the Activity be collected while a request is still in flight, so every
     * use must handle get() returning null.
     */
    private WeakReference<Activity> activityRef;

    public ErrorHandlingListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onError(Throwable t, String errorMessage) {
        Log.e(TAG, errorMessage, t);
        if (activityRef.get() == null) {
            return;
        }
        // With no connection a generic network message is shown; when connected, the server's
        // message is shown if non-empty, and the generic one otherwise.
        if (!NetStateCheck.isNetworkConnected(activityRef.get())) {
            ToastHelper.showToast(activityRef.get(), "网络似乎出了点问题");
        } else if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
            ToastHelper.showToast(activityRef.get(), errorMessage);
        } else {
            ToastHelper.showToast(activityRef.get(), "网络似乎出了点问题");
        }
    }

    @Override
    public void onOtherLogin() {
        // Showing a dialog on a finishing Activity would fail, so that case is skipped along with
        // a collected one.
        if (this.activityRef.get() == null || this.activityRef.get().isFinishing()) {
            return;
        }
        showOtherLoginDialog();
    }

    private void showOtherLoginDialog() {
        AUNoticeDialog auNoticeDialog=new AUNoticeDialog(
                activityRef.get(),
                "",
                activityRef.get().getString(R.string.exception_message_other_login),
                activityRef.get().getString(R.string.btn_login),
                "取消",
                false
        );
        // Both buttons dismiss first and then route: the positive button goes to login, the
        // negative one to the other-login home.
        auNoticeDialog.setPositiveListener(()->{
            auNoticeDialog.dismiss();
            AppRouter.gotoLogin();
        });
        auNoticeDialog.setNegativeListener(()->{
            auNoticeDialog.dismiss();
            AppRouter.gotoOtherLoginHome();
        });
        auNoticeDialog.show();
    }

}
