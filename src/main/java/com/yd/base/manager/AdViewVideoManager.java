/*
 * Requests a video ad for a key and lets the host check readiness and show it through the current
 * adapter. requestAd normalises count, orientation and timeout, wraps the caller listener, starts
 * a timeout runnable, then posts the configuration request to the main looper. The configuration's
 * adInfos go to CommLayoutHelper; failing that, advertiser rations go to the inherited requestAd,
 * and otherwise doS2sMode runs. The timer and the callbacks share isResultReturn and isTimeout, so
 * prepared and failure callbacks are withheld once the timeout fires. isReady and show act only
 * when adViewAdapter is an AdViewVideoAdapter.
 */
package com.yd.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.base.rest.ConfigHelper;
import com.yd.common.helper.CommLayoutHelper;
import com.yd.common.listener.ApiListener;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdRation;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 广告请求管理器
 *
 */
public class AdViewVideoManager extends AdViewManager {
    public int adCount;//广告数量
    public int orientation;//视频横竖屏
    private AdViewVideoListener listener;

    //超时器
    private Handler timeoutHandler;
    private Runnable screenRunnable;
    private boolean isTimeout;
    //////////////////////////// 请求广告 ////////////////////////////

    public void requestAd(WeakReference<Context> contextRef, final String key, int adCount, int orientation, int requestTimeout, final AdViewVideoListener adViewAdInterface) {
        // 初始化
        this.contextRef = contextRef;
        this.key = key;
        this.orientation = orientation;

        // A count of 0 or less becomes 1, and an orientation below 1 overwrites the value stored
        // just above with 1.
        if (adCount > 0) {
            this.adCount = adCount;
        } else {
            this.adCount = 1;
        }

        if (orientation < 1) {
            this.orientation = 1;
        }

        // Example: requestTimeout 2 becomes 5 seconds, giving maxTimeoutMs 5000; values of 3 or
        // more are kept as given.
        if (requestTimeout < 3) {
            requestTimeout = 5;
        }
        this.maxTimeoutMs = requestTimeout * 1000;

        isTimeout = false;
        initCallbackListener(adViewAdInterface);

        // 开启超时器
        cancelScreenHandler();
        timeoutHandler = new Handler();
        screenRunnable = new Runnable() {
            @Override
            public void run() {
                // The timeout also marks the result returned and calls adViewAdInterface with no
                // null check, so the caller listener must be non-null.
                if (!isResultReturn) {
                    isResultReturn = true;
                    isTimeout = true;
                    adViewAdInterface.onAdFailed(new YdError(7423, "拉取视频广告时间超时"));
                    // 记录超时
                    if (adViewAdapter != null) {
                        adViewAdapter.requestTimeout();
                    }
                } else {
                    // A result already arrived, so only the timer is removed; the main-looper
                    // runnable is left alone.
                    cancelDelayHandler();
                }
            }
        };
        timeoutHandler.postDelayed(screenRunnable, maxTimeoutMs);

        // 通过key请求配置
        mainHandler = new Handler(Looper.getMainLooper());
        // The configuration request runs from the main looper's queue, so when requestAd is called
        // on the main thread it starts after requestAd returns.
        mainScreenRunnable = new Runnable() {
            @Override
            public void run() {
                // Width and height are sent as 0 for video.
                ConfigHelper.getInstance().requestConfig(key, 0, 0, AdViewVideoManager.this.adCount, new ApiListener() {
                    @Override
                    public void onSuccess(AdRation adRation) {
                        if (adRation != null) {
                            uuid = adRation.uuid;

                            if (adRation.adInfos != null && adRation.adInfos.size() > 0) {
                                commLayoutHelper = new CommLayoutHelper();
                                // Server-supplied ad infos go to CommLayoutHelper with the value 5
                                // and zero sizes; its failures and clicks are forwarded through
                                // the wrapper listener.
                                commLayoutHelper.viewManager(contextRef, key, adRation.adInfos, 5, 0, 0, new OnYqAdListener() {
                                    @Override
                                    public void onNativeAdReceived(List<AdInfoPoJo> nativeList) {

                                    }

                                    @Override
                                    public void onAdViewReceived(View view) {
                                        isResultReturn = true;
                                        if (listener != null) {

                                        }
                                    }

                                    @Override
                                    public void onAdFailed(YdError errorCode) {
                                        if (listener != null) {
                                            listener.onAdFailed(errorCode);
                                        }
                                    }

                                    @Override
                                    public void onAdClick(String logUrl) {
                                        if (listener != null) {
                                            listener.onAdClick(logUrl);
                                        }
                                    }
                                });
                            } else if (adRation.advertiser != null && adRation.advertiser.size() > 0) {
                                // 广告轮询，请求SDK广告
                                requestSdkAd(getRation(adRation.advertiser));
                            } else {
                                // With neither ad infos nor advertisers, the server mode is tried
                                // with the same "_video" suffix used for the listener
                                // registration.
                                doS2sMode("_video");
                            }
                        }
                    }

                    private void requestSdkAd(Ration ration) {
                        // Calls the inherited two-argument requestAd, not this class's public
                        // overload.
                        requestAd(ration, "_video");
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A configuration failure marks the result returned and goes to the caller
                        // through the wrapper, which drops it after a timeout.
                        isResultReturn = true;
                        if (listener != null) {
                            listener.onAdFailed(new YdError(msg));
                        }
                    }
                });
            }
        };
        mainHandler.post(mainScreenRunnable);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Also removes a pending main-looper configuration runnable that has not run yet.
        cancelScreenHandler();
    }

