/*
 * Recharge model combining two back ends. AccountCode handles pay-way lookup and three recharge
 * submissions (standard, Cmb and WeChat H5). InsideApiClient creates the golden-code recharge
 * order and lists recharge amounts. Amounts travel as Strings throughout, unparsed and unchecked
 * here. Each method is void and reports through the callback or listener it was given.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.RechargeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRechargeOrderResponse;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

import java.util.List;

public class RechargeGateway implements RechargeContract.Model {
    /**
     * Application Context from the constructor, used only by the AccountCode calls; the
     * InsideApiClient calls here take no Context.
     */
    private Context context;

    public RechargeGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }
    /**
     * 查询可充值的支付方式
     */
    @Override
    public void requestRechargeOrder(String userId, String accountId, AccountCodeCallback accountCodeCallback) {
        // Issues queryPayWay, the same call PaymentGateway.requestPayWayCancel makes, so both
        // receive the same kind of result.
        AccountCode.getInstance(context).queryPayWay(userId
                , accountId
                , accountCodeCallback);
    }

    /**
     * 创建金码充值订单
     */
    @Override
    public void requestGoldenRecharge(String appKey, String organCode, String payChannelId, String rechargeAmount,
                                      String cardNo, String cardType,
                                      ViewResponseListener<GoldenRechargeOrderResponse> responseListener) {
        // All six values go to goldRechargeOrder in declared order, with cardNo and cardType after
        // the amount. The listener is typed for GoldenRechargeOrderResponse.
        InsideApiClient.getInstance().goldRechargeOrder(appKey, organCode, payChannelId, rechargeAmount,
                cardNo, cardType, responseListener);
    }

    /**
     * Cmb 方式充值
     */
    @Override
    public void requestRechargeCheck(String userId, String accountId, String tranAmt, String channelExtra, String orderNo, String returnUrl, AccountCodeCallback accountCodeCallback) {
        // tranAmt is a String and reaches rechargeAccountCmbV2 unparsed. tranAmt comes before
        // channelExtra.
        AccountCode.getInstance(context).rechargeAccountCmbV2(
                userId
                , accountId
                , tranAmt
                , channelExtra
                , orderNo
                , returnUrl
                , accountCodeCallback);
    }

    /**
     * 充值请求
     */
    @Override
    public void requestRechargePay(String userId, String accountId, String tranAmt,
                                   String orderNo, String returnUrl, AccountCodeCallback accountCodeCallback) {
        // Same argument order as the WeChat H5 variant below, with only the AccountCode method
        // differing. The Cmb variant adds channelExtra after tranAmt.
        AccountCode.getInstance(context).rechargeAccountV2(
                userId
                , accountId
                , tranAmt
                , orderNo
                , returnUrl
                , accountCodeCallback);
    }

    /**
     * 微信H5充值
     */
    @Override
    public void requestRechargeQuery(String userId, String accountId, String tranAmt, String orderNo, String returnUrl, AccountCodeCallback accountCodeCallback) {
        // The String named returnUrl is a data value passed fifth. The actual callback
        // is accountCodeCallback.
        AccountCode.getInstance(context).rechargeAccountWeiXinH5V2(
                userId
                , accountId
                , tranAmt
                , orderNo
                , returnUrl
                , accountCodeCallback);
    }

    /**
     * 获取充值金额
     */
    @Override
    public void requestRechargeAmounts(String appKey
            , XiaomaResponseListener<List<RechargeAmountList>> rechargeAmountListXiaomaResponseListener) {
        // Amount options are requested with appKey alone, and the listener receives a List of
        // RechargeAmountList entries.
        InsideApiClient.getInstance().getRechargeAmountList(appKey, rechargeAmountListXiaomaResponseListener);
    }
}
