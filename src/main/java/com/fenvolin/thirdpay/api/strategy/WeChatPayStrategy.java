/*
 * Starts a WeChat in-app payment and waits for its result on a local broadcast. doPay checks the
 * activity and that WeChat is installed, then builds a PayReq from the seven fields of the pay
 * data JSON. It registers a one-shot receiver before sending the request; the receiver passes the
 * result code to the callback and unregisters itself. Contract payment is answered with
 * COMMON_NOT_UNSUPPORT_ERR.
 */
package com.fenvolin.thirdpay.api.strategy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvolin.thirdpay.api.Constant;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信APP支付：结果由 WXPayEntryActivity 以本地广播送回
 */
public class WeChatPayStrategy extends BasePayStrategy {
    /**
     * Action and extra key of the result broadcast; the sender must use these exact strings and
     * put the result in the extra as an int.
     */
    public static final String WECHAT_PAY_RESULT_ACTION = "com.tencent.mm.opensdk.WECHAT_PAY_RESULT_ACTION";
    public static final String WECHAT_PAY_RESULT_EXTRA = "com.tencent.mm.opensdk.WECHAT_PAY_RESULT_EXTRA";

    /**
     * Set in doPay and used by the receiver, so the receiver relies on doPay having run first.
     */
    private LocalBroadcastManager mBroadcastManager;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes each registration deliver a single result; a second
            // broadcast is not seen.
            mBroadcastManager.unregisterReceiver(this);
            // A broadcast without the extra is treated as COMMON_PAY_ERR.
            mOnPayResultListener.onPayCallBack(intent.getIntExtra(WECHAT_PAY_RESULT_EXTRA, Constant.COMMON_PAY_ERR));
        }
    };

    public WeChatPayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        super(payParams, payCallBack);
    }

    @Override
    public void doPay() {
        Activity activity = mPayParams.getmActivity();
        if (activity == null) {
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
            return;
        }
        // This client is built with the app id from PayParams and is used for the install check
        // and for sending; the id inside the pay data is registered below.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), mPayParams.getWxAppId());
        if (!wxApi.isWXAppInstalled()) {
            mOnPayResultListener.onPayCallBack(Constant.WECHAT_NOT_INSTALLED_ERR);
            return;
        }
        try {
            // getString throws JSONException for any missing key, so all seven fields are required
            // and a gap ends in COMMON_PAY_ERR.
            JSONObject json = new JSONObject(mPayParams.getmPayData());
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            // Registers the app id from the payload, the one the request is signed for.
            wxApi.registerApp(req.appId);
            mBroadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
            // The receiver is registered before sendReq so that a result arriving quickly is not
            // lost.
            mBroadcastManager.registerReceiver(mReceiver, new IntentFilter(WECHAT_PAY_RESULT_ACTION));
            // false means the request never left, so no broadcast will come: the receiver is
            // removed and the send error is reported instead.
            if (!wxApi.sendReq(req)) {
                mBroadcastManager.unregisterReceiver(mReceiver);
                mOnPayResultListener.onPayCallBack(Constant.WECHAT_SENT_FAILED_ERR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
        }
    }

    @Override
    public void doNoPassPay() {
        mOnPayResultListener.onPayCallBack(Constant.COMMON_NOT_UNSUPPORT_ERR);
    }
}
