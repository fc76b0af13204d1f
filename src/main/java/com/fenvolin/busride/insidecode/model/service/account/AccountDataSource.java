/*
 * Backs the withhold model with an AccountCode SDK from a different package than the sdk sources,
 * reporting through AccountCodeCallback instead of listener adapters. Most methods forward user
 * and account ids to one SDK call that opens, closes or queries withholding, sets a payment mode,
 * or reads channel or account info. Two methods go to InsideApiClient instead. The SDK call each
 * method reaches is set by its body, so read the body before wiring a new caller.
 */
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

public class AccountDataSource implements WithholdContract.Model {
    private Context context;

    public AccountDataSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestWithholdOpen(String userId, String accountId, AccountCodeCallback callback) {
        // Channel info for the user and account is read through getChannelInfo.
        AccountCode.getInstance(context).getChannelInfo(userId, accountId, callback);
    }

    @Override
    public void requestWithholdClose(String userId, String accountId, String channelId, AccountCodeCallback callback) {
        // channelId selects the payment mode to set. Apart from the card-config lookup, this is
        // the only method here that takes a channel id.
        AccountCode.getInstance(context).setPaymentMode(userId, accountId, channelId, callback);
    }

    @Override
    public void requestPayMode(String userId, String accountId, AccountCodeCallback callback) {
        // BusRideHelper builds the return URL from the application context at call time, so
        // changing that helper changes every openWithholdCmb request.
        AccountCode.getInstance(context).openWithholdCmb(userId, accountId, BusRideHelper.getCmbPayWithoutPassUrl(context), callback);
    }

    @Override
    public void requestChannelDiscount(String userId, String accountId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).closeWithhold(userId, accountId, callback);
    }

    @Override
    public void requestWithholdSwitch(String userId, String accountId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).getAccountInfo(userId, accountId, callback);
    }

    @Override
    public void requestWithholdQuery(String userId, String accountId, AccountCodeCallback callback) {
        // openWithholdWeiXinH5 takes no return URL, unlike openWithholdCmb and openWithhold.
        AccountCode.getInstance(context).openWithholdWeiXinH5(userId, accountId, callback);
    }

    @Override
    public void requestChannelUpdate(String userId, String accountId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).closeWithholdWeiXin(userId, accountId, callback);
    }

    @Override
    public void requestChannelStatus(String userId, String accountId, AccountCodeCallback callback) {
        // openWithhold receives a fixed custom-scheme URI literal as its return address, whereas
        // requestPayMode uses a helper-built one.
        AccountCode.getInstance(context).openWithhold(userId, accountId, "xl://openpaywithoutpass:8888/alipaywithoutpass", callback);
    }

    @Override
    public void requestChannelSync(String userId, String accountId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).closeWithholdAlipay(userId, accountId, callback);
    }

    @Override
    public void requestChannelCardConfig(Context context, String channelId, Integer isOnline, String cityCode, ViewResponseListener<CardConfigInfoResponse> responseListener) {
        // This uses the context passed in by the caller, not the stored application context.
        // channelId, isOnline and cityCode are forwarded in that order.
        InsideApiClient.getInstance().getCardConfigInfo(context, channelId, isOnline, cityCode, responseListener);
    }

    /**
     * The listener is a raw ViewResponseListener, so the response type is not checked at compile
     * time.
     */
    @Override
    public void requestChannelList(String appKey, ViewResponseListener responseListener) {
        // Only appKey is forwarded to switchCardSendLottery.
        InsideApiClient.getInstance().switchCardSendLottery(appKey, responseListener);
    }
}
