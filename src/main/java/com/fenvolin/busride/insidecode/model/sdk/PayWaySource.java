package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.PayModeContract;

import tqr.ixiaoma.com.sdk.AccountCode;

/**
 * Pay-mode model built on the tqr.ixiaoma.com.sdk AccountCode.
 */
public class PayWaySource implements PayModeContract.PayModeModel {

    private Context context;

    public PayWaySource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void submitPayModeForm(String cardKey, String cardFaceInfo, String amount, String underlyingGoodsInfo, String payWayGroup, AccountCodeListenerAdapter listener) {
        // The sixth argument is always an empty string, and the other five values pass unchanged.
        AccountCode.getInstance(context).againPayWay(cardKey, cardFaceInfo, amount, underlyingGoodsInfo, payWayGroup, "", listener);
    }

    @Override
    public void loadPayModes(String cardInfo, String cardIdInfo, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).queryPayWay(cardInfo, cardIdInfo, listener);
    }
}
