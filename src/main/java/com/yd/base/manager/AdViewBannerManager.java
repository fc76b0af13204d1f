/*
 * Requests a banner ad for a key and delivers the view or an error to the caller within a time
 * limit. requestAd wraps the caller's callback, schedules a timeout runnable on the calling
 * thread, then posts a config request to the main looper. The response either builds the view
 * through CommLayoutHelper, hands an advertiser list to the SDK path, or falls back to
 * server-to-server mode. The shared flags isResultReturn and isTimeout make the first outcome win,
 * and destroy cancels both pending runnables.
 */
package com.yd.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yd.base.interfaces.AdViewBannerListener;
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

public class AdViewBannerManager extends AdViewManager {

    /**
     * Wrapper around the caller's callback that marks the result as returned and drops receive and
     * failure callbacks after a timeout; the layout helper and adapters report to it.
     */
    private AdViewBannerListener listener;

    /**
     * banner广告宽度
     */
    public int width;

    /**
     * banner广告高度
     */
    public int height;

    private Handler delayHandler;
    private Runnable screenRunnable;
    /**
     * Set only by the timeout runnable and reset at the start of each requestAd, so a result
     * arriving late is dropped instead of following the timeout failure.
     */
    private boolean isTimeout;

    /**
     * @param contextRef        上下文
     * @param key               广告Key
     * @param width             拉取宽度
     * @param height            拉取高度
     * @param maxTimeout        拉取超时
     * @param adViewAdInterface 监听
     */
    public void requestAd(
            final WeakReference<Context> contextRef,
            String key,
            int width,
            int height,
            int maxTimeout,
            final AdViewBannerListener adViewAdInterface
    ) {
        this.contextRef = contextRef;
        this.key = key;
        this.width = width;
        this.height = height;
        // The timeout is given in seconds with a floor of 3: 1 gives 3000 ms, 10 gives 10000 ms.
        this.maxTimeoutMs = (maxTimeout < 3 ? 3 : maxTimeout) * 1000;
        isTimeout = false;
        // The wrapper is built and registered before either runnable is posted, since both
        // runnables and the adapters report through it.
        initCallbackListener(adViewAdInterface);
        // Clears runnables left by an earlier call on this manager so an old timeout cannot fire
        // against the new request.
        cancelScreenHandler();
        // new Handler() binds to the calling thread's Looper, so requestAd must be called from a
        // thread that has one.
        delayHandler = new Handler();
        screenRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isResultReturn) {
                    isResultReturn = true;
                    isTimeout = true;
                    // The caller's callback is invoked directly because isTimeout is already true
                    // and the wrapper would swallow this failure.
                    adViewAdInterface.onAdFailed(new YdError(7423, "拉取Banner广告时间超时"));
                    if (adViewAdapter != null) {
                        adViewAdapter.requestTimeout();
                    }
                } else {
                    // A result already came back, so the timeout only releases its handler and
                    // reports nothing.
                    cancelDelayHandler();
                }
            }
        };
        delayHandler.postDelayed(screenRunnable, maxTimeoutMs);

        // A zero size falls back to 640 by 100; negative values pass through unchanged.
        if (this.width == 0) {
            this.width = 640;
        }

        if (this.height == 0) {
            this.height = 100;
        }

        mainHandler = new Handler(Looper.getMainLooper());
        mainScreenRunnable = new Runnable() {
            @Override
            public void run() {
                // The size is read from the fields when the runnable runs, so it includes the
                // defaults applied above.
                ConfigHelper.getInstance().requestConfig(key, AdViewBannerManager.this.width, AdViewBannerManager.this.height, 1, new ApiListener() {
                    @Override
                    public void onSuccess(AdRation adRation) {
                        // A null response produces no callback here, leaving the timeout runnable
                        // to report the failure.
                        if (adRation != null) {
                            uuid = adRation.uuid;
                            if (adRation.adInfos != null && adRation.adInfos.size() > 0) {
                                commLayoutHelper = new CommLayoutHelper();
                                commLayoutHelper.viewManager(contextRef, key, adRation.adInfos, 1, AdViewBannerManager.this.width, AdViewBannerManager.this.height, new OnYqAdListener() {
                                    @Override
                                    public void onAdClick(String adId) {
                                        if (listener != null) listener.onAdClick(adId);
                                    }

                                    @Override
                                    public void onAdFailed(YdError error) {
                                        if (listener != null) listener.onAdFailed(error);
                                    }

                                    @Override
                                    public void onNativeAdReceived(List<AdInfoPoJo> adInfoPoJos) {
                                    }

                                    @Override
                                    public void onAdViewReceived(View view) {
                                        // Marked as returned before notifying so the pending
                                        // timeout finds the result and stands down.
                                        isResultReturn = true;
                                        if (listener != null) {
                                            if (view == null) {
                                                listener.onAdFailed(new YdError("view is null"));
                                            } else {
                                                listener.onReceived(view);
                                            }
                                        }
                                    }
                                });
                            } else if (adRation.advertiser != null && adRation.advertiser.size() > 0) {
                                // Resolves to the manager's two-argument requestAd overload, not
                                // this method, passing the ration built from the advertiser list.
                                requestSdkAd(getRation(adRation.advertiser));
                            } else {
                                doS2sMode("_banner");
                            }
                        }
                    }

                    private void requestSdkAd(Ration ration) {
                        requestAd(ration, "_banner");
                    }

                    @Override
                    public void onFailed(String error) {
                        // A config failure also counts as a result, so the timeout will not report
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
    private void initCallbackListener(final AdViewBannerListener adViewAdInterface) {
        listener = new AdViewBannerListener() {

            @Override
            public void onReceived(View ads) {
                isResultReturn = true;
                // Receive and failure are gated by isTimeout; clicks below are not, so they still
                // reach the caller after a timeout.
                if (adViewAdInterface != null && !isTimeout) {
                    adViewAdInterface.onReceived(ads);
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
        // Registered under the key with the "_banner" suffix, the same key-and-suffix pairing
        // adapters use to look up their listener.
        setAdListener(key, "_banner", listener);
    }

    /**
     * Removes the timeout and config runnables from their handlers and nulls all four fields; a
     * runnable that is already null is skipped.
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
