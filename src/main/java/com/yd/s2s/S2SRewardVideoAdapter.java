/*
 * Wraps S2SRewardVideoAD as a reward video adapter registered under "s2s_5". handle creates and
 * loads the ad with this adapter as its listener; onLoad reports a display and signals success
 * unless the load timed out, and showRewardVideo then opens S2SRewardVideoActivity. Completion,
 * clicks, closing and errors are passed to the adapter's listener, and clicks are also reported
 * through ReportHelper.
 */
package com.yd.s2s;

import android.content.Intent;

import com.server.ad.video.reward.OnS2SRewardVideoADListener;
import com.server.ad.video.reward.S2SRewardVideoAD;
import com.server.ad.video.reward.S2SRewardVideoActivity;
import com.server.comm.S2SADError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

public class S2SRewardVideoAdapter extends AdViewVideoAdapter implements OnS2SRewardVideoADListener {

	private S2SRewardVideoAD s2SRewardVideoAD = null;

	private static int networkType() {
		return 5;
	}
	
	public static void load(AdViewAdRegistry registry) {
        try {
			if(Class.forName("com.server.ad.video.reward.S2SRewardVideoAD") != null)
				registry.registerClass("s2s_" + networkType(), S2SRewardVideoAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void disposeError(YdError error) {
		if (null != listener)
			listener.onAdFailed(error);
	}

	@Override
	public void destroy() {
		super.destroy();
		if(s2SRewardVideoAD != null)
			s2SRewardVideoAD.destroy();
	}

	@Override
	public void handle() {

		if (listener == null) {
			LogcatUtil.i("回调监听未初始化");
		} else if (activityRef == null) {
			listener.onAdFailed(new YdError("未能获取到上下文"));
		} else {
			// The ad is kept so destroy can release it.
			s2SRewardVideoAD = new S2SRewardVideoAD(activityRef.get(), key, uuid, this);

			s2SRewardVideoAD.loadAd();
		}
	}

	@Override
	public void showRewardVideo() {

		super.showRewardVideo();

		// The activity starts only when a listener is set, and onAdShow fires before the launch.
		if(null != listener){
			listener.onAdShow();

			Intent intent = new Intent(activityRef.get(), S2SRewardVideoActivity.class);
			activityRef.get().startActivity(intent);
		}
	}

	@Override
	public void onLoad() {

		// The display is reported when loading finishes, not when the video is shown.
		if (!isTimeout) {
			// 上报曝光
			ReportHelper.getInstance().reportDisplay(key, uuid, ration);

			onYdAdSuccess();
		}
	}

	@Override
	public void onComplete() {
		if (listener != null) {
			listener.onVideoReward();
		}
	}

	@Override
	public void onClick() {
		onYdAdClick("");

		// 上报点击
		ReportHelper.getInstance().reportClick(key, uuid, ration);
	}

	@Override
	public void onClose() {
		if(null != listener)
			listener.onAdClose();
	}

	@Override
	public void onError(S2SADError error){
		// Converts the SDK error's code and message into a YdError for the shared failure path.
		disposeError(new YdError(error.getCode(), error.getMsg()));
	}
	
}
