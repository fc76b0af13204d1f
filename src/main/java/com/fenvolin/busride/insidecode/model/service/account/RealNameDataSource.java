/*
 * Handles real-name verification through two paths. InsideApiClient checks and authorizes a user,
 * while the RidingCode SDK builds real-name sign body data and submits signed real-name data.
 * queryRealNameInfo returns its ResultDataInfo directly; the other three methods answer through a
 * listener or RidingCodeCallback. The context used throughout is the application context from the
 * launcher agent.
 */
package com.fenvolin.busride.insidecode.model.service.account;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.RealNameContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

public class RealNameDataSource implements RealNameContract.Model {
    private Context context;

    public RealNameDataSource(Context context){
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }
    @Override
    public void requestRealNameCheck(String userId, String realName, String idCardNo, String phone, ViewResponseListener<Boolean> responseListener) {
        // All four values pass to certifyGoldUser unchanged, and the listener receives a
        // Boolean.
        InsideApiClient.getInstance().certifyGoldUser(context,userId,realName,idCardNo,phone, responseListener);
    }

    @Override
    public void requestRealNameAuth(String userId,String signBodyData, ViewResponseListener<GoldenAuthResponse> responseListener) {
        // This is the same goldAuth call that CardOpenDataSource.requestGoldenAuth makes, with the
        // same argument order.
        InsideApiClient.getInstance().goldAuth(context,userId, signBodyData, responseListener);
    }

    @Override
    public ResultDataInfo queryRealNameInfo(String userId, String realName, String idCardNo, String verifyCode, String phone) {
        // The arguments go to realNameSignBodyData in the order they arrive, and the SDK's
        // ResultDataInfo is returned without a callback.
        return RidingCode.getInstance(context).realNameSignBodyData(userId, realName, idCardNo,verifyCode, phone);
    }

    @Override
    public void requestRealNameCancel(String signParamData, String signData,RidingCodeCallback callback) {
        // The third argument is the same fixed hex literal that
        // CardOpenDataSource.requestOpenCardCancel passes to openTcard.
        RidingCode.getInstance(context).realNameData(signParamData, signData,"A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162",callback);
    }

}
