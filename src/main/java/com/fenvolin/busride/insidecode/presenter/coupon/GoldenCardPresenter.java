/*
 * Runs coupon purchases for a coupon-buy view, including a flow that first registers the user
 * through the goldencode library. registerGolden() reads signed data from the model, authenticates
 * with signBodyData, then pays with signParamData and the returned sign. It then stores the golden
 * third-party user in the saved login info and calls purchaseAndPay(). purchaseAndPay() creates
 * the order and either passes it to view.gotoPay() or, for pkgId "3", extracts the order number
 * and amount and sends a channel-specific buy request through buyByChannel(). Failures in the
 * registration steps and in the buy callbacks go through showBuyFailed(), which hides loading and
 * shows a toast on the UI thread.
 */
package com.fenvolin.busride.insidecode.presenter.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.model.info.GCUserInfo;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.google.gson.internal.LinkedTreeMap;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.contract.coupon.CouponBuyContract;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.service.coupon.TicketGateway;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.PayTypeMapper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GoldenCardPresenter implements CouponBuyContract.CouponBuyView {

	private static final String TAG = GoldenCardPresenter.class.getSimpleName();
	private CouponBuyContract.CouponBuyPresenter model;
	private CouponBuyContract.CouponBuyDetailView view;
	/**
	 * Application context used for toasts, preferences and account lookups, so these calls do not
	 * need the view.
	 */
	private Context context;

	public GoldenCardPresenter(CouponBuyContract.CouponBuyDetailView view) {
		this.view = view;
		this.model = new TicketGateway();
		this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
	}

	@Override
	public void detach() {
		view = null;
	}

	public void loadCouponDetail(String couponId) {
		view.showLoading();
		model.requestBuyDetail(couponId, new XiaomaResponseListener() {

			@Override
			public void onSuccess(Object data) {
				CouponBuyDetailResponse response = (CouponBuyDetailResponse) data;
				onBuyDetailLoaded(response);
			}

			@Override
			public void onError(Throwable throwable, String msg) {
				ToastHelper.showLongMessage(context,msg);
				view.hideLoading();
			}

			public void onBuyDetailLoaded(CouponBuyDetailResponse data) {
				view.getBuyDetailSuc(data);
				view.hideLoading();
			}
		});
	}

	public void purchaseAndPay(String pkgId, String productId, String channel, int quantity) {
		model.requestCouponOrder(productId, channel, quantity, new XiaomaResponseListener() {
			@Override
			public void onSuccess(Object data) {
				// For pkgId "3" the order response is read as a Gson LinkedTreeMap, and its
				// gatewayOrderNo and tranAmt values are turned into strings for buyByChannel();
				// any other pkgId passes the raw response to gotoPay().
				if (pkgId.equals("3")) {
					LinkedTreeMap<String, Object> maps = (LinkedTreeMap<String, Object>) data;
					String orderNo = maps.get("gatewayOrderNo").toString();
					String amount = maps.get("tranAmt").toString();
					// buyByChannel() switches on the mapped pay type and handles "1", "2" and "6";
					// the fixed product id string is passed through unchanged.
					buyByChannel(orderNo, amount, "19014301", PayTypeMapper.toPlatformPayType(channel));
				} else {
					view.gotoPay(channel, data);
				}
			}

			@Override
			public void onError(Throwable throwable, String msg) {
				ToastHelper.showLongMessage(context,msg);
				// The toast uses context and works after detach(), but view is null-checked before
				// hiding loading.
				if (view != null) {
					view.hideLoading();
				}
			}
		});
	}

	private boolean isViewAttached() {
		return view != null && view.getAttachActivity() != null;
	}

	/**
	 * Every caller checks isViewAttached() first because view.getAttachActivity() is used before
	 * posting; the posted task checks again, since detach() can run before it executes.
	 */
	private void showBuyFailed() {
		view.getAttachActivity().runOnUiThread(() -> {
			if (!isViewAttached()) return;
			view.hideLoading();
			ToastHelper.showShortMessage(context,"活动太火爆了，购买失败，请稍后再试");
		});
	}

	/**
	 * 构建 GOLDEN 渠道的第三方用户信息
	 */
	private LoginInfo.ThridUserListEntity buildThirdUser(GCUserInfo userInfo) {
		LoginInfo.ThridUserListEntity thirdUser = new LoginInfo.ThridUserListEntity();
		thirdUser.setChannelId(CommonConstant.CHANEL_TYPE_GOLDEN);
		thirdUser.setUserId(userInfo.getCodeUserId());
		return thirdUser;
	}

	public void registerGolden(String pkgId, String productId, String channel, int quantity) {
		String loginAccountId2 = BusRideHelper.getLoginAccountId(context);
		// getCouponInfo() returns synchronously. A result code other than "00000", or a blank
		// signParamData or signBodyData, ends the flow with a failure toast and a log entry before
		// any network call.
		ResultDataInfo resultDataInfo = model.getCouponInfo(loginAccountId2);
		String resultCode = resultDataInfo.getResultCode();
		String resultMsg = resultDataInfo.getResultMsg();
		String signParamData = resultDataInfo.getSignParamData();
		String signBodyData = resultDataInfo.getSignBodyData();
		if (!resultCode.equals("00000")) {
			if (isViewAttached()) {
				showBuyFailed();
			}
			Log.e(TAG, "resultCode = " + resultCode + " resultMsg = " + resultMsg);
			return;
		}

		if (TextUtils.isEmpty(signParamData) || TextUtils.isEmpty(signBodyData)) {
			if (isViewAttached()) {
				showBuyFailed();
			}
			Log.e(TAG, "signParamData = " + signParamData + " signBodyData = " + signBodyData);
			return;
		}

		// signBodyData is authenticated first; the sign that comes back is paired with
		// signParamData in requestCouponPay().
		model.authGoldenCard(loginAccountId2, signBodyData, new ViewResponseListener(view.getAttachActivity(),view) {

			@Override
			public void onSuccess(Object data) {

				GoldenAuthResponse response = (GoldenAuthResponse) data;
				onAuthSuccess(response);
			}

			@Override
			public void onError(Throwable throwable, String msg) {
				Log.e(TAG, msg, throwable);
				if (isViewAttached()) {
					showBuyFailed();
				}
			}

			public void onAuthSuccess(GoldenAuthResponse data) {
				if (view == null) return;
				model.requestCouponPay(signParamData, data.getSign(),
						new RidingCodeCallback(view.getAttachActivity(),
								view, "registerGoldenCode") {
							@Override
							public void onFail(String resultCode, String resultMsg) {
								Log.e(TAG, "registerGoldenCode: resultCode = " + resultCode + " resultMsg = " + resultMsg);
								if (isViewAttached()) {
									showBuyFailed();
								}
							}

							@Override
							public void onSuccess(String resultCode, String resultMsg, Object responseData) {
								// The base handler runs first, then attachment is checked again,
								// because the pay call may finish after detach().
								super.onSuccess(resultCode, resultMsg, responseData);
								if (!isViewAttached()) return;
								if (responseData instanceof GCUserInfo) {
									GCUserInfo userInfo = (GCUserInfo) responseData;
									// The registration sync is not awaited: its callbacks only
									// log, and the purchase below continues regardless of its
									// outcome.
									syncRegistration(userInfo.getCodeUserId());
									LoginInfo loginInfo = PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
									if (loginInfo != null) {
										if (loginInfo.getThridUserList() != null) {
											// A golden entry is added only if none with that
											// channel id is stored yet, so repeated registrations
											// do not duplicate it. Example: a stored list holding
											// one entry of another channel ends with two entries.
											// A null list is replaced by a new one-element list,
											// and the changed LoginInfo is saved back under the
											// same key.
											boolean hasStoredGolden = false;
											List<LoginInfo.ThridUserListEntity> thridUserList = loginInfo.getThridUserList();
											for (LoginInfo.ThridUserListEntity userListEntity : thridUserList) {
												if (CommonConstant.CHANEL_TYPE_GOLDEN == userListEntity.getChannelId()) {
													hasStoredGolden = true;
													break;
												}
											}
											if (!hasStoredGolden) {
												LoginInfo.ThridUserListEntity goldenUser = buildThirdUser(userInfo);
												thridUserList.add(goldenUser);
											}
										} else {
											List<LoginInfo.ThridUserListEntity> data = new ArrayList<>();
											LoginInfo.ThridUserListEntity goldenUser = buildThirdUser(userInfo);
											data.add(goldenUser);
											loginInfo.setThridUserList(data);
										}
										PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
									}
									purchaseAndPay(pkgId, productId, channel, quantity);
								} else {
									// Any response that is not a GCUserInfo fails the purchase
									// without registering anything.
									showBuyFailed();
								}
							}
						});
			}
		});
	}

	private void syncRegistration(String codeUserId) {
		// Uses view.getAttachActivity() directly; its only caller runs after the attachment check
		// in the pay callback.
		model.syncGoldRegistration(codeUserId, new ViewResponseListener(view.getAttachActivity(),view) {

			@Override
			public void onSuccess(Object data) {

				GoldSynRegistrationResponse response = (GoldSynRegistrationResponse) data;
				onSyncSuccess(response);
			}

			@Override
			public void onError(Throwable throwable, String msg) {
				Log.e(TAG, "syncRegistration fail");
			}

			public void onSyncSuccess(GoldSynRegistrationResponse data) {
				Log.d(TAG, "syncRegistration suc");
			}
		});
	}

	/**
	 * 直连平台支付
	 */
	private void buyByChannel(String orderNo, String amount, String productId, String channel) {
		if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(amount)) return;
		// Channels "1" and "6" send the buy request at once, "6" also passing a callback URL from
		// BusRideHelper. Channel "2" sends its request only if WeChat is installed and otherwise
		// shows a toast on the UI thread. Any other value does nothing.
		switch (channel) {
			case "1":
				model.requestCouponBuy(BusRideHelper.getLoginAccountId(context), productId, orderNo, amount,
						createBuyCallback(channel));
				break;
			case "2":
				if (BusRideHelper.isWeChatInstalled(context)) {
					model.requestCouponCancel(BusRideHelper.getLoginAccountId(context),
							productId, orderNo, amount,
							createBuyCallback(channel));
				} else {
					view.getAttachActivity().runOnUiThread(() -> {
						if (isViewAttached()) {
							view.hideLoading();
							ToastHelper.showShortMessage(context, "手机未安装微信，请安装微信客户端");
						}
					});
				}
				break;
			case "6":
				model.requestCouponBuyWithChannel(BusRideHelper.getLoginAccountId(context),
						productId, orderNo, amount,
						BusRideHelper.getCmbPayCallbackUrl(context),
						createBuyCallback(channel));
				break;
			default:
				break;
		}
	}

	private AccountCodeCallback createBuyCallback(String channel) {
		// The tag string includes the channel. gotoPay() is posted to the UI thread, and
		// attachment is checked again inside the task because detach() can run before it executes.
		return new AccountCodeCallback(view.getAttachActivity(),view, "buyMarketingTicket channel = " + channel) {
			@Override
			public void onSuccess(String resultCode, String resultMsg, Object data) {
				super.onSuccess(resultCode, resultMsg, data);
				if (!isViewAttached()) return;
				view.getAttachActivity().runOnUiThread(() -> {
					if (!isViewAttached()) return;
					view.gotoPay(channel, data);
				});
			}

			@Override
			public void onFail(String resultCode, String resultMsg) {
				super.onFail(resultCode, resultMsg);
				if (!isViewAttached()) return;
				showBuyFailed();
			}
		};
	}
}
