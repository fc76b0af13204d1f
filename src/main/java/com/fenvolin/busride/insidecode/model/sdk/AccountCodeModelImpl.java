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

/**
 * Maps each withhold contract call onto one AccountCode, RidingCode or InsideApiClient call. None
 * of the methods return data; results arrive only through the listener passed in.
 */
public class AccountCodeModelImpl implements WithholdContract.WithholdModel {
    private Context context;

    public AccountCodeModelImpl() {
        // The context is read once at construction and reused by every SDK getInstance call below.
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestWithhold(String appId, String orgCodeNew, final AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).getChannelInfo(appId, orgCodeNew, listener);
    }

    @Override
    public void requestWithholdForm(String appId, String orgCodeNew, String paymentMode, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).setPaymentMode(appId, orgCodeNew, paymentMode, listener);
    }

    @Override
    public void cancelWithholdRequest(String appId, String orgCodeNew, AccountCodeListenerAdapter listener) {
        // Despite its name, this only fetches account info and sends no cancel request.
        AccountCode.getInstance(context).getAccountInfo(appId, orgCodeNew, listener);
    }

    @Override
    public void requestWithholdDetail(String appId, String orgCodeNew, String cityCode, String token, AccountCodeListenerAdapter listener) {
        // The fifth argument is always an empty string here.
        AccountCode.getInstance(context).openWithhold(appId, orgCodeNew, cityCode, token, "", listener);
    }

    @Override
    public void cancelWithholdForm(String appId, String orgCodeNew, String extra, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).closeWithhold(appId, orgCodeNew, extra, listener);
    }

    @Override
    public void updateWithhold(String appId, String orgCodeNew, String signData, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).setChannelOrder(appId, orgCodeNew, signData, listener);
    }

    @Override
    public void fetchWithholdConfig(Context mContext, String appId, Integer isControl, String orgCodeNew, ViewResponseListener<CardConfigInfoResponse> listener) {
        // Uses the context the caller passes in, not the stored field.
        InsideApiClient.getInstance().getCardConfigInfo(mContext, appId, isControl, orgCodeNew, listener);
    }

    @Override
    public void loadWithholdState(RidingCodeListenerAdapter listener) {
        // Performs the same key data refresh as EcardModelImpl.loadOpenState.
        RidingCode.getInstance(context).updateKeyData(listener);
    }

    @Override
    public void requestWithholdCode(String appId, String orgCodeNew, OnAccountCodeListener listener) {
        AccountCode.getInstance(context).getPayConfList(appId, orgCodeNew, listener);
    }
}
