/*
 * Adds two order-number strings, orderNo and gatewayOrderNo, to CommonRequestBody. Each is null
 * until set.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class PayCallBackRequestBody extends CommonRequestBody {

    private String orderNo;

    /**
     * Set independently of orderNo, so either can be filled without the other.
     */
    private String gatewayOrderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }
}
