/*
 * Contract for card-package items: int type codes 11 to 24, plus two string flags.
 */
package com.fenvolin.busride.launcher.model.cardpackage;

public interface CardItemData {

    /**
     * String flags, kept separate from the int type codes below.
     */
    String NEW_ACTIVITY = "1";

    String OLD_ACTIVITY = "0";

    int BUS_CARD = 11;

    int COUPON = 12;

    int MERCHANT_COUPON = 13;

    int BUS_CARD_LABEL = 14;

    int COUPON_LABEL = 15;

    int MERCHANT_COUPON_LABEL = 16;

    int EMPTY_BUS_CARD = 17;

    int EMPTY_COUPON = 18;

    int EMPTY_MERCHANT_COUPON = 19;

    int NEARBY_AVAILABLE_BUS_CARD_LABEL = 20;

    int OTHER_BUS_CARD_LABEL = 21;

    int SPECIAL_CARD_LABEL = 22;

    int SPECIAL_CARD = 23;

    int EMPTY_SPECIAL_CARD = 24;


    int getItemType();
}
