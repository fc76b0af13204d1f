package com.fenvolin.busride.insidecode.callback;

import android.content.Context;

import com.fenvolin.busride.insidecode.contract3.LoadingView;

import tqr.ixiaoma.com.sdk.OnAccountCodeListener;

/**
 * Listener for the tqr account calls: AccountCodeCallback's handling under the tqr SDK's interface.
 */
public class AccountCodeListenerAdapter extends AccountCodeCallback implements OnAccountCodeListener {

    public AccountCodeListenerAdapter(Context context, LoadingView view, String tag) {
        super(context, view, tag);
    }
}
