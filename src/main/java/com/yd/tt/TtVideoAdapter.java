/*
 * Adapts the reward-video loader of the imported ad SDK to the base video adapter. load registers
 * the class only when the SDK's reward-video class can be found. handle reports the request,
 * initializes the shared SDK holder on first use, builds an ad slot and asks for a reward video.
 * The load callback keeps the returned ad, signals success and attaches interaction and download
 * listeners that pass show, click, close and reward events to the listener and the report helper.
 * showRewardVideo plays the kept ad and then clears it, so each show needs its own successful
 * handle.
 */
package com.yd.tt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

public class TtVideoAdapter extends AdViewVideoAdapter {
	
	private static final String TAG = "TtVideoAdapter";
	/**
	 * Set to true on the first download-active callback and back to false on idle.
	 */
	private boolean mHasShowDownloadActive = false;
	private TTRewardVideoAd mttRewardVideoAd;

	private static int networkType() {
		return 5;
	}

	/**
	 * The key is "头条_" plus networkType(), so "头条_5". Class.forName throws rather than returning
	 * null when the class is absent, so the catch is what skips registration.
	 */
	public static void load(AdViewAdRegistry registry) {

		try {
			if (Class.forName("com.bytedance.sdk.openadsdk.TTRewardVideoAd") != null) {
				registry.registerClass("头条_" + networkType(), TtVideoAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}

	}


	@Override
	protected void disposeError(YdError error) {
		// The error is reported with "202" prepended to its code as text, so code 40001 is sent as
		// "20240001". The listener is told only when one is set.
		LogcatUtil.e("video-error-tt == " + new YdError(error.getCode(), error.getMsg()));
		ReportHelper.getInstance().reportError(key, uuid, ration, "202" + error.getCode(), error.getMsg());
		if (listener != null) {
			listener.onAdFailed(error);
		}
	}

	@Override
	public void handle() {
		// Nothing is reported or requested until the config data is ready.
		if (!isConfigDataReady()) {
			return;
		}
		ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
		// The SDK is initialized lazily with the application context and the place's appId, and
		// sInit stops later requests from initializing it again. activityRef must still hold an
		// activity here.
		if (!TTAdManagerHolder.sInit) {
			TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
		}

		TTAdManager adManager = TTAdManagerHolder.get();
		// A null manager goes through disposeError, which ends in listener.onAdFailed.
		if (null == adManager) {
			// 初始化失败
			disposeError(new YdError("tt_ad is not initialize"));
			return;
		}
		TTAdNative adNative = adManager.createAdNative(activityRef.get());

		// Asks for adCount ads for the configured place, with deep links allowed, a 1080x1920
		// image size and the adapter's orientation.
		AdSlot adSlot = new AdSlot.Builder().setCodeId(adPlace.adPlaceId).setSupportDeepLink(true).setAdCount(adCount).setImageAcceptedSize(1080, 1920)
				.setOrientation(orientation).build();

		adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

			@Override
			public void onError(int code, String message) {
				// Errors that arrive after the timeout flag is set are dropped, so a late failure
				// never reaches the listener.
				if(!isTimeout) {
					disposeError(new YdError(code, message));
				}
			}

			@Override
			public void onRewardVideoCached() {
				
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
				LogcatUtil.d(TAG, "onRewardVideoAdLoad");
				// A late load is ignored in the same way: the ad is not kept, reported or
				// signalled.
				if(!isTimeout) {
					ReportHelper.getInstance().reportDisplay(key, uuid, ration);
					// showRewardVideo plays this stored ad, which stays here until it is shown or
					// destroy clears it.
					mttRewardVideoAd = ttRewardVideoAd;
					onYdAdSuccess();
					mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
						@Override
						public void onAdShow() {
							LogcatUtil.d(TAG, "onAdShow");
							if (listener != null) {
								listener.onAdShow();
								// The valid exposure is reported only when a listener is set.
								ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
							}
						}
						@Override
						public void onAdVideoBarClick() {
							LogcatUtil.d(TAG, "onAdVideoBarClick");
							onYdAdClick("");
							ReportHelper.getInstance().reportClick(key, uuid, ration);
						}

						@Override
						public void onAdClose() {
							LogcatUtil.d(TAG, "onAdClose");
							if (listener != null) {
								listener.onAdClose();
							}
						}

						@Override
						public void onVideoComplete() {
							LogcatUtil.d(TAG, "onVideoComplete");
						}
						@Override
						public void onVideoError() {
							LogcatUtil.d(TAG, "onVideoError");
							// Playback errors use the same path as load errors, but they are not
							// filtered by the timeout flag.
							disposeError(new YdError("获取广告失败-TT"));
						}
						@Override
						public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
							LogcatUtil.d(TAG, "onRewardVerify");
							if (rewardVerify && listener != null) {
								// The reward is forwarded only when the verify flag is set; the
								// amount arguments are not read.
								listener.onVideoReward();
							}
						}
						@Override
						public void onSkippedVideo() {
							LogcatUtil.d(TAG, "onSkippedVideo");
						}
					});
					mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
						@Override
						public void onIdle() {
							LogcatUtil.d(TAG, "onIdle");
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
		});

	}

	@Override
	public void showRewardVideo() {
		// After the super call, the kept ad plays in the current activity. Clearing isVideoReady
		// and the reference means a second call shows nothing here until another load succeeds.
		super.showRewardVideo();
		if(mttRewardVideoAd != null){
			mttRewardVideoAd.showRewardVideoAd(activityRef.get());
			isVideoReady = false;
            mttRewardVideoAd = null;
		}
	}
	
	@Override
	public void destroy() {
		// Drops the kept ad, so a later showRewardVideo does nothing.
		this.mttRewardVideoAd = null;
	}
}
