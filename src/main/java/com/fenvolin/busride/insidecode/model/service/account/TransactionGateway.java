/*
 * Fetches a paged transaction list for an account by passing userId, accountId, page number and
 * page size to AccountCode. Results are sent to the callback.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.TransactionContract;

public class TransactionGateway implements TransactionContract.Model {
    private Context context;

    public TransactionGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 获取交易列表
     */
    @Override
    public void requestTransactionList(String userId, String accountId, String pageNo, String pageSize, AccountCodeCallback accountCodeCallback) {
        // Page values stay Strings. The fifth argument is fixed at "3" and the next two are empty
        // strings, so callers cannot vary them.
        AccountCode.getInstance(context).getTransactionList(userId
                , accountId
                , pageNo
                , pageSize
                , "3"
                , ""
                , ""
                , accountCodeCallback);
    }
}
