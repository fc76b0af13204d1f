/*
 * Adds a channel id and a card type to the common request fields.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class CardConfigInfoRequestBody extends CommonRequestBody {

    /**
     * An Integer rather than an int, so it stays null until setChannelId is called.
     */
    private Integer channelId;

    private String cardType;

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
