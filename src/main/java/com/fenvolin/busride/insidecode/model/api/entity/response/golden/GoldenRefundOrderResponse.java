/*
 * Holds a refund order with an MD5 digest, following the same pattern as the recharge response but
 * without an amount.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.golden;

import android.text.TextUtils;

import com.fenvolin.thirdpay.api.utils.MD5;

public class GoldenRefundOrderResponse {

    private String orderNo;
    private String refundCallbackUrl;
    private String orderExpireTime;
    private String md5;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundCallbackUrl() {
        return refundCallbackUrl;
    }

    public void setRefundCallbackUrl(String refundCallbackUrl) {
        this.refundCallbackUrl = refundCallbackUrl;
    }

    public String getOrderExpireTime() {
        return orderExpireTime;
    }

    public void setOrderExpireTime(String orderExpireTime) {
        this.orderExpireTime = orderExpireTime;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Joins orderNo, refundCallbackUrl and orderExpireTime with no separators before hashing, so
     * orderNo "A1" with url "B" gives the same input as "A" with "1B". The resulting digest must
     * equal md5 exactly, as compared by TextUtils.equals.
     */
    public boolean isValid(){
        String s = MD5.getMD5(orderNo + refundCallbackUrl + orderExpireTime);
        return TextUtils.equals(s,md5);
    }
}
