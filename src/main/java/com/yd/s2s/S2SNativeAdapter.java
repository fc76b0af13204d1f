/*
 * Loads native ads through NativeReq and wraps each returned AdInfoPoJo in a YdNativePojo whose
 * callbacks handle exposure, click reporting and the click action. handle starts the request,
 * defaulting the size when it is unset; the request's listener forwards clicks and failures to the
 * adapter's listener and, unless the timeout flag is set, delivers the wrapped list through
 * onAdDisplay. On each click, a wrapped pojo writes the clicked view's position into its
 * AdInfoPoJo, reports the click, then dispatches on the action type. A single ViewVisibleHelper is
 * shared by every pojo this adapter produces, and destroy releases it.
 */
package com.yd.s2s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.server.ad.NativeReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.activity.HDLaunchManager;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.h5.YdH5Activity;
import com.yd.common.helper.CommReportHelper;
import com.yd.common.helper.ViewVisibleHelper;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.listener.VisibilityListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.YdNativePojo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.config.http.HttpCallbackStringListener;
import com.yd.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class S2SNativeAdapter extends AdViewNativeAdapter{
	private NativeReq nativeReq;
	private ViewVisibleHelper viewVisibleHelper;

	private static int networkType() {
		return 3;
	}
	
	/**
	 * Registers under "s2s_3" only when NativeReq can be loaded; if the class is missing, the
	 * exception is printed and nothing is registered.
	 */
	public static void load(AdViewAdRegistry registry) {
		try {
			if(Class.forName("com.server.ad.NativeReq") != null)
				registry.registerClass("s2s_" + networkType(), S2SNativeAdapter.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The no-argument form does nothing; requests start from handle(listener).
	 */
	@Override
	public void handle(){}
	
	@Override
	public void handle(AdViewNativeListener listener) {
		// The listener is stored before the checks because every callback below reads it through
		// S2SNativeAdapter.this.listener.
		this.listener = listener;

		if (this.listener == null) {
			LogcatUtil.i("回调监听未初始化");
		} else if (activityRef == null) {
			this.listener.onAdFailed(new YdError("未能获取到上下文"));
		} else {
			// Non-positive sizes fall back to 690 by 388 independently, so width 0 with height 200
			// requests 690 by 200.
			if(width < 1)
				width = 690;
			if(height < 1)
				height = 388;

			// The request is kept in a field only so destroy can drop it.
			nativeReq = new NativeReq(activityRef.get(), key, uuid, adCount, width, height, new OnYqAdListener() {
				@Override
				public void onAdClick(String entryId) {
					// Clicks coming from the request itself are always reported with index 0.
					if (S2SNativeAdapter.this.listener != null)
						S2SNativeAdapter.this.listener.onAdClick(0, entryId);
				}

				@Override
				public void onAdFailed(YdError error) {
					// A failure marks the result as returned before it is forwarded.
					isResultReturn = true;
					if (null != S2SNativeAdapter.this.listener)
						S2SNativeAdapter.this.listener.onAdFailed(error);
				}

				@Override
				public void onNativeAdReceived(List<AdInfoPoJo> adInfoPoJos) {

					// Ads that arrive after the timeout are dropped without any callback.
					if(isTimeout)
						return;

					List responseList = new ArrayList<>();
					for (AdInfoPoJo adInfoPoJo : adInfoPoJos){
						// indexOf returns the first equal element, so an entry equal to an earlier
						// one receives that earlier index.
						responseList.add(packageObject(adInfoPoJo, adInfoPoJos.indexOf(adInfoPoJo)));
					}

					// The wrapped list keeps the input order, and an empty input yields an empty
					// list.
					if (null != S2SNativeAdapter.this.listener)
						S2SNativeAdapter.this.listener.onAdDisplay(responseList);
				}

				@Override
				public void onAdViewReceived(View view) {

				}

			});
		}
	
	
	}

	@Override
	protected void disposeError(YdError error) {

	}

	@Override
	public void destroy() {
		super.destroy();
		if (null != nativeReq) {
			nativeReq = null;
		}
		// The helper exists only if some pojo bound a view without manual reporting.
		if (null != viewVisibleHelper) {
			viewVisibleHelper.destroy();
		}
	}

	
	/**
	 * index is the ad's position in the response and is passed back with every click callback.
	 */
	private YdNativePojo packageObject(final AdInfoPoJo adInfo, final int index){
		YdNativePojo nativePojo = new YdNativePojo() {
			@Override
			public void bindViewGroup(ViewGroup viewGroup) {
				// 非手动上报时，监听视图可见后自动上报曝光
				if (!S2SNativeAdapter.this.isManualReport) {
					// Created lazily on the first bind and then shared by all pojos from this
					// adapter.
					if (null == viewVisibleHelper) {
						viewVisibleHelper = new ViewVisibleHelper();
					}
					viewVisibleHelper.registerView(viewGroup, new VisibilityListener() {
						@Override
						public void exposure() {
							// Exposure goes through reportDisplay so its once-only guard also
							// applies here.
							reportDisplay();
						}
					});
				}
			}

			@Override
			public void clickAD(final View view) {

				// Clicks rejected by CommonUtil.isValidClick do nothing at all, not even the
				// listener callback.
				if (CommonUtil.isValidClick()) {

					if (null != S2SNativeAdapter.this.listener)
						S2SNativeAdapter.this.listener.onAdClick(index, "");

					// r_pos comes from getX/getY, which are relative to the parent, and a_pos from
					// screen coordinates; for example, a view 20px into a parent that starts 100px
					// from the screen's left gives r_pos_x 20.0 and a_pos_x 120.
					adInfo.r_pos_x = view.getX();
					adInfo.r_pos_y = view.getY();

					int[] location = new int[2];
					view.getLocationOnScreen(location);
					adInfo.a_pos_x = location[0];
					adInfo.a_pos_y = location[1];

					// The click is reported before the action starts, so it is counted whichever
					// branch runs.
					CommReportHelper.getInstance().reportClick(adInfo);

					// "7" opens a mini program, "6" a deep link, anything else (including a
					// null ac_type) the click URL in the in-app browser.
					if ("7".equals(adInfo.ac_type)) {
						wakeupMiniProgram(activityRef.get(), adInfo);
					} else if("6".equals(adInfo.ac_type)){
						wakeupApp(activityRef.get(), adInfo);
					} else {
						YdH5Activity.launch(activityRef.get(), adInfo.click_url);
					}
				}
			}

			// Every view in the list gets the same handler; unlike clickAD, this handler also acts
			// on types "8" and "9".
			@Override
			public void bindClickViews(List<View> clickViews) {
				for(View view : clickViews){
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View view) {

							if (CommonUtil.isValidClick()) {

								if (null != S2SNativeAdapter.this.listener)
									S2SNativeAdapter.this.listener.onAdClick(index, "");

								adInfo.r_pos_x = view.getX();
								adInfo.r_pos_y = view.getY();

								int[] location = new int[2];
								view.getLocationOnScreen(location);
								adInfo.a_pos_x = location[0];
								adInfo.a_pos_y = location[1];

								CommReportHelper.getInstance().reportClick(adInfo);

								if ("7".equals(adInfo.ac_type)) {
									wakeupMiniProgram(activityRef.get(), adInfo);
								} else if("6".equals(adInfo.ac_type)){
									wakeupApp(activityRef.get(), adInfo);
								} else if ("8".equals(acType)) {
									try {
										// The class is looked up at runtime, so if it is absent
										// the exception is swallowed.
										if(Class.forName("com.yd.activity.HDLaunchManager") != null){
											if(!TextUtils.isEmpty(CommonUtil.channelId) && !TextUtils.isEmpty(CommonUtil.vuid)){
												// The adapter key is passed as the marker; "8" calls
												// launchBus and "9" calls launchMoney with otherwise
												// identical arguments.
												HDLaunchManager manager = new HDLaunchManager.Builder().setMarker(S2SNativeAdapter.this.key).build();

												manager.launchBus(activityRef.get(), CommonUtil.channelId, CommonUtil.vuid);
											}
										}
									} catch (ClassNotFoundException e) {}

								} else if ("9".equals(acType)) {
									try {
										if(Class.forName("com.yd.activity.HDLaunchManager") != null){
											if(!TextUtils.isEmpty(CommonUtil.channelId) && !TextUtils.isEmpty(CommonUtil.vuid)){
												HDLaunchManager manager = new HDLaunchManager.Builder().setMarker(S2SNativeAdapter.this.key).build();

												manager.launchMoney(activityRef.get(), CommonUtil.channelId, CommonUtil.vuid);
											}
										}
									} catch (ClassNotFoundException e) {}

								} else {
									YdH5Activity.launch(activityRef.get(), adInfo.click_url);
								}
							}
						}
					});
				}
			}

			@Override
			public void reportDisplay() {
				// The flag limits each pojo to one display report, whether it comes from
				// visibility or from a manual call.
				if (!isReportExposure) {
					isReportExposure = true;
					CommReportHelper.getInstance().reportDisplay(adInfo);
				}
			}

			@Override
			public void manualReportClick(View view) {
				// With a null view, the click is still reported, carrying whatever positions an
				// earlier click left in adInfo.
				if (null != view) {
					adInfo.r_pos_x = view.getX();
					adInfo.r_pos_y = view.getY();

					int[] location = new int[2];
					view.getLocationOnScreen(location);
					adInfo.a_pos_x = location[0];
					adInfo.a_pos_y = location[1];
				}

				CommReportHelper.getInstance().reportClick(adInfo);
			}

			@Override
			public void render() {
			}
		};

		nativePojo.title = adInfo.title;
		nativePojo.desc = adInfo.description;
		nativePojo.iconUrl = adInfo.logo_icon;
		nativePojo.imgUrl = adInfo.img_url;
		nativePojo.uuid = uuid;
		nativePojo.appPage = adInfo.click_url;
		nativePojo.acType = adInfo.ac_type;
		// Type "1" gets the download label; every other type, including null, gets the details
		// label.
		if ("1".equals(adInfo.ac_type)) {
			//title 应用名称  desc 应用简介
			nativePojo.btnText = "开始下载";
		} else {
			nativePojo.btnText = "查看详情";
		}

		return nativePojo;
	}


	/**
	 * Reports code 1 after starting the deep link and code 3 whenever it falls back to opening
	 * click_url in the browser, either because deep_url is empty or because the launch threw.
	 */
	private void wakeupApp(Context context, AdInfoPoJo poJo){

		try {
			if(!TextUtils.isEmpty(poJo.deep_url)){

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets startActivity work when the Context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(poJo.deep_url));
				context.startActivity(intent);
				Toast.makeText(context, "正在启动", Toast.LENGTH_SHORT).show();
				CommReportHelper.getInstance().reportDeepLink(poJo.deeplink_notice_urls, 1);
			}else {

				YdH5Activity.launch(context, poJo.click_url);

				CommReportHelper.getInstance().reportDeepLink(poJo.deeplink_notice_urls, 3);
			}
		}catch (Exception e){
			e.printStackTrace();

			YdH5Activity.launch(context, poJo.click_url);
			CommReportHelper.getInstance().reportDeepLink(poJo.deeplink_notice_urls, 3);
		}
	}

	/**
	 * Sends a release-type mini program launch, then fires a GET on click_url whose result is
	 * ignored; any exception is only printed, with no browser fallback.
	 */
	private void wakeupMiniProgram(Context context, AdInfoPoJo adInfo){

		try {
			IWXAPI api = WXAPIFactory.createWXAPI(context, adInfo.wxAppId);
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = adInfo.miniProgramOriginId; // 填小程序原始ID
			// A blank path such as "  " is skipped, so the mini program opens its default page.
			if(!TextUtils.isEmpty(adInfo.miniPath) && adInfo.miniPath.trim().length() > 0){
				req.path = adInfo.miniPath; // 拉起小程序 path 路径
			}
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

			api.sendReq(req);

			AdHttpUtils.getInstance().doGet(adInfo.click_url, new HttpCallbackStringListener() {
				@Override
				public void onSuccess(String data) {

				}

				@Override
				public void onError(Exception error) {

				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
