package com.fenvolin.busride.insidecode.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.goldencode.lib.OnAccountCodeListener;

/**
 * Listener for the golden code account calls: logs each reply under the call's tag; a failure
 * hides the loading view and shows the message.
 */
public class AccountCodeCallback implements OnAccountCodeListener {

    private final Context callbackContext;
    private final LoadingView loadingView;
    private final String callTag;

    public AccountCodeCallback(Context context, LoadingView view, String tag) {
        this.callbackContext = context;
        this.loadingView = view;
        this.callTag = tag;
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, Object data) {
        Log.d("AccountCode", callTag + " resultCode = " + resultCode + " resultMsg = " + resultMsg);
    }

    @Override
    public void onFail(String resultCode, String resultMsg) {
        Log.e("AccountCode", callTag + " resultCode = " + resultCode + " resultMsg = " + resultMsg);
        CallbackUi.fail(callbackContext, loadingView, resultMsg);
    }
}
