/*
 * Presets a BusReceiveCardModel request. Trojan and prison-break are off, third-party-app and
 * open-auth-login are on, then the token, user id and card type are set, with the token argument
 * first.
 */
package com.fenvolin.busride.insidecode.model.alipaymodel;

import com.alipay.android.phone.inside.api.model.buscode.BusReceiveCardModel;

/**
 * 申请卡
 */

public class XiaomaBusReceiveCardModel extends BusReceiveCardModel {
    public XiaomaBusReceiveCardModel(String authToken, String alipayUserId, String cardType) {
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(true);
        setAuthToken(authToken);
        setAlipayUserId(alipayUserId);
        setCardType(cardType);

    }
}
