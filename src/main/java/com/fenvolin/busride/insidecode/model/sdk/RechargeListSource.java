/*
 * Fetches a paged recharge and withdrawal history for the balance-update model. Every filter goes
 * to a single AccountCode SDK call, and the results are reported through the listener.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.BalanceUpdateContract;

import tqr.ixiaoma.com.sdk.AccountCode;

public class RechargeListSource implements BalanceUpdateContract.BalanceUpdateModel {
    private Context context;

    public RechargeListSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestRecharge(String userId, String accountId, String pageNo, String pageSize, String tranStat, String startDate, String endDate, AccountCodeListenerAdapter listener) {
        // Paging values and dates stay strings and keep the caller's order: page number, page
        // size, status, start, end. Nothing here checks them, so an invalid page or date range
        // reaches the SDK as given.
        AccountCode.getInstance(context).getRechargeAndWithdrawList(userId, accountId, pageNo, pageSize, tranStat, startDate, endDate, listener);
    }
}