    /**
     * False before any adapter exists or when the adapter is not a video adapter.
     */
    public boolean isReady(){
        if (adViewAdapter != null && adViewAdapter instanceof AdViewVideoAdapter) {
            return ((AdViewVideoAdapter)adViewAdapter).isVideoReady();
        } else {
            return false;
        }
    }

    /**
     * Does nothing unless the current adapter is a video adapter.
     */
    public void show() {
        if (adViewAdapter != null && adViewAdapter instanceof AdViewVideoAdapter) {
            ((AdViewVideoAdapter)adViewAdapter).showRewardVideo();
        }
    }

    /**
     * Only onVideoPrepared and onAdFailed mark the result returned and are withheld after a
     * timeout; show, close, reward, click and skip always pass through when a caller listener
     * exists.
     */
    private void initCallbackListener(final AdViewVideoListener adViewAdInterface) {
        listener = new AdViewVideoListener() {
            @Override
            public void onAdShow() {
                if (adViewAdInterface != null){
                    adViewAdInterface.onAdShow();
                }
            }

            @Override
            public void onAdClose() {
                if (adViewAdInterface != null){
                    adViewAdInterface.onAdClose();
                }
            }

            @Override
            public void onVideoPrepared() {
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout){
                    adViewAdInterface.onVideoPrepared();
                }
            }

            @Override
            public void onVideoReward() {
                if (adViewAdInterface != null){
                    adViewAdInterface.onVideoReward();
                }
            }

            @Override
            public void onAdClick(String logUrl) {
                if (adViewAdInterface != null){
                    adViewAdInterface.onAdClick(logUrl);
                }
            }

            @Override
            public void onSkipVideo() {
                if (adViewAdInterface != null){
                    adViewAdInterface.onSkipVideo();
                }
            }

            @Override
            public void onAdFailed(YdError errorCode) {
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout){
                    adViewAdInterface.onAdFailed(errorCode);
                }
            }
        };
        setAdListener(key, "_video", listener);
    }

    /**
     * Cancels the timeout and the main-looper configuration runnable, so destroy also stops a
     * configuration request that has not started.
     */
    private void cancelScreenHandler() {
        cancelDelayHandler();
        if (mainScreenRunnable != null) {
            if (mainHandler != null) {
                mainHandler.removeCallbacks(mainScreenRunnable);
                mainHandler = null;
            }
            mainScreenRunnable = null;
        }
    }

    /**
     * Cancels only the timeout; the timer calls this on itself once a result has arrived.
     */
    private void cancelDelayHandler() {
        if (screenRunnable != null) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(screenRunnable);
                timeoutHandler = null;
            }
            screenRunnable = null;
        }
    }
}
