/*
 * Provides the auth-bind model's remote calls through InsideApiClient: fetching Alipay sign
 * parameters for an account, logging in by third-party auth, and binding an Alipay user. Login and
 * bind both deliver LoginInfo through the listener.
 */
package com.fenvolin.busride.insidecode.model.source.user;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.authbind.AuthContract;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

public class LoginRemoteSource implements AuthContract.AuthModel {
    private Context context;

    public LoginRemoteSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void queryAuthUrl(String accountId, ViewResponseListener<String> responseListener) {
        InsideApiClient.getInstance().getAlipaySignParams(context, accountId, responseListener);
    }

    @Override
    public void loginByAuth(String title, ViewResponseListener<LoginInfo> responseListener) {
        // title becomes the second argument of thirdAuth. TokenRemoteSource.fetchLoginInfo makes
        // the same call with a QR content string in that position.
        InsideApiClient.getInstance().thirdAuth(context, title, responseListener);
    }

    @Override
    public void bindByAuth(String title, ViewResponseListener<LoginInfo> responseListener) {
        InsideApiClient.getInstance().bindAlipayUser(context, title, responseListener);
    }
}
