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
    public void fetchBalanceDetail(String userId, String accountId, String pageNo,
                                   String pageSize, String tranStat, String startDate,
                                   String endDate, AccountCodeCallback accountCodeCallback) {
        // All seven values are forwarded unchanged and in this order, with startDate and endDate
        // last before the callback. Any new parameter must follow getBalanceDetailList's argument
        // order.
        AccountCode.getInstance(context).getBalanceDetailList(userId
                , accountId
                , pageNo
                , pageSize
                , tranStat
                , startDate
                , endDate
                , accountCodeCallback);
    }
}
