/*
 * Loads one page of account transactions for the transaction-list model through a single
 * AccountCode SDK call. It uses the application context captured in the constructor and sends
 * results to the listener.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.TransactionListContract;

import tqr.ixiaoma.com.sdk.AccountCode;

public class TransactionSource implements TransactionListContract.TransactionListModel {
    private Context context;

    public TransactionSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * pageNo and pageSize arrive as strings and are forwarded without conversion, so "1" and "20"
     * reach the SDK exactly as written.
     */
    @Override
    public void fetchTransactions(String userId, String accountId, String pageNo, String pageSize, AccountCodeListenerAdapter listener) {
        // Every query passes a fixed "3" followed by two empty strings after the page values.
        AccountCode.getInstance(context).getTransactionList( userId, accountId,pageNo, pageSize,"3","", "", listener);
    }
}
