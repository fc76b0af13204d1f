/*
 * Result of claiming a coupon: asReceiveSuc reads the success flag, while code and message are
 * strings that stay null when unset.
 */
package com.fenvolin.busride.launcher.net.model;

/**
 * 领取活动券的结果
 */
public class ReceiveCouponResponse {
    private boolean receiveSuc;
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean asReceiveSuc() {
        return receiveSuc;
    }
}
