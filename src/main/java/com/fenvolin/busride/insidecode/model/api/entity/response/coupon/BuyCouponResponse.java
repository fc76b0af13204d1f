/*
 * Holds the reply to a coupon purchase and lets the caller check it before use: isValid hashes
 * five of the fields in a fixed order and compares the result with signature. The setters change
 * those same fields, so setting any of them changes what isValid returns.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import android.text.TextUtils;

import com.fenvolin.thirdpay.api.utils.MD5;

import java.io.Serializable;

public class BuyCouponResponse implements Serializable {

    private String orderNo;
    private String orderExpiredTime;
    private String tranAmt;
    private String gatewayId;
    private String signature;
    private String gatewayOrderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderExpiredTime() {
        return orderExpiredTime;
    }

    public void setOrderExpiredTime(String orderExpiredTime) {
        this.orderExpiredTime = orderExpiredTime;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    /**
     * The fields are joined as orderNo, gatewayOrderNo, orderExpiredTime, tranAmt, gatewayId with
     * no separators. For example, "A1", "G2", "T", "5" and "9" hash the text "A1G2T59". A null
     * field is joined as the text "null". The comparison is exact and case-sensitive, so signature
     * must match the letter case of MD5.getMD5's output.
     */
    public boolean isValid(){

        // Signature is the MD5 of the concatenated order fields
        String string = MD5.getMD5(orderNo + gatewayOrderNo + orderExpiredTime + tranAmt + gatewayId);


        return TextUtils.equals(string,signature);
    }
}
