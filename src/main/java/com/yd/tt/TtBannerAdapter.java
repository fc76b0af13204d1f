/*
 * Requests one banner express ad from the ad SDK for this adapter's slot and hands its view to the
 * base banner adapter. The static load registers the class in the registry only when the SDK class
 * can be loaded. handle initialises the shared TTAdManagerHolder on first use, builds the request
 * from adPlace and the base width and height, and stores the first returned ad in mTTAd.
 * bindAdListener attaches click, exposure and download callbacks to that stored ad before it is
 * rendered, and destroy releases it. Request, display, click, valid-exposure and error events are
 * each reported through ReportHelper with key, uuid and ration.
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
import com.yd.base.adapter.AdViewBannerAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.List;

public class TtBannerAdapter extends AdViewBannerAdapter {
    /**
     * Set only by a successful load and read by bindAdListener and destroy. It stays null until
     * then, and destroy does not clear it.
     */
    private TTNativeExpressAd mTTAd ;
    /**
     * Becomes true on the first download-progress callback and is never reset here, so the
     * "downloading" log line appears at most once per adapter instance.
     */
    private boolean mHasShowDownloadActive = false;

    public TtBannerAdapter() {

    }

    private static int networkType() {
        // Combined with the prefix in load, this gives a registry key ending in "_1".
        return 1;
    }

    public static void load(AdViewAdRegistry adViewAdRegistry, Context... context) {
        try {
            // Class.forName throws ClassNotFoundException when the SDK is absent, so the adapter
            // is registered only if the SDK class can be loaded; the catch simply skips
            // registration.
            Class<?> TTAdNative = Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            if(TTAdNative != null) {
                adViewAdRegistry.registerClass("头条_" + networkType(), TtBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("banner-error-tt == " + new YdError(error.getCode(), error.getMsg()));
        // The error code is string-concatenated after "202", so an SDK code of 40001 is reported
        // as "20240001".
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + error.getCode(), error.getMsg());
        if (null != listener) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void handle() {
        // When config data is not ready nothing happens, not even a failure callback.
        if(isConfigDataReady()) {
            ReportHelper.getInstance().reportRequest(key, uuid,ration,1);
            //初始化TTAdManager
            if(!TTAdManagerHolder.sInit){
                // Initialisation runs only while TTAdManagerHolder.sInit is false, using the
                // application context and the configured app id.
                TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
            }
            TTAdManager ttAdManager = TTAdManagerHolder.get();

            // A missing manager is reported to the listener as "no ad fill" without going through
            // disposeError, so no error report is sent.
            if(ttAdManager == null){
                if (null != listener) {
                    listener.onAdFailed(new YdError("no ad fill"));
                }
                return;
            }
            // The native loader is bound to the current activity. The slot asks for one ad sized
            // to the base adapter's width and height, with a 640 by 320 image size.
            TTAdNative mTTAdNative = ttAdManager.createAdNative(activityRef.get());
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adPlace.adPlaceId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .build();

            //请求广告
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // SDK failures go through disposeError, so they are logged, reported with the
                    // "202" prefix and forwarded to the listener.
                    disposeError(new YdError(code, message));
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list returns without reporting a display; the listener gets
                    // "no ad fill".
                    if (ads == null || ads.size() == 0) {
                        if (null != listener) {
                            listener.onAdFailed(new YdError("no ad fill"));
                        }
                        return;
                    }

                    // The display is reported as soon as a non-empty list arrives, before
                    // rendering.
                    ReportHelper.getInstance().reportDisplay(key, uuid,ration);

                    // Only the first ad is kept, even if the list holds more.
                    mTTAd = ads.get(0);
                    // The express view is passed to the base adapter before rendering. The
                    // interaction listener is bound next, so it is in place when render() starts
                    // and its render callbacks fire.
                    onYdAdSuccess(mTTAd.getExpressAdView());
                    //设置广告交互监听
                    bindAdListener();
                    //调用render方法开始渲染广告
                    mTTAd.render();
                }
            });
        }
    }

    /**
     * 设置广告的交互监听回调
     */
    private void bindAdListener() {
        // Does nothing when no ad has been loaded.
        if(mTTAd != null) {
            mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // Each click is reported and then forwarded to the base adapter with an empty
                    // string argument.
                    ReportHelper.getInstance().reportClick(key, uuid,ration);
                    onYdAdClick("");
                }

                @Override
                public void onAdShow(View view, int type) {
                    // Valid exposure is reported from the SDK's show callback, separately from the
                    // display report sent on load.
                    ReportHelper.getInstance().reportValidExposure(key, uuid,ration);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Render failures are only logged; the listener is not told, since
                    // onYdAdSuccess was already called on load.
                    LogcatUtil.e("render fail:" + msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });
            //下载类广告设置下载监听
            if(mTTAd.getInteractionType() == 4) {
                // Only ads whose interaction type equals 4 get a download listener, and every
                // callback in it only logs.
                mTTAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogcatUtil.i("点击开始下载");
                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogcatUtil.i("下载中，点击暂停");
                        }
                    }
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.i("下载暂停，点击继续");
                    }
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.i("下载失败，点击重新下载");
                    }
                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogcatUtil.i("安装完成，点击图片打开");
                    }
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogcatUtil.i("点击安装");
                    }
                });
            }
        }
    }

    @Override
    public void destroy() {
        if (mTTAd != null) {
            // Releases the loaded ad; mTTAd keeps its value afterwards.
            mTTAd.destroy();
        }
    }


}
