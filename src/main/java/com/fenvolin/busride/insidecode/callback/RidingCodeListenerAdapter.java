package com.fenvolin.busride.insidecode.callback;

import android.content.Context;
import android.util.Log;

import com.fenvolin.busride.insidecode.contract3.LoadingView;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;

/**
 * Listener for the tqr riding-code calls: logs each reply under the call's tag; a failure hides
 * the loading view and shows the message.
 */
public class RidingCodeListenerAdapter implements OnRidingCodeListener {

    private final Context callbackContext;
    private final LoadingView loadingView;
    private final String callTag;

    public RidingCodeListenerAdapter(Context context, LoadingView view, String tag) {
        this.callbackContext = context;
        this.loadingView = view;
        this.callTag = tag;
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, String data) {
        Log.d("RidingCode", callTag + " resultCode = " + resultCode + " resultMsg = " + resultMsg);
    }

    @Override
    public void onFail(String resultCode, String resultMsg) {
        Log.e("RidingCode", callTag + " resultCode = " + resultCode + " resultMsg = " + resultMsg);
        CallbackUi.fail(callbackContext, loadingView, resultMsg);
    }
}
