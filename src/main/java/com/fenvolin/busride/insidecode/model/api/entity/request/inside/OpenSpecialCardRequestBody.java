/*
 * Adds four strings to the common request fields: operation type, card type, identity number and
 * coupon id.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.inside;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class OpenSpecialCardRequestBody extends CommonRequestBody {

    /**
     * The type fields are Strings too, and nothing here checks their values. Each is null until
     * set.
     */
    private String operationType;

    private String cardType;

    private String identityNumber;

    /**
     * Independent of the other fields, so it may be left null.
     */
    private String couponId;

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
