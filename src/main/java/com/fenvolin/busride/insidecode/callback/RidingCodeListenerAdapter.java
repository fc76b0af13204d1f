package com.fenvolin.busride.insidecode.callback;

import android.content.Context;

import com.fenvolin.busride.insidecode.contract3.LoadingView;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;

/**
 * Listener for the tqr riding-code calls: RidingCodeCallback's handling under the tqr SDK's
 * interface.
 */
public class RidingCodeListenerAdapter extends RidingCodeCallback implements OnRidingCodeListener {

    public RidingCodeListenerAdapter(Context context, LoadingView view, String tag) {
        super(context, view, tag);
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, String data) {
        super.onSuccess(resultCode, resultMsg, data);
    }
}
