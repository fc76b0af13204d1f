/*
 * Presets a BusGenModel request with the same flags as the card list requests. Its constructor
 * takes the token before the user id, then a card type.
 */
package com.fenvolin.busride.insidecode.model.alipaymodel;

import com.alipay.android.phone.inside.api.model.buscode.BusGenModel;

/**
 * 生成二维码
 */

public class XiaomaBusGenModel extends BusGenModel {
    public XiaomaBusGenModel(String authToken,String alipayUserId,String cardType) {
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(true);
        setAuthToken(authToken);
        setAlipayUserId(alipayUserId);
        setCardType(cardType);
    }
}
