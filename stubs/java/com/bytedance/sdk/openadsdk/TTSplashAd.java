/*
 * Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad network
 * that answers each load on the main thread with a plain ad built from the request (a view
 * labelled with the code id), or no fill when the request has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
    }

    /** Shows are reported once the splash view is on screen; a click on it is reported as a click. */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, 2);
            }
        });
        PlainAds.whenShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 2);
            }
        });
    }
}
