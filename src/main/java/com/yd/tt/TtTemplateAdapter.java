/*
 * Loads express template ads, renders each one and hands the list of their views to the template
 * listener. handle(listener) resets adList and viewList, reports the request, fills in a default
 * width and requests adCount ads. The load callback stores each ad and its view at the same
 * position, binds a listener that carries that position, and starts rendering. onReceived gets the
 * views right after render() has been called for every ad, without waiting for render callbacks.
 * destroy() destroys every stored ad, and the no-argument handle() does nothing.
 */
package com.yd.tt;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewTemplateAdapter;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class TtTemplateAdapter extends AdViewTemplateAdapter {
    /**
     * adList and viewList run in parallel: position i holds an ad and its express view, and i is
     * also the click index given to the listener.
     */
    private List<TTNativeExpressAd> adList;// 穿山甲模板广告对象集合
    private List<View> viewList;
    private boolean mHasShowDownloadActive = false;

    /**
     * Type 10 gives the registry key "头条_10".
     */
    private static int networkType() {
        return 10;
    }

    public static void load(AdViewAdRegistry registry, Context... contexts) {
        try {
            if( Class.forName("com.bytedance.sdk.openadsdk.TTAdNative") != null ) {
                registry.registerClass("头条_" + networkType(), TtTemplateAdapter.class);
            }
        } catch (ClassNotFoundException e) {}
    }

    @Override
    public void handle() {
    }

    @Override
    public void destroy() {
        // adList stays null until handle(listener) runs, and destroy then does nothing.
        if(adList != null) {
            for (TTNativeExpressAd ad : adList) {
                ad.destroy();
            }
        }
    }

    @Override
    public void handle(AdViewTemplateListener listener) {
        // Both lists are replaced before the config check, so each call starts empty even when it
        // returns early.
        this.listener = listener;
        this.viewList = new ArrayList<>();
        this.adList = new ArrayList<>();
        if( !isConfigDataReady() ) return;
        ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);

        if( !TTAdManagerHolder.sInit ) {
            TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if( ttAdManager == null ) {
            LogcatUtil.d("YdSDK", "TT: ttAdManager is null");
            if( this.listener != null ) {
                this.listener.onAdFailed(new YdError("no ad fill"));
            }
            return;
        }

        // 未设置的宽高取默认值
        if (width <= 0) {
            // A width of 0 or less falls back to 640, for example -1 becomes 640.
            width = 640;
        }
        if (height <= 0) {
            height = 0;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .setAdCount(adCount)
                .build();

        // The native loader is created and used in one chain, and no reference to it is kept.
        ttAdManager.createAdNative(activityRef.get()).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result logs and reports a failure to the listener. It returns before
                // onSuccess and before the display report.
                if (list == null || list.size() == 0) {
                    LogcatUtil.d("YdSDK", "TT: onNativeExpressAdLoad'ads is null");
                    if(TtTemplateAdapter.this.listener != null) {
                        TtTemplateAdapter.this.listener.onAdFailed(new YdError("no ad fill"));
                    }
                    return;
                }
                LogcatUtil.d("YdSDK", "TT: onNativeExpressAdLoad size is " + list.size());
                // onSuccess fires before the display report and before any view is collected.
                onSuccess();
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                // Adding to both lists and binding with i keeps list positions and click indices
                // aligned.
                for (int i = 0; i < list.size(); i++) {
                    TTNativeExpressAd ad = list.get(i);
                    adList.add(ad);
                    viewList.add(ad.getExpressAdView());
                    bindAdListener(i, ad);
                    ad.render();

                }

                // onReceived gets the same list instance that the adapter keeps in viewList.
                if(TtTemplateAdapter.this.listener != null) {
                    TtTemplateAdapter.this.listener.onReceived(TtTemplateAdapter.this.viewList);
                }

            }
        });
    }

    @Override
    protected void disposeError(YdError err) {
        // The key, app id and place id are added to the log, with empty strings when adPlace is
        // null.
        LogcatUtil.e("YdSDK", new StringBuilder().append("TT: template-error-tt == ").append(new YdError(err.getCode(), err.getMsg())).append("{key: ").append(key).append(", appid: ").append(null != adPlace ? adPlace.appId : "").append(", placeId: ").append(null != adPlace ? adPlace.adPlaceId : "").append("}").toString());
        // The reported code is "202" joined as text with the SDK code.
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + err.getCode(), err.getMsg());
        if( listener != null ) {
            listener.onAdFailed(err);
        }
    }


    private void bindAdListener(final int index, TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // A click is reported only when a listener is set, and index is the ad's position
                // in the loaded list.
                if(listener != null) {
                    listener.onAdClick(index, "");
                    ReportHelper.getInstance().reportClick(key, uuid, ration);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // Exposure is reported whether or not a listener is set.
                ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });

        // The download listener is attached only when the interaction type is 4, and it only sets
        // mHasShowDownloadActive on the first active-download callback.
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
