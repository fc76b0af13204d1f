// Stand-in for Alipay Inside (com.alipay.android.phone.inside): operation model BusReceiveCardModel.
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;

/**
 * Stores the card type unchecked.
 */
public class BusReceiveCardModel extends BaseOpenAuthModel {
    private String cardType;

    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getCardType() { return cardType; }
}
