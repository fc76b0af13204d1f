/*
 * Implements the pay-way model as thin pass-throughs to the AccountCode SDK singleton, looked up
 * per call with the application context captured once in the constructor. Each method returns void
 * and hands its listener straight to the SDK, so every outcome, including a failure, arrives
 * through that listener.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.PayWayContract;

import tqr.ixiaoma.com.sdk.AccountCode;

public class DepositSource implements PayWayContract.PayWayModel {

    private Context context;

    public DepositSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void submitPayWayForm(String userId, String accountId, String tranAmt, String channelId, String returnUrl, AccountCodeListenerAdapter listener) {
        // tranAmt and returnUrl go to collectDeposits exactly as given, with no checks in this
        // class.
        AccountCode.getInstance(context).collectDeposits(userId, accountId, tranAmt, channelId, returnUrl, listener);
    }

    @Override
    public void loadPayWays(String userId, String accountId, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).queryPayWay(userId, accountId, listener);
    }

    @Override
    public void cancelPayWay(String userId, String accountId, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).getAccountInfo(userId, accountId, listener);
    }
}
