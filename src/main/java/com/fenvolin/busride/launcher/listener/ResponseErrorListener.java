/*
 * Base response listener with shared error handling for requests. Errors are logged and shown as a
 * toast, and an optional loading dialog is dismissed. When the server reports the account is
 * logged in elsewhere, it logs out locally and offers to log in again or open the other-login
 * home.
 */
package com.fenvolin.busride.launcher.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.BaseDialog;
import com.fenvolin.busride.launcher.util.PageRouter;

public abstract class ResponseErrorListener<T> extends XiaomaResponseListener<T> {
    private static final String TAG = ResponseErrorListener.class.getSimpleName();
    private BaseDialog loadingDialogController;
    private Context context;

    public ResponseErrorListener(Context context, BaseDialog loadingDialogController) {
        super();
        this.context = context;
        this.loadingDialogController = loadingDialogController;
    }

    @Override
    public void onError(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
        if (context != null) {
            // Being offline takes precedence: with no network the generic toast is shown even when
            // the server sent a message. A null or empty message while connected also gets the
            // generic toast.
            if (!NetStateCheck.isNetworkConnected(context)) {
                ToastUtils.showShortToast("网络似乎出了点问题");
            } else if (message != null && !TextUtils.isEmpty(message)) {
                ToastUtils.showShortToast(message);
            } else {
                ToastUtils.showShortToast("网络似乎出了点问题");
            }
        }
        // The loading dialog is dismissed even when context is null and no toast appears.
        if (loadingDialogController != null) {
            loadingDialogController.dismissLoadingDialog();
        }
    }

    @Override
    public void onOtherLogin() {
        if (loadingDialogController != null) {
            loadingDialogController.dismissLoadingDialog();
        }
        if (context != null) {
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        // Logout runs before the dialog appears, so the local session is cleared whichever button
        // is tapped.
        PageRouter.logout(context.getApplicationContext());
        AUNoticeDialog dialog = new AUNoticeDialog(context, "", context.getString(R.string.other_login_message),
                context.getString(R.string.login_again), "取消", false);
        dialog.setPositiveListener(() -> {
            dialog.dismiss();
            // Both buttons dismiss the dialog before routing, to the login page here or to the
            // other-login home below.
            PageRouter.openLoginPage();
        });
        dialog.setNegativeListener(() -> {
            dialog.dismiss();
            PageRouter.openOtherLoginHome();
        });
        dialog.show();
    }
}
