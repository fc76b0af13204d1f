/*
 * Card model that wraps an optional CardInfoItem and exposes its fields, returning empty strings
 * when no card info was given; subclasses provide the view type.
 */
package com.fenvolin.busride.insidecode.model;

import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;

public abstract class BaseCardModel extends ItemModel {
    private CardInfoItem cardInfo;

    public BaseCardModel() {
        super();
    }

    public BaseCardModel(CardInfoItem cardInfo) {
        super();
        this.cardInfo = cardInfo;
    }

    public CardInfoItem getCardInfo() {
        return cardInfo;
    }

    /**
     * Only card status 1 or 2 counts as usable. A missing cardInfo counts as status 0, so the card
     * is unusable.
     */
    public boolean isUsable() {
        int cardStatus = cardInfo != null ? cardInfo.getCardStatus() : 0;
        return cardStatus == 1 || cardStatus == 2;
    }

    public String getCardName() {
        return cardInfo != null ? cardInfo.getCardName() : "";
    }

    /**
     * Always empty here; subclasses may override it.
     */
    public String getDescription() {
        return "";
    }

    public String getCardNo() {
        return cardInfo != null ? cardInfo.getCardNo() : "";
    }

    public String getIconUrl() {
        return cardInfo != null ? cardInfo.getIconUrl() : "";
    }

    public String getCardImage() {
        return cardInfo != null ? cardInfo.getCardImage() : "";
    }
}
