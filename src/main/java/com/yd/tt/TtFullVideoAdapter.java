/*
 * Loads a full-screen video ad from the ad SDK, keeps it until the host asks to show it, and
 * forwards show, click, close and skip events. load registers the class when the SDK's full-screen
 * video class can be loaded. handle initialises the shared TTAdManagerHolder if needed and
 * requests adCount ads in the base orientation. The load callback stores the ad, calls
 * onYdAdSuccess and attaches interaction and download listeners, but only while isTimeout is
 * false. showRewardVideo plays the stored ad once and clears it, and destroy drops the reference.
 */
package com.yd.tt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

public class TtFullVideoAdapter extends AdViewVideoAdapter {
    private static final String TAG = "TtFullVideoAdapter";

    /**
     * Holds the ad from a successful, timely load until showRewardVideo plays it. It is null
     * before loading, after showing and after destroy.
     */
    private TTFullScreenVideoAd mTtFullVideoAd;

    /**
     * Tracks whether a download is in progress: set on the first active callback and cleared when
     * the SDK reports idle.
     */
    private boolean mHasShowDownloadActive = false;

    private static int networkType() {
        // Together with the prefix in load, this gives a registry key ending in "_13".
        return 13;
    }

    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            // The returned class is not needed; forName throwing is the only signal. On failure
            // the stack trace is printed and nothing is registered.
            Class.forName("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd");
            adViewAdRegistry.registerClass("头条_" + networkType(), TtFullVideoAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("full-video-error-tt == " + new YdError(error.getCode(), error.getMsg()));
        // The SDK code is appended as text after "202", so code 40001 is reported as "20240001".
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + error.getCode(), error.getMsg());
        if (null != listener) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void handle() {
        if (!isConfigDataReady()) return;

        ReportHelper.getInstance().reportRequest(key,uuid,ration,1);
        // Initialisation happens only while TTAdManagerHolder.sInit is false, using the
        // application context and the configured app id.
        if (!TTAdManagerHolder.sInit) {
            TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        }
        final TTAdManager adManager = TTAdManagerHolder.get();

        if (adManager == null) {
            disposeError(new YdError("tt_ad is not initialize"));
            return;
        }

        // adCount and orientation come from the base video adapter and are passed straight into
        // the slot, with a 1080 by 1920 image size.
        TTAdNative mTTAdNative = adManager.createAdNative(activityRef.get());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors that arrive after the request was marked as timed out are dropped, so the
                // listener does not get a failure after a timeout.
                if (!isTimeout)
                    disposeError(new YdError(code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogcatUtil.d(TAG, "onFullScreenVideoAdLoad");
                // An ad that arrives after a timeout is neither stored nor reported, so
                // showRewardVideo will find nothing to play.
                if (!isTimeout) {
                    // The display is reported at load time, before the ad is shown.
                    ReportHelper.getInstance().reportDisplay(key, uuid,ration);
                    mTtFullVideoAd = ad;
                    onYdAdSuccess();

                    mTtFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogcatUtil.d(TAG, "onAdShow");
                            // Valid exposure is reported only when a listener is attached, since
                            // the report sits inside the same null check.
                            if (null != listener) {
                                listener.onAdShow();
                                ReportHelper.getInstance().reportValidExposure(key, uuid,ration);
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            LogcatUtil.d(TAG, "onAdVideoBarClick");
                            // Bar clicks go to the base adapter and then to the click report.
                            onYdAdClick("");
                            ReportHelper.getInstance().reportClick(key, uuid,ration);
                        }

                        @Override
                        public void onAdClose() {
                            LogcatUtil.d(TAG, "onAdClose");
                            if (null != listener) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            LogcatUtil.d(TAG, "onVideoComplete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogcatUtil.d(TAG, "onSkippedVideo");
                            if (null != listener) {
                                listener.onSkipVideo();
                            }
                        }
                    });
                    mTtFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            LogcatUtil.d(TAG, "onIdle");
                            // Going idle clears the flag so a later download can set it again.
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            LogcatUtil.d(TAG, "onDownloadActive");
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogcatUtil.d(TAG, "onDownloadPaused");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogcatUtil.d(TAG, "onDownloadFailed");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogcatUtil.d(TAG, "onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogcatUtil.d(TAG, "onInstalled");
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void showRewardVideo() {
        // The base implementation runs first, even when no ad is stored.
        super.showRewardVideo();

        if (null != mTtFullVideoAd) {
            // The ad plays on the current activity. Afterwards isVideoReady is cleared and the
            // reference dropped, so a second call does nothing until handle loads a new ad.
            mTtFullVideoAd.showFullScreenVideoAd(activityRef.get());
            isVideoReady = false;
            mTtFullVideoAd = null;
        }
    }

    @Override
    public void destroy() {
        // No SDK call is made here; the reference is simply dropped, so a later showRewardVideo
        // finds nothing to play.
        mTtFullVideoAd = null;
    }
}
