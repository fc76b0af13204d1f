/*
 * Requests an icon ad for a key and delivers the view or an error to the caller within a time
 * limit. requestAd applies size defaults, wraps the caller's callback, schedules a timeout on the
 * calling thread, then posts a config request to the main looper. The response builds the view
 * through CommLayoutHelper, passes an advertiser list to the SDK path, or falls back to
 * server-to-server mode. isResultReturn and isTimeout let only the first outcome through, and
 * destroy cancels the runnables and drops the wrapper.
 */
package com.yd.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yd.base.interfaces.AdViewIconListener;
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

public class AdViewIconManager extends AdViewManager {

    /**
     * Wrapper around the caller's callback that marks the result as returned, drops display and
     * failure after a timeout, and is cleared by destroy.
     */
    private AdViewIconListener listener;

    /**
     * 广告宽高
     */
    public int width;
    public int height;

    private Handler delayHandler;
    private Runnable screenRunnable;
    private boolean isTimeout;

    /**
     * 请求广告
     *
     * @param contextRef        上下文
     * @param key               广告Key
     * @param width             广告宽度
     * @param height            广告高度
     * @param maxTimeout        最大超时时间
     * @param adViewAdInterface icon广告回调
     */
    public void requestAd(final WeakReference<Context> contextRef,
                          String key,
                          int width,
                          int height,
                          int maxTimeout,
                          final AdViewIconListener adViewAdInterface
    ) {
        this.contextRef = contextRef;
        this.key = key;
        this.width = width;
        this.height = height;
        // A zero size defaults to 128 by 128; negative values pass through unchanged.
        if (this.width == 0) {
            this.width = 128;
        }

        if (this.height == 0) {
            this.height = 128;
        }
        // A timeout below 3 seconds becomes 5 seconds: 1 gives 5000 ms, 4 gives 4000 ms.
        this.maxTimeoutMs = (maxTimeout < 3 ? 5 : maxTimeout) * 1000;

        isTimeout = false;
        initCallbackListener(adViewAdInterface);
        // Clears runnables from an earlier request so its timeout cannot fail this one.
        cancelScreenHandler();
        // Bound to the calling thread's Looper, so requestAd must be called from a thread that has
        // one.
        delayHandler = new Handler();
        screenRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isResultReturn) {
                    isResultReturn = true;
                    isTimeout = true;
                    // Sent straight to the caller because the wrapper ignores failures once
                    // isTimeout is true.
                    adViewAdInterface.onAdFailed(new YdError(7423, "拉取icon广告时间超时"));
                    if (adViewAdapter != null) {
                        adViewAdapter.requestTimeout();
                    }
                } else {
                    // A result already returned, so the timeout only releases its handler.
                    cancelDelayHandler();
                }
            }
        };
        delayHandler.postDelayed(screenRunnable, maxTimeoutMs);

        mainHandler = new Handler(Looper.getMainLooper());
        mainScreenRunnable = new Runnable() {
            @Override
            public void run() {
                // The size fields are read when this runnable runs, after the defaults above were
                // applied.
                ConfigHelper.getInstance().requestConfig(key, AdViewIconManager.this.width, AdViewIconManager.this.height, 1, new ApiListener() {
                    @Override
                    public void onSuccess(AdRation adRation) {
                        // A null response gives no callback here, so the timeout reports the
                        // failure.
                        if (adRation != null) {
                            uuid = adRation.uuid;
                            if (adRation.adInfos != null && adRation.adInfos.size() > 0) {
                                commLayoutHelper = new CommLayoutHelper();
                                commLayoutHelper.viewManager(contextRef, key, adRation.adInfos, 8, AdViewIconManager.this.width, AdViewIconManager.this.height, new OnYqAdListener() {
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
                                        // Marked before notifying so the pending timeout stands
                                        // down.
                                        isResultReturn = true;
                                        if (listener != null) {
                                            if (view == null) {
                                                // A null view is turned into a failure so the caller
                                                // never receives a null icon.
                                                listener.onAdFailed(new YdError("view is null"));
                                            } else {
                                                listener.onAdDisplay(view);
                                            }
                                        }
                                    }
                                });
                            } else if (adRation.advertiser != null && adRation.advertiser.size() > 0) {
                                // Resolves to the manager's two-argument requestAd overload with a
                                // ration built from the advertiser list.
                                requestSdkAd(getRation(adRation.advertiser));
                            } else {
                                // With no ad content and no advertisers, the request falls back to
                                // server-to-server mode under the "_icon" suffix.
                                doS2sMode("_icon");
                            }
                        }
                    }

                    private void requestSdkAd(Ration ration) {
                        requestAd(ration, "_icon");
                    }

                    @Override
                    public void onFailed(String error) {
                        // A config failure counts as the result, so the timeout will not send a
                        // second failure.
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
        // After destroy, the inner layout and config callbacks find the wrapper null and deliver
        // nothing.
        listener = null;
    }

    /**
     * 初始化监听
     *
     * @param adViewAdInterface 监听
     */
    private void initCallbackListener(final AdViewIconListener adViewAdInterface) {
        listener = new AdViewIconListener() {

            @Override
            public void onAdDisplay(View ads) {
                isResultReturn = true;
                // Display is forwarded only for a non-null view that arrives before the timeout;
                // clicks below are forwarded regardless.
                if (ads != null && adViewAdInterface != null && !isTimeout) {
                    adViewAdInterface.onAdDisplay(ads);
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
        // Registered under the key plus "_icon", the same pairing adapters use to look up their
        // listener.
        setAdListener(key, "_icon", listener);
    }

    /**
     * Removes both pending runnables and nulls their handlers; when none is pending it does
     * nothing.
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
