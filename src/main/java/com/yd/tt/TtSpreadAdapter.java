/*
 * Loads a splash ad, places its view into viewGroup and turns off the SDK's own countdown.
 * handle() reports the request, starts the shared manager if needed and loads with a 2000 ms
 * timeout. On load, the splash view replaces viewGroup's children. An interaction listener then
 * maps show, click, skip and time-over events to success, click, the host's skip listener and
 * close. requestTimeout() sends a fixed timeout error report when ration is set.
 */
package com.yd.tt;

import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewSpreadAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

/**
* 开机广告
*/
public class TtSpreadAdapter extends AdViewSpreadAdapter {

    /**
     * Timeout in milliseconds, passed to loadSplashAd.
     */
    private static final int AD_TIME_OUT = 2000;

    /**
     * Type 7 gives the registry key "头条_7".
     */
    private static int networkType() {
        return 7;
    }

    public static void load(AdViewAdRegistry registry, Context... contexts) {
        try {
            if( Class.forName("com.bytedance.sdk.openadsdk.TTAdNative") != null ) {
                registry.registerClass("头条_" + networkType(), TtSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) { e.printStackTrace(); }
    }


    @Override
    public void handle() {
        if( !isConfigDataReady() ) return;
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
        if( !TTAdManagerHolder.sInit ) {
            TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // A missing manager is passed straight to the listener, with no error report.
        if( ttAdManager == null ) {
            if( listener != null ) {
                listener.onAdFailed(new YdError("no ad fill"));
            }
            return;
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activityRef.get());

        // A fixed 1080 by 1920 image size is requested, and no ad count is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();


        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String msg) {
                disposeError(new YdError(code, msg));
            }

            @MainThread
            @Override
            public void onTimeout() {}

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null splash ad goes to the listener directly, without the error report that
                // disposeError would send.
                if (ttSplashAd == null) {
                    if( listener != null ) {
                        listener.onAdFailed(new YdError("no ad fill"));
                    }
                    return;
                }
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // Old children are removed first so that the splash view is the only view in the
                // container.
                viewGroup.removeAllViews();
                //把SplashView 添加到ViewGroup中.
                viewGroup.addView(view);
                //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
                ttSplashAd.setNotAllowSdkCountdown();
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ReportHelper.getInstance().reportClick(key, uuid, ration);
                        onYdAdClick("");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                        // Success is signalled when the ad is shown, not when it loads.
                        onYdAdSuccess();
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip is forwarded to the host's skip listener with skipView only when
                        // both are set; otherwise it is ignored.
                        if( skipView != null && skipClickListener != null ) {
                            skipClickListener.onClick(skipView);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // With the SDK countdown disabled, the end of the display time is what
                        // closes the ad for the listener.
                        if( listener != null ) { listener.onAdClose(); }
                    }
                });

            }

        }, AD_TIME_OUT);
    }

    @Override
    protected void disposeError(YdError err) {
        LogcatUtil.e("splash-error-tt === " + err.toString());
        // The reported code is "202" joined as text with the SDK code.
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + err.getCode(), err.getMsg());
        if( listener != null ) { listener.onAdFailed(err); }
    }

    @Override
    public void requestTimeout() {
        // The report needs ration, and its code and message are fixed.
        if(ration != null) {
            ReportHelper.getInstance().reportError(key, uuid, ration, "2027423", "拉取广告时间超时");
        }
    }
}
