/*
 * Concrete card model with view type 2 that otherwise behaves exactly like BaseCardModel, with or
 * without card info.
 */
package com.fenvolin.busride.insidecode.model;

import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;

public class CardInfoModel extends BaseCardModel {
    public CardInfoModel() {
        super();
    }

    public CardInfoModel(CardInfoItem cardInfo) {
        super(cardInfo);
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
