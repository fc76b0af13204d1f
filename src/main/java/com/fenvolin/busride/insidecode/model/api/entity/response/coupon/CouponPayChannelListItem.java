/*
 * Holds one pay-channel choice for a coupon: gateway and channel ids, a channel name, a sale price
 * and description, and a selected flag, all through plain accessors.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class CouponPayChannelListItem implements Serializable {

    private String gatewayId;

    private String payChannelId;

    private String payChannelName;

    /**
     * The price is kept as text, so any arithmetic means parsing it first.
     */
    private String salePrice;

    /**
     * Starts false and lives on each item; nothing here keeps at most one item in a list selected,
     * so any such rule belongs to whoever calls setSelected.
     */
    private boolean selected;

    private String saleDesc;

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }
}
