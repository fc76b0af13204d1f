/*
 * Backs the pay-mode model with two AccountCode SDK calls, againPayWay and queryPayWay. Both use
 * the application context captured in the constructor for the singleton lookup.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.PayModeContract;

import tqr.ixiaoma.com.sdk.AccountCode;

public class PayWaySource implements PayModeContract.PayModeModel {

    private Context context;

    public PayWaySource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void submitPayModeForm(String userId, String accountId, String tranSno, String channelId, String returnUrl, AccountCodeListenerAdapter listener) {
        // Compared with a deposit, tranSno takes the third slot where an amount would go. The
        // sixth SDK argument is fixed to an empty string.
        AccountCode.getInstance(context).againPayWay(userId, accountId, tranSno, channelId, returnUrl, "", listener);
    }

    @Override
    public void loadPayModes(String userId, String accountId, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).queryPayWay(userId, accountId, listener);
    }
}
