/*
 * Presets a BusAllCardListModel request. Trojan and prison-break are off, third-party-app and
 * open-auth-login are on, and the user id, token and city code are taken in that argument order.
 */
package com.fenvolin.busride.insidecode.model.alipaymodel;

import com.alipay.android.phone.inside.api.model.buscode.BusAllCardListModel;

/**
 * 查询当前城市的功能卡的信息
 */

public class XiaomaBusAllCardListModel extends BusAllCardListModel {
    public XiaomaBusAllCardListModel(String alipayUserId,String authToken,String cityCode) {
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(true);
        setAuthToken(authToken);
        setAlipayUserId(alipayUserId);
        setCityCode(cityCode);
    }
}
