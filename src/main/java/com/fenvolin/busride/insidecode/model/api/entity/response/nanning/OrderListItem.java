/*
 * Holds one order row: an order time, an amount, an order type and a state text, all Strings read
 * and written through plain accessors.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.nanning;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class OrderListItem implements Serializable {

    private String orderTime;

    /**
     * The amount stays text, with no number parsing here.
     */
    private String trAmt;

    private String orderType;

    /**
     * The state arrives as ready text, unlike ActivityOrderList.RecordsBean, which maps status
     * codes to resources itself.
     */
    private String orderStateChinese;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getTrAmt() {
        return trAmt;
    }

    public void setTrAmt(String trAmt) {
        this.trAmt = trAmt;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStateChinese() {
        return orderStateChinese;
    }

    public void setOrderStateChinese(String orderStateChinese) {
        this.orderStateChinese = orderStateChinese;
    }
}
