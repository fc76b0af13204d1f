package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.WithholdContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

/**
 * Withhold-screen model that forwards each request to the com.goldencode.lib AccountCode or to
 * InsideApiClient. Each method calls the SDK function written in its body, whatever the method
 * name suggests. The class keeps no state beyond the context.
 */
public class AccountDataSource implements WithholdContract.Model {
    private Context context;

    /**
     * Always stores the launcher's application context, so this source never keeps an Activity
     * alive.
     */
    public AccountDataSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestWithholdOpen(String orderId, String pageSize, AccountCodeCallback callback) {
        // AccountCode.getInstance is called on every request, because this class caches no SDK
        // instance.
        AccountCode.getInstance(context).getChannelInfo(orderId, pageSize, callback);
    }

    @Override
    public void requestWithholdClose(String pageNum, String accountId, String channelId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).setPaymentMode(pageNum, accountId, channelId, callback);
    }

    @Override
    public void requestPayMode(String serialno, String output, AccountCodeCallback callback) {
        // The third argument comes from BusRideHelper.getCmbPayWithoutPassUrl, which is read with
        // the stored application context.
        AccountCode.getInstance(context).openWithholdCmb(serialno, output, BusRideHelper.getCmbPayWithoutPassUrl(context), callback);
    }

    @Override
    public void requestChannelDiscount(String pageNum, String accountId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).closeWithhold(pageNum, accountId, callback);
    }

    @Override
    public void requestWithholdSwitch(String phoneNum, String output, AccountCodeCallback callback) {
        AccountCode.getInstance(context).getAccountInfo(phoneNum, output, callback);
    }

    @Override
    public void requestWithholdQuery(String accountId, String accountCode, AccountCodeCallback callback) {
        AccountCode.getInstance(context).openWithholdWeiXinH5(accountId, accountCode, callback);
    }

    @Override
    public void requestChannelUpdate(String accountId, String channelId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).closeWithholdWeiXin(accountId, channelId, callback);
    }

    @Override
    public void requestChannelStatus(String pageSize, String pageNum, AccountCodeCallback callback) {
        // The third argument is a fixed URI literal, and every caller sends the same value.
        AccountCode.getInstance(context).openWithhold(pageSize, pageNum, "xl://openpaywithoutpass:8888/alipaywithoutpass", callback);
    }

    @Override
    public void requestChannelSync(String phoneNum, String output, AccountCodeCallback callback) {
        AccountCode.getInstance(context).closeWithholdAlipay(phoneNum, output, callback);
    }

    @Override
    public void requestChannelCardConfig(Context context, String channelId, Integer isOnline, String cityCode, ViewResponseListener<CardConfigInfoResponse> responseListener) {
        // This call uses the context passed in, not the stored application context.
        InsideApiClient.getInstance().getCardConfigInfo(context, channelId, isOnline, cityCode, responseListener);
    }

    @Override
    public void requestChannelList(String channelId, ViewResponseListener responseListener) {
        // Only channelId is forwarded to switchCardSendLottery.
        InsideApiClient.getInstance().switchCardSendLottery(channelId, responseListener);
    }
}
