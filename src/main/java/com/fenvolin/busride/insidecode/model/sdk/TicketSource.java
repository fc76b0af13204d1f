/*
 * Gathers the ride QR-code data calls. Ride-code generation and card-issuer signing go through the
 * RidingCode SDK, account info through AccountCode, and the authorization, card-opening,
 * card-config, token, riding-rights and market-version lookups through InsideApiClient and
 * CouponClient. fetchRideCode and fetchQrResult return SDK results directly; every other method
 * reports through a listener. The only state is the application context from the launcher agent.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract2.QrCodeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.MarketVersionResopnse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.RidingRightsResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SelfCardOpenResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.TqrAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.utils.PayUtils2;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.RidingCode;
import tqr.ixiaoma.com.sdk.model.info.ResultDataInfo;
import tqr.ixiaoma.com.sdk.model.info.ResultRidingCode;

public class TicketSource implements QrCodeContract.QrCodeModel {
    /**
     * Application context from the launcher agent. It is used for every SDK lookup and for the
     * client calls that take a context.
     */
    private Context context;

    public TicketSource(Context context) {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }


    @Override
    public ResultRidingCode fetchRideCode(String userId, String appKey) {
        // This app key uses ride code type "80", every other card "70"
        if (TextUtils.equals("32C1C1F149739930", appKey)) {
            return RidingCode.getInstance(context).riseRidingCode(userId, "80");
        }
        // A null or unmatched appKey falls through to this line, since TextUtils.equals is false
        // when only one side is null.
        return RidingCode.getInstance(context).riseRidingCode(userId, "70");
    }

    @Override
    public void fetchTqrAuth(String userId, String signBodyData, ViewResponseListener<TqrAuthResponse> responseListener) {
        // signBodyData is forwarded unchanged to selfAuth along with the stored context and
        // userId. The listener receives a TqrAuthResponse.
        InsideApiClient.getInstance().selfAuth(context, userId, signBodyData, responseListener);
    }

    @Override
    public void fetchRidingRights(String appKey, int cardChannel, ViewResponseListener<RidingRightsResponse> responseListener) {
        // cardChannel stays an int and is passed as-is to the coupon client together with appKey.
        // No context is sent.
        CouponClient.getInstance().getRidingRights(appKey, cardChannel, responseListener);
    }

    @Override
    public ResultDataInfo fetchQrResult(String userId, String appKey, String payChannel, String marketVersion, String tokenInfo, int cardType) {
        // PayUtils2.buildPayUrl builds the pay URL from payChannel, marketVersion and cardType before the
        // SDK signs. The result is returned synchronously.
        return RidingCode.getInstance(context).updateCardIssuerSignBodyData(userId, appKey, PayUtils2.buildPayUrl(payChannel, marketVersion, cardType), tokenInfo);
    }

    @Override
    public void requestQrStatus(String signParamData, String signData, String alipayUrl, RidingCodeListenerAdapter listener) {
        // The third argument is a fixed hex literal compiled into this class, so editing it
        // changes every status request. The caller supplies the signed parameter data, the
        // signature and alipayUrl, and the outcome arrives through the riding-code listener.
        RidingCode.getInstance(context).updateCardIssuerData(signParamData, signData,"E411ACB43E6F9B5B3805AC9B14DE88D50C0929C7FFCBA391906E8B6731CF1B870ADFB6F96A050A2DA48F1CC3285565E9A0F496262B9B726645C8B61B3B1F0B49", alipayUrl, listener);
    }

    @Override
    public void loadQrStatus(RidingCodeListenerAdapter listener) {
        // This is the same key-data refresh used by the withdraw and open-result sources. It
        // carries no user or account id.
        RidingCode.getInstance(context).updateKeyData(listener);
    }

    @Override
    public void requestQrAction(String userId, String accountId, AccountCodeListenerAdapter listener) {
        // requestQrAction is answered with the SDK's account-info query for the given ids.
        AccountCode.getInstance(context).getAccountInfo(userId, accountId, listener);
    }

    @Override
    public void fetchSelfCardOpen(String appKey, ViewResponseListener<SelfCardOpenResponse> responseListener) {
        // selfCardOpen gets the stored context and appKey. The listener receives a
        // SelfCardOpenResponse.
        InsideApiClient.getInstance().selfCardOpen(context, appKey, responseListener);
    }

    @Override
    public void fetchCardConfig(String appKey,Integer channelId,String cardType, ViewResponseListener<CardConfigInfoResponse> responseListener) {
        // The arguments are passed in the order appKey, channelId, cardType. AccountDataSource
        // calls the same method with a different order and types.
        InsideApiClient.getInstance().getCardConfigInfo(context, appKey,channelId, cardType, responseListener);
    }

    @Override
    public void fetchTokenString(String appKey, ViewResponseListener<String> responseListener) {
        // generateGansuCardCode is called with appKey only, without a context. The listener
        // receives a plain String.
        InsideApiClient.getInstance().generateGansuCardCode(appKey, responseListener);
    }

    @Override
    public void fetchMarketVersion(String appKey, ViewResponseListener<MarketVersionResopnse> responseListener) {
        // The coupon client answers with a MarketVersionResopnse for the given appKey, with no
        // context passed.
        CouponClient.getInstance().getMarketVersion(appKey, responseListener);
    }


}
