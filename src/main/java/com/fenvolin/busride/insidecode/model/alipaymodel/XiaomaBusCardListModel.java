/*
 * Presets a BusCardListModel request. Trojan and prison-break are off, third-party-app and
 * open-auth-login are on, and the user id and token are set; the id argument comes first.
 */
package com.fenvolin.busride.insidecode.model.alipaymodel;

import com.alipay.android.phone.inside.api.model.buscode.BusCardListModel;

/**
 * 获取卡列表
 */

public class XiaomaBusCardListModel extends BusCardListModel {
    public XiaomaBusCardListModel(String alipayUserId,String authToken) {
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(true);
        setAuthToken(authToken);
        setAlipayUserId(alipayUserId);
    }
}
