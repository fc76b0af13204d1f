/*
 * Payment channels, each with a number that toString returns as text, e.g. WXPay gives "1".
 */
package com.fenvolin.thirdpay.api;

public enum PayWay {
    ALiPay(0), WXPay(1), UPPay(2), CMBPay(3), CCBPay(4),WXH5Pay(5);

    int mPayWay;

    PayWay(int i) {
        mPayWay = i;
    }

    @Override
    public String toString() {
        return String.valueOf(mPayWay);
    }
}
