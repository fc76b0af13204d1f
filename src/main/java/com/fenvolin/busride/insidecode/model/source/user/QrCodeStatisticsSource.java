/*
 * Submits a card return for the return-card model with one InsideApiClient.refundCard call, using
 * the application context kept from construction.
 */
package com.fenvolin.busride.insidecode.model.source.user;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.authbind.ReturnCardContract;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

public class QrCodeStatisticsSource implements ReturnCardContract.ReturnCardModel {
    private Context context;

    public QrCodeStatisticsSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void submitReturnCard(String phoneNumber, String cardCode, int diviseAccount, String http, ViewResponseListener responseListener) {
        // The int diviseAccount and the http string pass through unchanged with the other values.
        // The raw ViewResponseListener leaves the response type unchecked.
        InsideApiClient.getInstance().refundCard(context, phoneNumber, cardCode, diviseAccount, http, responseListener);
    }
}
