/*
 * Holds the inputs of a golden recharge order in a bean extending CommonRequestBody: organ code,
 * pay channel id, recharge amount, card number and card type. All five are strings with plain
 * getters and setters.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.golden;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GoldenRechargeOrderRequest extends CommonRequestBody {
    private String organCode;
    private String payChannelId;
    private String rechargeAmount;
    private String cardNo;
    private String cardType;

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    /**
     * The amount is a String stored as given, with no parsing or format check; it stays null until
     * this setter runs.
     */
    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
