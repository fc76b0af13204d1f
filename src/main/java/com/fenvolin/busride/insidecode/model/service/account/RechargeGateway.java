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

/**
 * Model for the recharge screen. Pay-way and recharge calls go through AccountCode; recharge
 * amounts and golden recharge orders go through InsideApiClient.
 */
public class RechargeGateway implements RechargeContract.Model {
    private Context context;

    public RechargeGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }
    /**
     * 查询可充值的支付方式
     */
    @Override
    public void requestRechargeOrder(String channel, String cardNoHead, AccountCodeCallback accountCodeCallback) {
        // Despite its name, this only queries the available pay ways.
        AccountCode.getInstance(context).queryPayWay(channel
                , cardNoHead
                , accountCodeCallback);
    }

    /**
     * 创建金码充值订单
     */
    @Override
    public void requestGoldenRecharge(String channel, String cardNoHead, String accountType, String accountId,
                                      String cardCode, String mac,
                                      ViewResponseListener<GoldenRechargeOrderResponse> responseListener) {
        InsideApiClient.getInstance().goldRechargeOrder(channel, cardNoHead, accountType, accountId,
                cardCode, mac, responseListener);
    }

    /**
     * Cmb 方式充值
     */
    @Override
    public void requestRechargeCheck(String channel, String cardNoHead, String transId, String payCode, String token, String amount, AccountCodeCallback accountCodeCallback) {
        // amount is a String and reaches rechargeAccountCmbV2 unparsed. transId comes before
        // payCode.
        AccountCode.getInstance(context).rechargeAccountCmbV2(
                channel
                , cardNoHead
                , transId
                , payCode
                , token
                , amount
                , accountCodeCallback);
    }

    /**
     * 充值请求
     */
    @Override
    public void requestRechargePay(String channel, String cardNoHead, String transId,
                                   String payCode, String token, AccountCodeCallback accountCodeCallback) {
        AccountCode.getInstance(context).rechargeAccountV2(
                channel
                , cardNoHead
                , transId
                , payCode
                , token
                , accountCodeCallback);
    }

    /**
     * 微信H5充值
     */
    @Override
    public void requestRechargeQuery(String channel, String params, String cardNo, String transId, String accountCodeCallback, AccountCodeCallback queryCallback) {
        // The String named accountCodeCallback is a data value passed fifth. The actual callback
        // is queryCallback.
        AccountCode.getInstance(context).rechargeAccountWeiXinH5V2(
                channel
                , params
                , cardNo
                , transId
                , accountCodeCallback
                , queryCallback);
    }

    /**
     * 获取充值金额
     */
    @Override
    public void requestRechargeAmounts(String billId
            , XiaomaResponseListener<List<RechargeAmountList>> rechargeAmountListXiaomaResponseListener) {
        // Needs no context, unlike goldAuth. The amount list is delivered to the
        // XiaomaResponseListener.
        InsideApiClient.getInstance().getRechargeAmountList(billId, rechargeAmountListXiaomaResponseListener);
    }
}
