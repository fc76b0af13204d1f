/*
 * Serves the open-result model through two SDK calls. One is an AccountCode request that takes
 * user and account ids; the other is a RidingCode key-data refresh that needs only its listener.
 * Both get their singleton with the application context kept from construction.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.OpenResultContract;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.RidingCode;

public class RefundSource implements OpenResultContract.OpenResultModel {

    private Context context;

    public RefundSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }


    @Override
    public void submitOpenResult(String userId, String accountId, AccountCodeListenerAdapter listener) {
        // The SDK call here is getRefundAllBackOut. Its results and errors come back only through
        // the listener.
        AccountCode.getInstance(context).getRefundAllBackOut(userId, accountId, listener);
    }

    @Override
    public void loadOpenStatus(RidingCodeListenerAdapter listener) {
        RidingCode.getInstance(context).updateKeyData(listener);
    }
}
