/*
 * Forwards a card cancellation to InsideApiClient, passing the application context captured at
 * construction and the caller's listener for the result.
 */
package com.fenvolin.busride.insidecode.model.service;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract3.CardCancelContract;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

/**
 * 解绑逻辑管理逻辑
 */
public class CardSwitchServiceImpl implements CardCancelContract.CardCancelPresenter {

    private Context context;

    public CardSwitchServiceImpl() {
        // Taking the application context here means LauncherApplicationAgent must already be
        // initialised when this object is built.
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void cancelRegistration(String cardNumber, String cardSeqNumber, int cardType, ViewResponseListener responseViewResponseListener) {
        // Always sends the fixed argument "enable" to refundCard; the card fields are passed
        // through unchanged.
        InsideApiClient.getInstance().refundCard(context, cardNumber, cardSeqNumber, cardType, "enable", responseViewResponseListener);
    }
}
