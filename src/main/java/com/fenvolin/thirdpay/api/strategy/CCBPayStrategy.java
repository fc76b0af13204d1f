/*
 * Pays through CcbMorePay, using the raw pay data as the order string, and reduces the SDK's
 * result map to COMMON_PAY_OK or COMMON_PAY_ERR on the inherited listener. The password-free
 * variant is not offered and reports COMMON_NOT_UNSUPPORT_ERR at once.
 */
package com.fenvolin.thirdpay.api.strategy;

import com.ccb.ccbnetpay.CcbMorePay;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.fenvolin.thirdpay.api.Constant;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;

import java.util.Map;

public class CCBPayStrategy extends BasePayStrategy {

    public CCBPayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        super(payParams, payCallBack);
    }

    @Override
    public void doNoPassPay() {
        mOnPayResultListener.onPayCallBack(Constant.COMMON_NOT_UNSUPPORT_ERR);
    }

    @Override
    public void doPay() {
        // getParams returns the pay data unchanged.
        String orderinfo = getParams();
        if (mPayParams.getmActivity() != null) {
            CcbMorePay.getInstance().pay(mPayParams.getmActivity(), orderinfo, new CcbPayResultListener() {

                @Override
                public void onSuccess(Map<String, String> data) {
                    if (data != null) {
                        // Keys are checked in a fixed order, and only the first one present
                        // decides: STATUS must equal Y, CCBPARAM must contain SUCCESS=Y, SUCCESS
                        // must equal Y. Example: {CCBPARAM: "ORDER=1&SUCCESS=Y"} gives
                        // COMMON_PAY_OK. {STATUS: "N", SUCCESS: "Y"} gives COMMON_PAY_ERR, because
                        // STATUS is checked first.
                        if (data.containsKey("STATUS")) {
                            String STATUS = data.get("STATUS").toString();
                            if (STATUS.equals("Y")) {// 支付成功……
                                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_OK);
                            } else {// 支付失败……
                                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                            }
                        } else if (data.containsKey("CCBPARAM")) {
                            String CCBPARAM = data.get("CCBPARAM").toString();
                            if (CCBPARAM.contains("SUCCESS=Y")) {// 支付成功……
                                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_OK);
                            } else {// 支付失败……
                                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                            }
                        } else if (data.containsKey("SUCCESS")) {
                            String SUCCESS = data.get("SUCCESS").toString();
                            if (SUCCESS.equals("Y")) {// 支付成功……
                                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_OK);
                            } else {// 支付失败……
                                mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                            }
                        } else {
                            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                        }
                    } else {
                        mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                    }
                }

                @Override
                public void onFailed(String s) {
                    mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
                }
            });
        } else {
            mOnPayResultListener.onPayCallBack(Constant.COMMON_PAY_ERR);
        }
    }

    private String getParams() {
        return mPayParams.getmPayData();
    }
}
