/*
 * Requests a server-to-server splash ad on construction and puts the returned view into the given
 * container. The caller's listener is wrapped: clicks and failures are forwarded, and the view is
 * forwarded after it has been added. Native ad lists are ignored, and the request is sent with
 * requestAd(7).
 */
package com.server.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.server.helper.YDSDK;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;

import java.util.List;

/**
 * S2S开屏广告，创建即发起，广告视图放入容器后回调
 */
public class SplashAd {

    public SplashAd(Activity activity, String key, String uuid, final ViewGroup container, final OnYqAdListener listener) {
        new YDSDK.Builder(activity)
                .setKey(key)
                .setUuid(uuid)
                .setOnAdListener(new OnYqAdListener() {
                    @Override
                    public void onAdClick(String adId) {
                        // The caller's listener may be null; every forward checks it.
                        if (listener != null) {
                            listener.onAdClick(adId);
                        }
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        if (listener != null) {
                            listener.onAdFailed(error);
                        }
                    }

                    // Native ad lists are dropped and never passed to the caller.
                    @Override
                    public void onNativeAdReceived(List<AdInfoPoJo> adInfos) {
                    }

                    @Override
                    public void onAdViewReceived(View adView) {
                        if (container != null && adView != null) {
                            // Clearing first leaves only the new ad in the container, even if it
                            // already held views.
                            container.removeAllViews();
                            container.addView(adView);
                        }
                        // The listener is told even when the view or container was null and
                        // nothing was added.
                        if (listener != null) {
                            listener.onAdViewReceived(adView);
                        }
                    }
                })
                .build().requestAd(7);
    }
}
