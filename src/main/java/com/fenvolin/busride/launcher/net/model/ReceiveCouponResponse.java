package com.fenvolin.busride.launcher.net.model;

/**
 * 领取活动券的结果
 */
public class ReceiveCouponResponse {
    private boolean receiveSuc;
    private String code;
    private String message;

    public boolean isReceiveSuc() {
        return receiveSuc;
    }

    public void setReceiveSuc(boolean receiveSuc) {
        this.receiveSuc = receiveSuc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean asReceiveSuc() {
        return receiveSuc;
    }
}
