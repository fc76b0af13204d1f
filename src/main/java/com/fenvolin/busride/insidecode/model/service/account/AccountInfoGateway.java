/*
 * Supplies the card-detail screen's model by asking the AccountCode library for a user's account
 * information. The result goes to the caller's callback rather than being returned.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.CardDetailContract;

public class AccountInfoGateway implements CardDetailContract.Model {
    /**
     * Application-level Context captured once in the constructor and reused for every AccountCode
     * lookup.
     */
    private Context context;

    public AccountInfoGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 获取账户信息
     */
    @Override
    public void requestCardDetail(String userId, String accountId, AccountCodeCallback accountCodeCallback) {
        AccountCode.getInstance(context).getAccountInfo(
                userId
                , accountId
                , accountCodeCallback);
    }
}
