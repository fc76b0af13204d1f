/*
 * Base of the payment strategies: each subclass starts one kind of payment from the shared
 * PayParams and reports through the PayCallBack given at construction. ThirdPay calls doPay or
 * doNoPassPay on it.
 */
package com.fenvolin.thirdpay.api.strategy;

import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;

/**
 * 支付策略基类：持有支付参数和结果回调
 */
public abstract class BasePayStrategy {
    protected PayParams mPayParams;
    protected XiaomaThirdPay.PayCallBack mOnPayResultListener;

    public BasePayStrategy(PayParams payParams, XiaomaThirdPay.PayCallBack payCallBack) {
        this.mPayParams = payParams;
        this.mOnPayResultListener = payCallBack;
    }

    /**
     * 普通支付
     */
    public abstract void doPay();

    /**
     * 免密支付（签约）
     */
    public abstract void doNoPassPay();
}
