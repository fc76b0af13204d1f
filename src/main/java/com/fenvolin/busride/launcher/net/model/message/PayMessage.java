/*
 * Payment message on the home page, adding the trade number, names, price, status and order time
 * to messageType and createTime.
 */
package com.fenvolin.busride.launcher.net.model.message;

/**
 * 支付消息（类型 1），金额单位为分，payStatus 为 "100" 时支付成功
 */
public class PayMessage extends HomeMessage {
    private String outTradeNo;
    private String name;
    private String lineName;
    /**
     * payPrice is a string of fen, so convert it before display, e.g. "150" shows as 1.50 yuan.
     */
    private String payPrice;
    private String payStatus;
    private String actualOrderTime;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getName() {
        return name;
    }

    public String getLineName() {
        return lineName;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getActualOrderTime() {
        return actualOrderTime;
    }
}
