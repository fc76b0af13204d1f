/*
 * Holds the values for a coupon purchase in a bean extending CommonRequestBody: activity id,
 * count, total amount, pay channel id and icon link. Each field has a plain getter and setter with
 * no checks.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class BuyCouponRequestBody extends CommonRequestBody {
    /**
     * 券活动ID
     */
    private String activetyId;
    /**
     * 购券数量
     */
    private int buyNumber;
    /**
     * 总金额
     */
    private int tranAmt;
    /**
     * 支付渠道ID
     */
    private String payChannelId;

    /**
     * icon链接
     */
    private String iconUrl;

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    /**
     * Stored as given; unset, this int reads as 0.
     */
    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public int getTranAmt() {
        return tranAmt;
    }

    /**
     * Any int, including zero or a negative value, is stored as given, and nothing here ties it to
     * buyNumber.
     */
    public void setTranAmt(int tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
