package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.BalanceDetailContract;

public class BalanceDetailGateway implements BalanceDetailContract.DetailModel {
    private Context context;

    public BalanceDetailGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 获取余额明细列表
     */
    @Override
    public void fetchBalanceDetail(String channel, String cardNoHead, String transId,
                                   String payCode, String token, String createTime,
                                   String flag, AccountCodeCallback accountCodeCallback) {
        // All seven values are forwarded unchanged and in this order, with createTime and flag
        // last before the callback. Any new parameter must follow getBalanceDetailList's argument
        // order.
        AccountCode.getInstance(context).getBalanceDetailList(channel
                , cardNoHead
                , transId
                , payCode
                , token
                , createTime
                , flag
                , accountCodeCallback);
    }
}
