/*
 * Implements the withdraw model by forwarding each call to the AccountCode or RidingCode SDK
 * singleton, which is looked up again on every call using the application context stored at
 * construction. No other state is kept. Results reach the caller only through the listener passed
 * in, never as a return value.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.WithdrawContract;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.RidingCode;

public class BalanceSource implements WithdrawContract.WithdrawModel {

    private Context context;

    public BalanceSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void submitRefund(String userId, String accountId, String userAccount, String channelId, String amount, AccountCodeListenerAdapter listener) {
        // The amount is forwarded as the caller's string without parsing. The sixth SDK argument
        // is fixed to an empty string, which no caller can set.
        AccountCode.getInstance(context).getRefundall(userId, accountId, userAccount, channelId, amount, "", listener);
    }

    @Override
    public void queryRefund(String userId, String accountId, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).queryBalance(userId, accountId, listener);
    }

    @Override
    public void cancelRefund(String userId, String accountId, AccountCodeListenerAdapter listener) {
        // getChannelIdInformationList receives userId first and accountId second, the same
        // parameter order as in queryRefund.
        AccountCode.getInstance(context).getChannelIdInformationList(userId, accountId, listener);
    }

    @Override
    public void refundBalance(String userId, String accountId, String channelId, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).getCustPayAcctrList(userId, accountId, channelId, listener);
    }

    @Override
    public void loadWithdrawInfo(RidingCodeListenerAdapter listener) {
        // This method goes to RidingCode rather than AccountCode. It asks the SDK to refresh its
        // key data, takes no user or account id, and reports through the riding-code listener.
        RidingCode.getInstance(context).updateKeyData(listener);
    }
}
