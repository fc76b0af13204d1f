/*
 * Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad network
 * that answers each load on the main thread with a plain ad built from the request (a view
 * labelled with the code id), or no fill when the request has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The plain video shows, plays to the end and closes. */
    public void showFullScreenVideoAd(Activity activity) {
        PlainAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            }
        });
    }
}
