/*
 * Starts a SplashAd that draws into the spread manager's viewGroup, with this adapter as its
 * OnYqAdListener; it is registered under "s2s_7" when SplashAd can be loaded. A view received
 * before the timeout signals success, clicks are forwarded, and failures mark the result as
 * returned before reaching the listener.
 */
package com.yd.s2s;

import android.view.View;

import com.server.ad.SplashAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewSpreadAdapter;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.util.List;

public class S2SSplashAdapter extends AdViewSpreadAdapter implements OnYqAdListener {

	private static int networkType() {
		return 7;
	}
	
	public static void load(AdViewAdRegistry registry) {
        try {
			if(Class.forName("com.server.ad.SplashAd") != null)
				registry.registerClass("s2s_" + networkType(), S2SSplashAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void destroy() {
		super.destroy();
	}

    @Override
    public void handle() {
    	if (listener == null) {
			LogcatUtil.i("回调监听未初始化");
		} else if (activityRef == null) {
			listener.onAdFailed(new YdError("未能获取到上下文"));
		} else {
			// adViewManagerReference must hold an AdViewSpreadManager for this cast; the SplashAd
			// instance is not kept.
			new SplashAd(activityRef.get(), key, uuid, ((AdViewSpreadManager) adViewManagerReference.get()).viewGroup, this);
		}
    }
    
    
    @Override
    protected void disposeError(YdError error) {
    	isResultReturn = true;
		if (listener != null) {
			listener.onAdFailed(error);
		}
    }

	@Override
	public void onAdClick(String entryId) {
		onYdAdClick(entryId);
	}

	@Override
	public void onAdFailed(YdError error) {
		disposeError(error);
	}

	@Override
	public void onNativeAdReceived(List<AdInfoPoJo> adInfoPoJos) {

	}

	@Override
	public void onAdViewReceived(View view) {

		// The view itself is not attached here; the SplashAd was given the container when it was
		// created.
		if (!isTimeout) {
			onYdAdSuccess();
		}

	}
}
