/*
 * Adapts the withhold model contract onto external SDK singletons. Each method forwards its
 * arguments unchanged to one call on AccountCode or RidingCode, looked up with the application
 * context captured at construction; the card-config fetch goes to InsideApiClient instead. No
 * other state is kept and nothing is returned. Results reach the caller only through the listener
 * passed in, so the class imposes no call order of its own.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract2.WithholdContract;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.OnAccountCodeListener;
import tqr.ixiaoma.com.sdk.RidingCode;

public class AccountCodeModelImpl implements WithholdContract.WithholdModel {
    /**
     * Application context read once in the constructor and reused for every SDK singleton lookup
     * below.
     */
    private Context context;

    public AccountCodeModelImpl() {
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestWithhold(String userId, String accountId, final AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).getChannelInfo(userId, accountId, listener);
    }

    @Override
    public void requestWithholdForm(String userId, String accountId, String payConf, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).setPaymentMode(userId, accountId, payConf, listener);
    }

    @Override
    public void cancelWithholdRequest(String userId, String accountId, AccountCodeListenerAdapter listener) {
        // Despite the name, this only sends the SDK's getAccountInfo query, the same call
        // EcardModelImpl.requestSelfCardOpen makes.
        AccountCode.getInstance(context).getAccountInfo(userId, accountId, listener);
    }

    @Override
    public void requestWithholdDetail(String userId, String accountId, String returnUrl, String channelId, AccountCodeListenerAdapter listener) {
        // The fifth openWithhold argument is always an empty string; every other value comes
        // straight from the caller.
        AccountCode.getInstance(context).openWithhold(userId, accountId, returnUrl, channelId, "", listener);
    }

    @Override
    public void cancelWithholdForm(String userId, String accountId, String channelId, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).closeWithhold(userId, accountId, channelId, listener);
    }

    @Override
    public void updateWithhold(String userId, String accountId, String channelOrder, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).setChannelOrder(userId, accountId, channelOrder, listener);
    }

    @Override
    public void fetchWithholdConfig(Context mContext, String appKey, Integer channelId, String cardType, ViewResponseListener<CardConfigInfoResponse> listener) {
        // Uses the caller's mContext rather than the stored application context, unlike every
        // other method here.
        InsideApiClient.getInstance().getCardConfigInfo(mContext, appKey, channelId, cardType, listener);
    }

    @Override
    public void loadWithholdState(RidingCodeListenerAdapter listener) {
        // Takes no user or account and refreshes the SDK key data. EcardModelImpl.loadOpenState
        // and CodeService.cleanTqrCodeCache make the same call.
        RidingCode.getInstance(context).updateKeyData(listener);
    }

    @Override
    public void requestWithholdCode(String userId, String accountId, OnAccountCodeListener listener) {
        // Takes the SDK's own OnAccountCodeListener rather than an AccountCodeListenerAdapter like
        // the other AccountCode calls.
        AccountCode.getInstance(context).getPayConfList(userId, accountId, listener);
    }
}
