/*
 * Gson target for the UnionPay pay data: a plain holder of the two strings tn and mode, filled
 * from JSON keys with the same names.
 */
package com.fenvolin.thirdpay.api.strategy;

/**
 * 银联支付参数：tn 为交易流水号，mode "00" 为正式环境
 */
public class UnionPayParams {
    private String tn;
    private String mode;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
