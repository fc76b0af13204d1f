/*
 * Requests a screen ad through YDSDK.Builder with requestAd(7), registered under "s2s_99" when
 * SplashAd can be loaded. A view received before the timeout is wrapped in a RelativeLayout with a
 * watermark image at the bottom-right, success is signalled, and the layout is added to viewGroup;
 * skipView, if present, is wired to skipCallback. Failures go through disposeError, which marks
 * the result as returned before notifying the listener.
 */
package com.yd.s2s;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.server.helper.YDSDK;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewScreenAdapter;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.exception.YdError;
import com.yd.config.http.HttpCallbackBytesListener;
import com.yd.config.utils.LogcatUtil;

import java.io.ByteArrayInputStream;
import java.util.List;

public class S2SScreenAdapter extends AdViewScreenAdapter {

	private static int networkType() {
		return 99;
	}
	
	public static void load(AdViewAdRegistry registry) {
        try {
			// Availability is judged by SplashAd, the same class the splash adapter checks.
			if(Class.forName("com.server.ad.SplashAd") != null)
				registry.registerClass("s2s_" + networkType(), S2SScreenAdapter.class);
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
			new YDSDK.Builder(activityRef.get()).setKey(key).setUuid(uuid)
						.setWidth(0).setHeight(0)
						.setOnAdListener(new OnYqAdListener() {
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

								if (!isTimeout) {
									View waterMarkView = getWaterMarkView(activityRef.get(), view);

									// Success is signalled before the view is attached to
									// viewGroup.
									onYdAdSuccess();
									viewGroup.addView(waterMarkView);

									if (null != skipView) {
										skipView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												skipCallback();
											}
										});
									}

								}

							}
						}).build().requestAd(7);
		}
    }
    
    
    @Override
    protected void disposeError(YdError error) {
    	isResultReturn = true;
		if (listener != null) {
			listener.onAdFailed(error);
		}
    }

	/**
	 * 获取视图水印
	 */
	private View getWaterMarkView(Context context, View view){

		// The ad view is added first so the watermark image draws above it.
		RelativeLayout layout = new RelativeLayout(context);
		layout.addView(view);

		final ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		imageView.setLayoutParams(params);

		// The image downloads asynchronously: the layout is returned at once with an empty
		// ImageView, which is filled only on success, and an error leaves it empty.
		AdHttpUtils.getInstance().doGet("http://static.adnetwork.example/ad.png", new HttpCallbackBytesListener() {
			@Override
			public void onSuccess(byte[] data) {
				Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));  // 把流转化为Bitmap图片
				imageView.setImageBitmap(bitmap);
			}

			@Override
			public void onError(Exception error) {

			}
		});

		layout.addView(imageView);

		return layout;
	}
}
