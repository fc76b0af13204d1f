/*
 * Holds one card channel string in a bean extending CommonRequestBody, with a plain getter and
 * setter; it is null until set.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CreateQRCodeCheckRequestBody extends CommonRequestBody {

    private String cardChannel;

    public String getCardChannel() {
        return cardChannel;
    }

    public void setCardChannel(String cardChannel) {
        this.cardChannel = cardChannel;
    }
}
