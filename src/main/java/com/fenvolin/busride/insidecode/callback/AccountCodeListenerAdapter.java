package com.fenvolin.busride.insidecode.callback;

import android.content.Context;
import android.util.Log;

import com.fenvolin.busride.insidecode.contract3.LoadingView;

import tqr.ixiaoma.com.sdk.OnAccountCodeListener;

/**
 * Listener for the tqr account calls: logs each reply under the call's tag; a failure hides the
 * loading view and shows the message.
 */
public class AccountCodeListenerAdapter implements OnAccountCodeListener {

    private final Context callbackContext;
    private final LoadingView loadingView;
    private final String callTag;

    public AccountCodeListenerAdapter(Context context, LoadingView view, String tag) {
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
