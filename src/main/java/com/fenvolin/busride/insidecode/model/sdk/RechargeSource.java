/*
 * Collects the recharge calls. Pay-way lookup, order creation and balance checking go to the
 * AccountCode SDK singleton, while the list of preset recharge amounts comes from the project's
 * InsideApiClient. The class enforces no call order and keeps no state beyond the application
 * context captured in the constructor.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.RechargeAmountContract;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

import java.util.List;

import tqr.ixiaoma.com.sdk.AccountCode;

/**
 * Describe a recharge aggregated interface to sdk.
 * <p>
 * 描述一个充值聚合sdk的接口
 */
public class RechargeSource implements RechargeAmountContract.RechargeAmountModel {
    private Context context;

    public RechargeSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void fetchRechargeBalance(String userId, String accountId, AccountCodeListenerAdapter listener) {
        // userId and accountId are passed to queryPayWay in this order.
        AccountCode.getInstance(context).queryPayWay(userId, accountId, listener);
    }

    @Override
    public void fetchRechargeOrder(String userId, String accountId, String tranAmt, String channelId, String returnUrl, AccountCodeListenerAdapter listener) {
        // The leading arguments match those of a deposit, followed by an empty sixth argument.
        // tranAmt stays a string, so a value such as "10.00" is forwarded untouched.
        AccountCode.getInstance(context).rechargeAccount(userId, accountId, tranAmt, channelId, returnUrl,"", listener);
    }

    @Override
    public void fetchRechargeCheck(String userId, String accountId, AccountCodeListenerAdapter listener) {
        // queryBalance receives userId and accountId as its two arguments.
        AccountCode.getInstance(context).queryBalance(userId, accountId, listener);
    }

    @Override
    public void fetchRechargeAmounts(String appKey, XiaomaResponseListener<List<RechargeAmountList>> responseListener) {
        // This is the only method here that does not call the SDK. appKey goes to the project's
        // API client, whose listener is typed to a list of RechargeAmountList entries.
        InsideApiClient.getInstance().getRechargeAmountList(appKey, responseListener);
    }
}
