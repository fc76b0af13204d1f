/*
 * Serves the account-card model by delegating to the AccountCode SDK singleton, looked up on each
 * call with the application context stored at construction. Two methods accept the SDK's own
 * OnAccountCodeListener, while getChannelIdInformationList takes the project's
 * AccountCodeListenerAdapter. Callers must therefore pass the listener type that each signature
 * names.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.AccountCardContract;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.OnAccountCodeListener;

public class PayConfSource implements AccountCardContract.AccountCardModel {
    private Context context;

    public PayConfSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestAccountCode(String userId, String accountId, OnAccountCodeListener accountCodeListener) {
        // Requests the pay-configuration list for this user and account. The result comes back
        // through the listener.
        AccountCode.getInstance(context).getPayConfList(userId, accountId, accountCodeListener);
    }

    @Override
    public void getAccountInfo(String userId, String accountId, OnAccountCodeListener accountCodeListener) {
        AccountCode.getInstance(context).getAccountInfo(userId, accountId, accountCodeListener);
    }

    @Override
    public void getChannelIdInformationList(String userId, String accountId, AccountCodeListenerAdapter accountCodeListener) {
        AccountCode.getInstance(context).getChannelIdInformationList(userId, accountId, accountCodeListener);
    }
}
