package com.fenvolin.thirdpay.api.strategy;

import com.ccb.ccbnetpay.CcbMorePay;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;

import java.util.Map;

public class CCBPayStrategy extends BasePayStrategy {

    public CCBPayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        super(payParams, payCallBack);
    }

    @Override
    public void doNoPassPay() {
        mOnPayResultListener.onPayCallBack(-99);
    }

    @Override
    public void doPay() {
        String orderinfo = getParams();
        if (mPayParams.getmActivity() != null) {
            CcbMorePay.getInstance().pay(mPayParams.getmActivity(), orderinfo, new CcbPayResultListener() {

                @Override
                public void onSuccess(Map<String, String> data) {
                    if (data != null) {
                        if (data.containsKey("STATUS")) {
                            String STATUS = data.get("STATUS").toString();
                            if (STATUS.equals("Y")) {// 支付成功……
                                mOnPayResultListener.onPayCallBack(0);
                            } else {// 支付失败……
                                mOnPayResultListener.onPayCallBack(-1);
                            }
                        } else if (data.containsKey("CCBPARAM")) {
                            String CCBPARAM = data.get("CCBPARAM").toString();
                            if (CCBPARAM.contains("SUCCESS=Y")) {// 支付成功……
                                mOnPayResultListener.onPayCallBack(0);
                            } else {// 支付失败……
                                mOnPayResultListener.onPayCallBack(-1);
                            }
                        } else if (data.containsKey("SUCCESS")) {
                            String SUCCESS = data.get("SUCCESS").toString();
                            if (SUCCESS.equals("Y")) {// 支付成功……
                                mOnPayResultListener.onPayCallBack(0);
                            } else {// 支付失败……
                                mOnPayResultListener.onPayCallBack(-1);
                            }
                        } else {
                            mOnPayResultListener.onPayCallBack(-1);
                        }
                    } else {
                        mOnPayResultListener.onPayCallBack(-1);
                    }
                }

                @Override
                public void onFailed(String s) {
                    mOnPayResultListener.onPayCallBack(-1);
                }
            });
        } else {
            mOnPayResultListener.onPayCallBack(-1);
        }
    }

    private String getParams() {
        return mPayParams.getmPayData();
    }
}
