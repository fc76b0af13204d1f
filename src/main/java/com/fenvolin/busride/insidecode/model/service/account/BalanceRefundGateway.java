/*
 * Backs the refund flow. Three methods forward a user and account to AccountCode for a balance
 * query, the refund-channel list and a refund request, and a fourth sends a refund order through
 * InsideApiClient. Every method is void, so results arrive only on the callback or listener passed
 * in. The AccountCode calls share one Context fetched at construction. No method validates its
 * arguments or keeps state between calls.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.RefundContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRefundOrderResponse;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

public class BalanceRefundGateway implements RefundContract.Model {
    private Context context;

    public BalanceRefundGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 查询余额
     */
    @Override
    public void requestRefundAccount(String userId, String accountId, AccountCodeCallback accountCodeCallback) {
        // Balance is read through queryBalance with userId then accountId, and the outcome reaches
        // the callback.
        AccountCode.getInstance(context).queryBalance(
                userId
                , accountId
                , accountCodeCallback);
    }

    /**
     * 获取退款渠道列表
     */
    @Override
    public void requestRefundChannels(String userId, String accountId, AccountCodeCallback accountCodeCallback) {
        // Same argument order as requestRefundAccount; only the AccountCode method differs.
        AccountCode.getInstance(context).getRefundChannelList(
                userId
                , accountId
                , accountCodeCallback);
    }

    /**
     * 请求退款
     */
    @Override
    public void requestWithdraw(String userId, String accountId, String channelId, String orderNo, String returnUrl, AccountCodeCallback accountCodeCallback) {
        // Uses the V2 refund call, where channelId comes before orderNo.
        AccountCode.getInstance(context).refundAccountV2(
                userId
                , accountId
                , channelId
                , orderNo
                , returnUrl
                , accountCodeCallback);
    }

    /**
     * 金码退款
     */
    @Override
    public void requestRefundOrder(String appKey, String organCode, String payChannelId, XiaomaResponseListener<GoldenRefundOrderResponse> responseListener) {
        // Unlike goldAuth, this call takes no context. payChannelId is a String and is passed on
        // without parsing or range checks.
        InsideApiClient.getInstance().goldRefundOrder(appKey, organCode, payChannelId, responseListener);
    }
}
