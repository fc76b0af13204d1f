package com.fenvolin.busride.launcher.net.model.message;

/**
 * 支付消息（类型 1），金额单位为分，payStatus 为 "100" 时支付成功
 */
public class PayMessage extends HomeMessage {
    private String outTradeNo;
    private String name;
    private String lineName;
    private String payPrice;
    private String payStatus;
    private String actualOrderTime;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getActualOrderTime() {
        return actualOrderTime;
    }

    public void setActualOrderTime(String actualOrderTime) {
        this.actualOrderTime = actualOrderTime;
    }
}
