/*
 * Requests a draw video ad for a key and places the resulting view into a caller-supplied
 * container within a time limit. requestAd wraps the caller's callback, schedules a timeout on the
 * calling thread, and posts a config request to the main looper. The response builds the view
 * through CommLayoutHelper, passes an advertiser list to the SDK path, or falls back to
 * server-to-server mode. isResultReturn and isTimeout are shared between the runnables and the
 * wrapper so only the first outcome reaches the caller.
 */
package com.yd.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewDrawVideoListener;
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

public class AdViewDrawVideoManager extends AdViewManager {

    /**
     * Wrapper around the caller's callback that marks the result as returned and drops show and
     * failure callbacks once the timeout has fired.
     */
    private AdViewDrawVideoListener listener;

    /**
     * 布局容器
     */
    public ViewGroup container;

    private Handler delayHandler;
    private Runnable screenRunnable;
    private boolean isTimeout;

    /**
     * 请求广告
     *
     * @param contextRef        上下文
     * @param key               广告Key
     * @param container         广告布局容器
     * @param maxTimeout        最大超时时间
     * @param adViewAdInterface Draw视频广告回调
     */
    public void requestAd(final WeakReference<Context> contextRef,
                          String key,
                          ViewGroup container,
                          int maxTimeout,
                          final AdViewDrawVideoListener adViewAdInterface
    ) {
        this.contextRef = contextRef;
        this.key = key;
        this.container = container;
        // A timeout below 3 seconds becomes 5 seconds rather than 3: 2 gives 5000 ms, while 3
        // gives 3000 ms and 8 gives 8000 ms.
        this.maxTimeoutMs = (maxTimeout < 3 ? 5 : maxTimeout) * 1000;

        isTimeout = false;
        initCallbackListener(adViewAdInterface);
        // Cancels runnables from an earlier request before new ones are created, so a stale
        // timeout cannot fail this request.
        cancelScreenHandler();
        // Bound to the calling thread's Looper, so requestAd must run on a thread that has one.
        delayHandler = new Handler();
        screenRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isResultReturn) {
                    isResultReturn = true;
                    isTimeout = true;
                    // Calls the caller's callback directly, since the wrapper would ignore it now
                    // that isTimeout is true.
                    adViewAdInterface.onAdFailed(new YdError(7423, "拉取Draw视频广告时间超时"));
                    if (adViewAdapter != null) {
                        adViewAdapter.requestTimeout();
                    }
                } else {
                    // A result already arrived, so the timeout just releases its handler.
                    cancelDelayHandler();
                }
            }
        };
        delayHandler.postDelayed(screenRunnable, maxTimeoutMs);

        mainHandler = new Handler(Looper.getMainLooper());
        mainScreenRunnable = new Runnable() {
            @Override
            public void run() {
                // Width and height are sent as 0 because the ad fills the supplied container.
                ConfigHelper.getInstance().requestConfig(key, 0, 0, 1, new ApiListener() {
                    @Override
                    public void onSuccess(AdRation adRation) {
                        // A null response leads to no callback here; the timeout runnable will
                        // report failure.
                        if (adRation != null) {
                            uuid = adRation.uuid;
                            if (adRation.adInfos != null && adRation.adInfos.size() > 0) {
                                commLayoutHelper = new CommLayoutHelper();
                                commLayoutHelper.viewManager(contextRef, key, adRation.adInfos, 12, 0, 0, new OnYqAdListener() {
                                    @Override
                                    public void onAdClick(String adId) {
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

                                    @Override
                                    public void onNativeAdReceived(List<AdInfoPoJo> adInfoPoJos) {
                                    }

                                    @Override
                                    public void onAdViewReceived(View view) {
                                        // Marked before the container work so the timeout runnable
                                        // stands down.
                                        isResultReturn = true;
                                        // The view replaces any earlier content of the container,
                                        // and a view arriving after the timeout is never attached.
                                        if (container != null && !isTimeout) {
                                            container.removeAllViews();
                                            container.addView(view);
                                        }
                                        if (listener != null) {
                                            // Passes through the wrapper, which drops it if the
                                            // timeout already fired.
                                            listener.onAdShow();
                                        }
                                    }
                                });
                            } else if (adRation.advertiser != null && adRation.advertiser.size() > 0) {
                                // Resolves to the manager's two-argument requestAd overload with a
                                // ration built from the advertiser list.
                                requestSdkAd(getRation(adRation.advertiser));
                            } else {
                                // With neither ad content nor advertisers, the request falls back
                                // to server-to-server mode under the "_draw_video" suffix.
                                doS2sMode("_draw_video");
                            }
                        }
                    }

                    private void requestSdkAd(Ration ration) {
                        requestAd(ration, "_draw_video");
                    }

                    @Override
                    public void onFailed(String error) {
                        // A config failure counts as the result, so the later timeout will not add
                        // a second failure.
                        isResultReturn = true;
                        if (listener != null) {
                            listener.onAdFailed(new YdError(error));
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
        cancelScreenHandler();
    }

    /**
     * 初始化监听
     *
     * @param adViewAdInterface 监听
     */
    private void initCallbackListener(final AdViewDrawVideoListener adViewAdInterface) {
        listener = new AdViewDrawVideoListener() {

            @Override
            public void onAdShow() {
                // Show and failure are gated by isTimeout; clicks are forwarded even after a
                // timeout.
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout) {
                    adViewAdInterface.onAdShow();
                }
            }

            @Override
            public void onAdClick(String ydadId) {
                if (adViewAdInterface != null) {
                    adViewAdInterface.onAdClick(ydadId);
                }
            }

            @Override
            public void onAdFailed(YdError error) {
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout) {
                    adViewAdInterface.onAdFailed(error);
                }
            }
        };
        // Registered under the key plus "_draw_video", the pair adapters use to find this wrapper.
        setAdListener(key, "_draw_video", listener);
    }

    /**
     * Removes both pending runnables and nulls their handlers; calling it with nothing pending
     * changes nothing.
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

    private void cancelDelayHandler() {
        if (screenRunnable != null) {
            if (delayHandler != null) {
                delayHandler.removeCallbacks(screenRunnable);
                delayHandler = null;
            }
            screenRunnable = null;
        }
    }
}
