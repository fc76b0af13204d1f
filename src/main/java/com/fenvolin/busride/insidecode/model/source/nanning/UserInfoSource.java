/*
 * Feeds the user-recharge model with two NanningClient calls: one reads user info for a card
 * number and one generates a recharge code. Both use the application context taken in the
 * constructor.
 */
package com.fenvolin.busride.insidecode.model.source.nanning;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.account.UserRechargeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.fenvolin.busride.insidecode.model.api.remote.NanningClient;

public class UserInfoSource implements UserRechargeContract.UserRechargeModel {
    private Context context;

    public UserInfoSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void fetchUserInfo(String cardNum,XiaomaResponseListener<UserInfoResponse> responseListener) {
        // Only the card number is sent; the listener receives a UserInfoResponse.
        NanningClient.getInstance().getUserInfo(context,cardNum,responseListener);
    }

    @Override
    public void fetchRechargeCode(String amount, String primaryCard, XiaomaResponseListener<String> responseListener) {
        // amount stays a string and primaryCard follows it. The generated code returns through the
        // listener as a String.
        NanningClient.getInstance().getGenerateCode(context,amount, primaryCard,  responseListener);
    }
}
