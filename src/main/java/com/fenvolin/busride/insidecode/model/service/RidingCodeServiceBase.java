/*
 * Provides the shared model calls for riding codes. Remote requests go through InsideApiClient
 * with a listener, while code registration goes through the RidingCode SDK singleton. All methods
 * use one application context taken at construction, so subclasses inherit both the context and
 * these calls.
 */
package com.fenvolin.busride.insidecode.model.service;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract3.RidingCodeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.List;

/**
 * 管理共用逻辑基类
 */
public class RidingCodeServiceBase implements RidingCodeContract.RidingCodeModel {
    //~ Instance fields --------------------------------------------------------------------------------------------------------
    protected Context context;

    //~ Constructors -----------------------------------------------------------------------------------------------------------

    /**
     * 构造器
     */
    public RidingCodeServiceBase() {
        // Needs LauncherApplicationAgent to be initialised first; using the application context
        // keeps this object from holding any Activity.
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------------


    /**
     * 查询卡列表
     *
     * @param cardInfo 卡号
     */
    @Override
    public void queryCardList(String cardInfo, String applicationCode, ViewResponseListener<List<CardInfoItem>> responseListener) {
        // Always requests type 1; subclasses that need another type call getCardTypeList directly.
        InsideApiClient.getInstance().getCardTypeList(context, cardInfo, applicationCode, 1, responseListener);
    }

    /**
     * 金色乘车码认证
     *
     * @param cardInfo     卡号
     * @param cityCode     城市code
     * @param responseView 响应
     */
    @Override
    public void authGoldenCard(String cardInfo, String cityCode, ViewResponseListener<GoldenAuthResponse> responseView) {
        InsideApiClient.getInstance().goldAuth(context, cardInfo, cityCode, responseView);
    }

    /**
     * 获取金色乘车码注册签名数据
     */
    @Override
    public ResultDataInfo queryCardInfo(String deviceReaderNumber) {
        // Runs synchronously and returns the SDK result directly. It passes the fixed second
        // argument "0" and the current login name, read through BusRideHelper.
        return RidingCode.getInstance(context)
                .registerV2GoldenCodeSignBodyData(deviceReaderNumber, "0", BusRideHelper.getLoginName(context));
    }

    /**
     * 注册金色乘车码
     *
     * @param deviceReaderNumber 公交卡信息
     * @param cityCode           城市code
     * @param childListener      响应
     */
    @Override
    public void requestRidingCode(String deviceReaderNumber, String cityCode, OnRidingCodeListener childListener) {
        // The third argument is a fixed hex string constant. The method returns nothing, so the
        // outcome is reported only through childListener.
        RidingCode.getInstance(context)
                .registerV2GoldenCode(deviceReaderNumber, cityCode,
                        "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162", childListener);
    }

    @Override
    public void syncGoldRegistration(String cardNumber, ViewResponseListener<GoldSynRegistrationResponse> responseView) {
        // Sends only the card number; the result is delivered through responseView.
        InsideApiClient.getInstance().registerGoldUser(context, cardNumber, responseView);
    }

    /**
     * 通过tqr SDK更新密钥数据
     */
    @Override
    public void setErrorCallback(RidingCodeListenerAdapter ridingCodeListenerAdapter) {
        // Calls updateKeyData on the tqr SDK's RidingCode, written fully qualified because a
        // different RidingCode class is imported. The adapter receives that SDK's callbacks.
        tqr.ixiaoma.com.sdk.RidingCode.getInstance(context).updateKeyData(ridingCodeListenerAdapter);
    }
}
