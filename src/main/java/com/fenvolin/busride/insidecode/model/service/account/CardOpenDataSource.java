/*
 * Supports card opening through three channels. The RidingCode SDK builds and submits open-card
 * sign data, InsideApiClient handles the auth request and the server-side sync of an opened card,
 * and AccountCode reads account info. queryAccountAuth is the only method that returns a value, a
 * ResultDataInfo from the SDK; every other method reports through a callback or listener.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.OpenCardContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSyncOpenCardResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

public class CardOpenDataSource implements OpenCardContract.Model {

    private Context context;

    public CardOpenDataSource() {
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestGoldenAuth(String userId, String signBodyData, ViewResponseListener<GoldenAuthResponse> responseListener) {
        InsideApiClient.getInstance().goldAuth(context, userId, signBodyData, responseListener);
    }

    @Override
    public void requestOpenCardCancel(String signParamData, String signData, RidingCodeCallback callback) {

        // openTcard receives the caller's sign parameters and signature plus a fixed hex literal,
        // the same one RealNameDataSource.requestRealNameCancel passes. Editing one copy without
        // the other makes them differ. Results arrive through RidingCodeCallback.
        RidingCode.getInstance(context).openTcard(signParamData,signData,"A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162",callback);
    }

    @Override
    public ResultDataInfo queryAccountAuth(String userId, String accountId) {
        // Returns the SDK's open-card sign body data for these ids directly to the caller, with no
        // callback involved.
        return RidingCode.getInstance(context).getOpenTcardSignBodyData(userId, accountId);
    }


    @Override
    public void requestOpenCardSync(String cardNo, String thirdUserId, String appKey, ViewResponseListener<GoldSyncOpenCardResponse> responseListener) {
        // cardNo, thirdUserId and appKey go to openGoldCard in that order, after the stored
        // context.
        InsideApiClient.getInstance().openGoldCard(context, cardNo, thirdUserId, appKey, responseListener);
    }

    @Override
    public void requestOpenCard(String userId, String accountId, AccountCodeCallback callback) {
        AccountCode.getInstance(context).getAccountInfo(userId, accountId, callback);
    }
}
