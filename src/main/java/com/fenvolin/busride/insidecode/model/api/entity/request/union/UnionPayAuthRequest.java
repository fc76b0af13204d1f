/*
 * Carries an access token, a phone number, a verify code, a voucher number and a QR code as plain
 * text on top of CommonRequestBody; the setters store each value as given, so nothing here checks
 * that the code or number is well formed.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.union;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class UnionPayAuthRequest extends CommonRequestBody {

    /**
     * Held as text; UnionPwdValidResponse also returns an accessToken string, though nothing in
     * this class reads from it or links the two.
     */
    private String accessToken;

    private String phoneNumber;

    private String verifyCode;

    private String voucherNum;

    private String qrCode;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(String voucherNum) {
        this.voucherNum = voucherNum;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
