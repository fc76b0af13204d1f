package com.fenvolin.busride.insidecode.callback;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

/**
 * Backend listener bound to a screen: the loading view is hidden when the reply arrives, errors
 * are shown as a toast and a login elsewhere opens the view's other-login dialog.
 */
public abstract class ViewResponseListener<T> extends XiaomaResponseListener<T> {

    private final Context callbackContext;
    private final LoadingView loadingView;

    public ViewResponseListener(Context context, LoadingView view) {
        this.callbackContext = context;
        this.loadingView = view;
    }

    @Override
    public void responseFinish() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        if (callbackContext != null && !TextUtils.isEmpty(msg)) {
            ToastHelper.showShortMessage(callbackContext, msg);
        }
    }

    @Override
    public void onOtherLogin() {
        if (loadingView != null) {
            loadingView.showOtherLoginDialog();
        }
    }
}
