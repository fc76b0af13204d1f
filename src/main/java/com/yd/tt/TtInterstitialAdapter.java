/*
 * Loads one express interstitial ad through the shared TTAdManagerHolder manager and shows it when
 * asked. handle() reports the request, starts the manager on first use and asks for a single ad.
 * The load callback keeps the first ad in mTTAd, binds its listeners and renders it. A successful
 * render sets isIntersReady and signals success, and showInterstitialAd() shows the stored ad,
 * then clears it and the ready flag, so each loaded ad is shown at most once. Load and render
 * failures go through disposeError, which logs, reports and forwards to the listener.
 */
package com.yd.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewInterstitialAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.List;

public class TtInterstitialAdapter extends AdViewInterstitialAdapter {

    private TTNativeExpressAd mTTAd;// 穿山甲插屏广告
    private boolean mHasShowDownloadActive = false;

    /**
     * The network type forms the registry key, so 2 gives "头条_2".
     */
    private static int networkType() {
        return 2;
    }

    /**
     * Class.forName throws rather than returning null when the SDK class is absent, so the catch
     * is the path where nothing gets registered.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if( Class.forName("com.bytedance.sdk.openadsdk.TTAdNative") != null ) {
                registry.registerClass("头条_" + networkType(), TtInterstitialAdapter.class);
            }
        } catch (ClassNotFoundException e) { e.printStackTrace(); }
    }

    @Override
    public void destroy() {
        // mTTAd is null before a load completes and after a show, and destroy then does nothing.
        if(mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void handle() {
        // Returns without reporting or calling the listener when the config is not ready.
        if( !isConfigDataReady() ) return;
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
        // The static sInit flag is shared, so only the first adapter to run passes its app id;
        // later adapters reuse the same manager.
        if( !TTAdManagerHolder.sInit ) {
            TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // A missing manager goes straight to the listener, bypassing disposeError, so no error
        // report is sent.
        if( ttAdManager == null ) {
            if( listener != null ) {
                listener.onAdFailed(new YdError("no ad fill"));
            }
            return;
        }
        //创建TTAdNative对象
        TTAdNative mTTAdNative =  ttAdManager.createAdNative(activityRef.get());

        // The express view size is square, width by width, while the image size uses width and
        // height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, width)
                .setImageAcceptedSize(width, height)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as no fill and goes through disposeError like an SDK
                // error.
                if (list == null || list.size() == 0) {
                    disposeError(new YdError("no ad fill"));
                    return;
                }
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);

                // Only the first ad is kept, and listeners are bound before render() so the render
                // callbacks have a listener attached when rendering starts.
                mTTAd = list.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });


    }

    @Override
    protected void disposeError(YdError err) {
        LogcatUtil.e("interstitial-error-tt ==== " + err.toString());
        // The reported code is "201" joined as text with the SDK code, so code 40004 is sent as
        // "20140004".
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + err.getCode(), err.getMsg());
        if( listener != null ) {
            listener.onAdFailed(err);
        }
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        // This checks the field rather than the argument; the only caller passes mTTAd itself, so
        // both refer to the same ad.
        if(mTTAd != null) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    if(listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdClicked(View view, int type) {
                    ReportHelper.getInstance().reportClick(key, uuid, ration);
                    onYdAdClick("");
                }

                @Override
                public void onAdShow(View view, int type) {
                    ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                    if(listener != null) { listener.onAdDisplay(); }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Clearing the flag keeps a failed render from counting as ready before the
                    // error is reported.
                    isIntersReady = false;
                    disposeError(new YdError(code, msg));
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    isIntersReady = true;
                    onYdAdSuccess();
                }
            });

            // The download listener is attached only when the interaction type is 4, and it only
            // sets mHasShowDownloadActive on the first active-download callback.
            if (ad.getInteractionType() == 4) {
                //设置下载监听
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        }
    }

    @Override
    public void showInterstitialAd() {
        // Clearing mTTAd after showing makes a second call do nothing until handle() loads another
        // ad.
        super.showInterstitialAd();
        if (mTTAd != null) {
            mTTAd.showInteractionExpressAd(activityRef.get());
            isIntersReady = false;
            mTTAd = null;
        }
    }

}
