/*
 * Recalls a refund for a user's account by forwarding userId and accountId to
 * AccountCode.refundRecallAccount. The outcome reaches the caller only through the callback.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.VerifyContract;

public class RefundRecallGateway implements VerifyContract.Model {
    private Context context;

    public RefundRecallGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 撤回退款
     */
    @Override
    public void requestVerify(String userId, String accountId, AccountCodeCallback accountCodeCallback) {
        // Nothing is checked or remembered here, so calling twice issues two recall requests.
        AccountCode.getInstance(context).refundRecallAccount(
                userId
                , accountId
                , accountCodeCallback);
    }
}
