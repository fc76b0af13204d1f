/*
 * Thin front for payments: holds one strategy chosen by the caller and forwards pay to its doPay
 * and noPassPay to its doNoPassPay.
 */
package com.fenvolin.thirdpay.api.strategy;

/**
 * 支付入口，交给具体的支付策略
 */
public class ThirdPay {
    private BasePayStrategy mPayStrategy;

    public ThirdPay(BasePayStrategy payStrategy) {
        this.mPayStrategy = payStrategy;
    }

    public void pay() {
        mPayStrategy.doPay();
    }

    public void noPassPay() {
        mPayStrategy.doNoPassPay();
    }
}
