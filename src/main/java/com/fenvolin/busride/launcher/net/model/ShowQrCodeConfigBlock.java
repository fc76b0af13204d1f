/*
 * Config block holding a QR code show flag, an H5 URL and a modify time as a long; it is filled
 * from the MODE0 entry of ServiceConfigResponse.
 */
package com.fenvolin.busride.launcher.net.model;

import android.text.TextUtils;

public class ShowQrCodeConfigBlock {

    private String qrCodeShowFlag;
    private String h5CodeUrl;
    private long rechargeAmountModifyTime;

    public String getQrCodeShowFlag() {
        return qrCodeShowFlag;
    }

    public void setQrCodeShowFlag(String qrCodeShowFlag) {
        this.qrCodeShowFlag = qrCodeShowFlag;
    }

    /**
     * Only the exact string "0" makes this return true. A null flag, "1" or any other value
     * returns false.
     */
    public boolean asHideQrCode() {
        return TextUtils.equals(qrCodeShowFlag, "0");
    }

    public String getH5CodeUrl() {
        return h5CodeUrl;
    }

    public void setH5CodeUrl(String h5CodeUrl) {
        this.h5CodeUrl = h5CodeUrl;
    }

    public long getRechargeAmountModifyTime() {
        return rechargeAmountModifyTime;
    }

    public void setRechargeAmountModifyTime(long rechargeAmountModifyTime) {
        this.rechargeAmountModifyTime = rechargeAmountModifyTime;
    }
}
