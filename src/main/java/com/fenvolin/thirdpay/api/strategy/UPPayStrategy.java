/*
 * Starts a UnionPay payment. The pay data JSON is read into UnionPayParams, and its tn and mode
 * are handed to UPPayAssistEx.startPay together with the calling activity. Failures before launch
 * report COMMON_PAY_ERR, and contract payment is answered at once with COMMON_NOT_UNSUPPORT_ERR.
 */
package com.fenvolin.thirdpay.api.strategy;

import android.app.Activity;

import com.fenvolin.thirdpay.api.Constant;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.google.gson.Gson;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：结果回到发起页面的 onActivityResult，由 XiaomaThirdPay.getPayResult 解析
 */
public class UPPayStrategy extends BasePayStrategy {

    public UPPayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        super(payParams, payCallBack);
    }

    @Override
    public void doPay() {
        Activity activity = mPayParams.getmActivity();
        if (activity == null) {
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
            return;
        }
        try {
            // Gson fills tn and mode by field name; keys missing from the JSON leave them null,
            // and startPay then receives nulls.
            UnionPayParams params = new Gson().fromJson(mPayParams.getmPayData(), UnionPayParams.class);
            UPPayAssistEx.startPay(activity, null, null, params.getTn(), params.getMode());
        } catch (Exception e) {
            e.printStackTrace();
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
        }
    }

    @Override
    public void doNoPassPay() {
        // Not offered for this channel, so the caller gets the unsupported code and no request is
        // made.
        mOnPayResultListener.onPayCallBack(Constant.COMMON_NOT_UNSUPPORT_ERR);
    }
}
