/*
 * Presets a BusAuthModel request with open-auth-login off and no token. The sign is passed as auth
 * business data, and the push device id is set.
 */
package com.fenvolin.busride.insidecode.model.alipaymodel;

import com.alipay.android.phone.inside.api.model.buscode.BusAuthModel;

/**
 * 用户绑定
 */

public class XiaomaBusAuthModel extends BusAuthModel {
    public XiaomaBusAuthModel(String sign,String mPushDeviceId) {
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(false);
        setAuthBizData(sign);
        setPushDeviceId(mPushDeviceId);
    }
}
