package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.PayWayContract;

import tqr.ixiaoma.com.sdk.AccountCode;

/**
 * Pay-way model built on the tqr.ixiaoma.com.sdk AccountCode.
 */
public class DepositSource implements PayWayContract.PayWayModel {

    private Context context;

    public DepositSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void submitPayWayForm(String cardFace, String Tac, String trainingmoney, String underlyinggoods, String out_trade_no, AccountCodeListenerAdapter listener) {
        // All five form values are forwarded unchanged and in order.
        AccountCode.getInstance(context).collectDeposits(cardFace, Tac, trainingmoney, underlyinggoods, out_trade_no, listener);
    }

    @Override
    public void loadPayWays(String signInfo, String cardInfo, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).queryPayWay(signInfo, cardInfo, listener);
    }

    @Override
    public void cancelPayWay(String face_info, String pay_code, AccountCodeListenerAdapter listener) {
        // This method forwards to getAccountInfo with both strings unchanged.
        AccountCode.getInstance(context).getAccountInfo(face_info, pay_code, listener);
    }
}
