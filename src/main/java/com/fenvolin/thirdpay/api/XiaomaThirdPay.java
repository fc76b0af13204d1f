/*
 * Entry point for a payment through one of six channels, held as a single static instance.
 * newInstance with params replaces that instance; toPay or toNoPassPay then stores the listener,
 * wraps the strategy for the chosen PayWay in a ThirdPay and starts it. Strategies report a
 * numeric code through PayCallBack, and getPayResult turns a returned intent into a code as well;
 * both go through sendPayResult, which calls the listener and then release. After release the
 * instance is empty and newInstance(null) returns null until new params are supplied.
 */
package com.fenvolin.thirdpay.api;

import android.content.Intent;

import com.fenvolin.thirdpay.api.callback.OnPayResultListener;
import com.fenvolin.thirdpay.api.strategy.AliPayStrategy;
import com.fenvolin.thirdpay.api.strategy.CCBPayStrategy;
import com.fenvolin.thirdpay.api.strategy.CMBPayStrategy;
import com.fenvolin.thirdpay.api.strategy.H5WXPayStrategy;
import com.fenvolin.thirdpay.api.strategy.ThirdPay;
import com.fenvolin.thirdpay.api.strategy.UPPayStrategy;
import com.fenvolin.thirdpay.api.strategy.WeChatPayStrategy;

public class XiaomaThirdPay {
	private OnPayResultListener mOnPayResultListener;
	private PayParams mPayParams;
	private static XiaomaThirdPay sInstance;
	/**
	 * Non-null params always create a fresh instance, dropping any listener of the previous one;
	 * null just returns the current one, which may be null.
	 */
	public static XiaomaThirdPay newInstance(PayParams params) {
		if(params!=null){
			sInstance = new XiaomaThirdPay(params);
		}
		return XiaomaThirdPay.sInstance;
	}

	private XiaomaThirdPay(PayParams payParams) {
		this.mPayParams = payParams;
	}
	public String getWxAppId(){
		return mPayParams.getWxAppId();
	}

	public OnPayResultListener getmOnPayResultListener() {
		return mOnPayResultListener;
	}


	public void toPay(OnPayResultListener listener) {
		ThirdPay thirdPay = getThirdPay(listener);
		// A null ThirdPay is reported as COMMON_NOT_UNSUPPORT_ERR, reaching onPayFail with
		// "暂时不支持类型支付".
		if(thirdPay!=null){
			thirdPay.pay();
		}else {
			sendPayResult(Constant.COMMON_NOT_UNSUPPORT_ERR);
		}


	}

	/**
	 * The callback closes over this instance, so a code reported after release finds mPayParams
	 * null and is dropped.
	 */
	private ThirdPay getThirdPay(final OnPayResultListener listener) {
		mOnPayResultListener = listener;
		ThirdPay thirdPay = null;
		PayWay mPayWay = mPayParams.getmPayWay();
		PayCallBack payCallBack = new PayCallBack() {
			@Override
			public void onPayCallBack(int errCode) {
				sendPayResult(errCode);
			}
		};
		switch (mPayWay) {
			case ALiPay:
				thirdPay = new ThirdPay(new AliPayStrategy(mPayParams, payCallBack));
				break;
			case WXPay:
				thirdPay = new ThirdPay(new WeChatPayStrategy(mPayParams, payCallBack));
				break;
			case UPPay:
				thirdPay = new ThirdPay(new UPPayStrategy(mPayParams, payCallBack));
				break;
			case CCBPay:
				thirdPay = new ThirdPay(new CCBPayStrategy(mPayParams, payCallBack));
				break;
			case CMBPay:
				thirdPay = new ThirdPay(new CMBPayStrategy(mPayParams, payCallBack));
				break;
			case WXH5Pay:
				thirdPay=new ThirdPay(new H5WXPayStrategy(mPayParams,payCallBack));
				break;
			default:
				break;
		}
		return thirdPay;
	}

