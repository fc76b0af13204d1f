/*
 * Re-payment model for an existing transaction. Three methods hand userId and a transaction serial
 * (tranSno) to one of AccountCode's retry-payment calls, one per payment route. A fourth queries
 * available pay ways by accountId. Results go only to the supplied AccountCodeCallback.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.PayWayContract;

public class PaymentGateway implements PayWayContract.Model {
    private Context context;

    public PaymentGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 重新支付
     */
    @Override
    public void requestPayWays(String userId, String tranSno, AccountCodeCallback accountCodeCallback) {
        AccountCode.getInstance(context).againPayment(
                userId
                , tranSno
                , accountCodeCallback);
    }

    /**
     * 微信重新支付
     */
    @Override
    public void requestPayWayUpdate(String userId, String tranSno, AccountCodeCallback accountCodeCallback) {
        // Same inputs as requestPayWays and only the AccountCode method differs, so the caller
        // picks the route by picking the method.
        AccountCode.getInstance(context).againPaymentWeiXinH5(
                userId
                , tranSno
                , accountCodeCallback);
    }

    /**
     * Cmb 方式重新支付
     */
    @Override
    public void requestPayWayDetail(String userId, String tranSno, String returnUrl,
                                    AccountCodeCallback accountCodeCallback) {
        // The only retry route that also takes returnUrl, passed third between tranSno and the
        // callback.
        AccountCode.getInstance(context).againPaymentCmb(
                userId
                , tranSno
                , returnUrl
                , accountCodeCallback);
    }

    /**
     * 查询支付方式
     */
    @Override
    public void requestPayWayCancel(String userId, String accountId, AccountCodeCallback accountCodeCallback) {
        // Takes accountId, not tranSno; RechargeGateway.requestRechargeOrder makes the same
        // queryPayWay call.
        AccountCode.getInstance(context).queryPayWay(
                userId
                , accountId
                , accountCodeCallback);
    }
}
