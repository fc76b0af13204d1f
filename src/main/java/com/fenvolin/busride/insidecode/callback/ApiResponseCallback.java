/*
 * Lets a caller extend ViewResponseListener without a type argument while keeping its
 * hide-loading, toast and other-login handling.
 */
package com.fenvolin.busride.insidecode.callback;

import android.content.Context;

import com.fenvolin.busride.insidecode.contract3.LoadingView;

/**
 * The untyped form of ViewResponseListener.
 */
public abstract class ApiResponseCallback extends ViewResponseListener {

    public ApiResponseCallback(Context context, LoadingView view) {
        super(context, view);
    }
}