	public void toNoPassPay(OnPayResultListener listener){
		ThirdPay thirdPay = getThirdPay(listener);
		if(thirdPay!=null){
			thirdPay.noPassPay();
		}else {
			sendPayResult(Constant.COMMON_NOT_UNSUPPORT_ERR);
		}
	}

	/**
	 * Only the listener registration from getThirdPay matters here; the ThirdPay it builds is
	 * discarded and no payment starts.
	 */
	public void setmOnPayResultListener(final OnPayResultListener onPayResultListener) {
		getThirdPay(onPayResultListener);
	}

	/**
	 * Each instance delivers at most one result: release clears mPayParams, so later calls do
	 * nothing. Example: -4 calls onPayFail(way, -4, "微信支付认证失败，拒绝支付交易").
	 */
	private void sendPayResult(int errCode) {
		if (mPayParams != null) {
			switch (errCode) {
				case Constant.COMMON_PAY_OK:
					if (mOnPayResultListener != null) {
						mOnPayResultListener.onPaySuccess(mPayParams.getmPayWay());
					}
					break;
				case Constant.COMMON_USER_CANCEL_ERR:
					if (mOnPayResultListener != null) {
						mOnPayResultListener.onPayCancel(mPayParams.getmPayWay());
					}
					break;
				default:
					if (mOnPayResultListener != null) {
						mOnPayResultListener.onPayFail(mPayParams.getmPayWay(), errCode, getErrorMsg(errCode));
					}
					break;
			}
			release();
		}

	}

	/**
	 * Any code without a case, such as -10 or 8000, falls to the default text.
	 */
	private String getErrorMsg(int errCode) {
		String errMsg;
		switch (errCode) {
			case Constant.ALI_PAY_NET_ERR:
				errMsg = "网络差导致支付失败";
				break;
			case Constant.ALI_PAY_UNKNOW_ERR:
				errMsg = "支付结果未知";
				break;
			case Constant.COMMON_NOT_UNSUPPORT_ERR:
				errMsg = "暂时不支持类型支付";
				break;
			case Constant.COMMON_PAY_ERR:
				errMsg = "支付失败";
				break;
			case Constant.COMMON_USER_CANCEL_ERR:
				errMsg = "用户主动取消支付";
				break;
			case Constant.WECHAT_AUTH_DENIED_ERR:
				errMsg = "微信支付认证失败，拒绝支付交易";
				break;
			case Constant.WECHAT_BAN_ERR:
				errMsg = "微信拒绝了支付交易";
				break;
			case Constant.WECHAT_NOT_INSTALLED_ERR:
				errMsg = "未安装微信客户端，交易失败";
				break;
			case Constant.WECHAT_SENT_FAILED_ERR:
				errMsg = "微信接收支付请求失败";
				break;
			case Constant.WECHAT_UNSUPPORT_ERR:
				errMsg = "微信版本低，不支持交易";
				break;
			default:
				errMsg = "未知错误";
				break;
		}
		return errMsg;
	}

	/**
	 * 资源回收
	 */
	public void release() {
		// Clearing sInstance makes newInstance(null) return null, so WXPayEntryActivity skips
		// setting up the WeChat API afterwards.
		if (mPayParams != null) {
			mOnPayResultListener = null;
			mPayParams = null;
			sInstance = null;
		}
	}

	public void getPayResult(Intent data) {
		// Values other than success, fail or cancel, compared without case, send nothing and leave
		// the instance in place.
		if (data == null || !data.hasExtra("pay_result")) return;
		String payResult = data.getExtras().getString("pay_result");
		if (payResult.equalsIgnoreCase("success")) {
			sendPayResult(Constant.COMMON_PAY_OK);
		} else if (payResult.equalsIgnoreCase("fail")) {
			sendPayResult(Constant.COMMON_PAY_ERR);
		} else if (payResult.equalsIgnoreCase("cancel")) {
			sendPayResult(Constant.COMMON_USER_CANCEL_ERR);
		}
	}

	/**
	 * Strategies report their outcome as one of the Constant codes or a channel's own code through
	 * this single method.
	 */
	public interface PayCallBack {
		void onPayCallBack(int code);
	}
}
