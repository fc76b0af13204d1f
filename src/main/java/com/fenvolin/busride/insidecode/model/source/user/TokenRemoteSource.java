/*
 * Backs the card-code model with three InsideApiClient calls. Two turn QR content into LoginInfo,
 * through third-party auth or Alipay user binding, and one uploads a statistics record.
 * LoginRemoteSource makes the same auth and bind calls, passing a title instead of QR content.
 */
package com.fenvolin.busride.insidecode.model.source.user;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.authbind.CardCodeContract;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

public class TokenRemoteSource implements CardCodeContract.CardCodeModel {
    private Context context;

    public TokenRemoteSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void fetchLoginInfo(String qrContent, ViewResponseListener<LoginInfo> loginInfoViewResponseListener) {
        InsideApiClient.getInstance().thirdAuth(context, qrContent, loginInfoViewResponseListener);
    }

    @Override
    public void fetchBindInfo(String qrContent, ViewResponseListener<LoginInfo> loginInfoViewResponseListener) {
        InsideApiClient.getInstance().bindAlipayUser(context, qrContent, loginInfoViewResponseListener);
    }

    @Override
    public void fetchCardCode(String actionType, long timeData, String qrContent, ViewResponseListener viewResponseListener) {
        // The event name sent is always the fixed literal shown, followed by timeData and
        // qrContent. The raw listener gets whatever the upload returns.
        InsideApiClient.getInstance().uploadPvInfo(context, "QRcodeGenStatistics", timeData, qrContent, viewResponseListener);
    }
}
