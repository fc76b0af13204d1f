/*
 * Holds the single static helper fail, which the riding-code and account-code listeners call to
 * undo loading and show a message.
 */
package com.fenvolin.busride.insidecode.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

/**
 * The SDK listeners answer off the main thread: their failure handling runs on it.
 */
final class CallbackUi {

    private CallbackUi() {
    }

    static void fail(final Context context, final LoadingView view, final String msg) {
        Runnable r = () -> {
            // The loading view is hidden only while it still has an activity, so a failure after
            // the screen is gone touches no views.
            if (view != null && view.getAttachActivity() != null) {
                view.hideLoading();
            }
            // A null or empty message skips the toast, but loading is still hidden.
            if (context != null && !TextUtils.isEmpty(msg)) {
                ToastHelper.showShortMessage(context, msg);
            }
        };
        // On the main thread the work runs at once. From any other thread it is posted to the main
        // looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
