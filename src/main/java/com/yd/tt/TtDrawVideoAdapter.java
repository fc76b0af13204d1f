/*
 * Loads draw-style express video ads from the ad SDK and places the first one full size in the
 * base adapter's container. load registers the class only when the SDK's reward-video class can be
 * loaded. handle initialises the shared TTAdManagerHolder if needed and requests ads sized to the
 * device screen. On a result it calls onYdAdSuccess, reports one display for the batch, then binds
 * listeners to and renders every returned ad before adding the first ad's view to the container.
 * Failures from the manager check, the SDK and an empty result all go through disposeError.
 */
package com.yd.tt;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewDrawVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class TtDrawVideoAdapter extends AdViewDrawVideoAdapter {

    private static final String TAG = "TtDrawVideoAdapter";

    private static int networkType() {
        // Combined with the prefix in load, this yields a registry key ending in "_12".
        return 12;
    }

    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            // Registration depends on whether the SDK's reward-video class can be loaded. forName
            // throws when it is absent, and the catch leaves the adapter unregistered.
            Class<?> TTRewardVideoAd = Class.forName("com.bytedance.sdk.openadsdk.TTRewardVideoAd");
            if (TTRewardVideoAd != null) {
                adViewAdRegistry.registerClass("头条_" + networkType(), TtDrawVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // SDK不存在时不注册
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("draw-video-error-tt == " + new YdError(error.getCode(), error.getMsg()));
        // The SDK code is appended after "202" as text, so code 40001 becomes "20240001" in the
        // report.
        ReportHelper.getInstance().reportError(key,uuid,ration, "202" + error.getCode(), error.getMsg());
        if(null != listener){
            listener.onAdFailed(error);
        }
    }

    @Override
    public void handle() {
        // If config data is not ready, handle returns without any callback or report.
        if (!isConfigDataReady()) return;
        ReportHelper.getInstance().reportRequest(key,uuid,ration,1);

        // Initialisation runs only while TTAdManagerHolder.sInit is false and uses the application
        // context and the configured app id.
        if (!TTAdManagerHolder.sInit) {
            TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        }
        final TTAdManager adManager = TTAdManagerHolder.get();

        if (adManager == null) {
            // A missing manager goes through disposeError, so it is logged, reported and passed to
            // the listener.
            disposeError(new YdError("tt_ad is not initialize"));
            return;
        }

        // The loader is tied to the current activity. The slot asks for one ad whose express view
        // matches the full device width and height from DeviceUtil.
        TTAdNative mTTAdNative = adManager.createAdNative(activityRef.get());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(DeviceUtil.getMobileWidth(), DeviceUtil.getMobileHeight())
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is treated as an error and reported with the message "ad
                // is null!".
                if (null == ads || ads.isEmpty()) {
                    disposeError(new YdError("ad is null!"));
                    return;
                }

                // Success and one display report are sent once per batch, before any ad has
                // rendered.
                onYdAdSuccess();
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);

                // Listeners are bound and render is called on every ad in the list, although only
                // the first ad's view is placed in the container below.
                for (TTNativeExpressAd ad : ads) {
                    // Each video callback has an empty body, so playback events are neither logged
                    // nor reported.
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                        }

                        @Override
                        public void onVideoAdPaused() {
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }

                        @Override
                        public void onVideoAdComplete() {
                        }

                        @Override
                        public void onClickRetry() {
                        }
                    });

                    //设置是否可以在视频播放过程中弹出询问弹窗
                    ad.setCanInterruptVideoPlay(true);
                    //设置广告交互监听
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // Clicks go to the base adapter first, then to the click report.
                            onYdAdClick("");
                            ReportHelper.getInstance().reportClick(key, uuid,ration);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // Valid exposure is reported here and again from onRenderSuccess, so
                            // an ad that both renders and shows produces two exposure reports.
                            ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            //渲染成功也上报有效展示
                            ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                        }
                    });
                    ad.render();
                }
                // The first ad's view is added after render() has been called on it and fills the
                // container in both directions. Any other ads in the list are rendered but not
                // attached.
                container.addView(ads.get(0).getExpressAdView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Builds a full-width, 50 dp tall button at the bottom of the given container, labelled with
     * the ad's button text. It then registers the container for interaction, with the button as
     * both a click view and a creative view.
     */
    private void initAdViewAndAction(TTDrawFeedAd ad, RelativeLayout container) {
        Button button = new Button(activityRef.get());
        button.setBackgroundColor(Color.parseColor("#0000CD"));
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(17);
        button.setText(ad.getButtonText());
        // dip2px converts 50 dp to pixels for the current display; the width is the raw device
        // width from DeviceUtil.
        int buttonHeight = DeviceUtil.dip2px(50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtil.getMobileWidth(), buttonHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(button, layoutParams);

        //可点击的view集合
        List<View> clickViews = new ArrayList<>();
        clickViews.add(button);

        //触发创意广告的view
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(button);

        // The normal click and creative click callbacks both notify the base adapter and send a
        // click report, so either kind of tap is counted the same way.
        ad.registerViewForInteraction(container, clickViews, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                onYdAdClick("");
                ReportHelper.getInstance().reportClick(key, uuid,ration);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                onYdAdClick("");
                ReportHelper.getInstance().reportClick(key, uuid,ration);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // For this non-express ad, exposure is reported only from the SDK show callback.
                ReportHelper.getInstance().reportValidExposure(key, uuid,ration);
            }
        });
    }
}
