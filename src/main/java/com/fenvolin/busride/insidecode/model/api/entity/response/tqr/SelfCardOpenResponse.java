package com.fenvolin.busride.insidecode.model.api.entity.response.tqr;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class SelfCardOpenResponse implements Serializable {

    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
