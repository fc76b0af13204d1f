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

/**
 * QR code model that mixes tqr.ixiaoma.com.sdk calls with InsideApiClient and CouponClient
 * requests.
 */
public class TicketSource implements QrCodeContract.QrCodeModel {
    private Context context;

    /**
     * The context argument is ignored, and the field always holds the launcher's application
     * context.
     */
    public TicketSource(Context context) {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }


    @Override
    public ResultRidingCode fetchRideCode(String faceInfo, String cardNum) {
        // This card id uses ride code type "80", every other card "70"
        if (TextUtils.equals("3296B34AC79F5010", cardNum)) {
            return RidingCode.getInstance(context).riseRidingCode(faceInfo, "80");
        }
        // A null or unmatched cardNum falls through to this line, since TextUtils.equals is false
        // when only one side is null.
        return RidingCode.getInstance(context).riseRidingCode(faceInfo, "70");
    }

    @Override
    public void fetchTqrAuth(String cardInfo, String faceInfo, ViewResponseListener<TqrAuthResponse> responseListener) {
        InsideApiClient.getInstance().selfAuth(context, cardInfo, faceInfo, responseListener);
    }

    @Override
    public void fetchRidingRights(String faceInfo, int from, ViewResponseListener<RidingRightsResponse> responseListener) {
        // CouponClient takes no context here.
        CouponClient.getInstance().getRidingRights(faceInfo, from, responseListener);
    }

    @Override
    public ResultDataInfo fetchQrResult(String cardInfo, String cardNum, String payInfo, String groupInfo, String tokenInfo, int cardType) {
        // PayUtils2.buildPayUrl builds the pay URL from payInfo, groupInfo and cardType before the
        // SDK signs. The result is returned synchronously.
        return RidingCode.getInstance(context).updateCardIssuerSignBodyData(cardInfo, cardNum, PayUtils2.buildPayUrl(payInfo, groupInfo, cardType), tokenInfo);
    }

    @Override
    public void requestQrStatus(String cardInfo, String cardIdInfo, String alipayUrl, RidingCodeListenerAdapter listener) {
        // The third argument is a fixed hex literal, different from the one in CardOpenDataSource
        // and RealNameDataSource.
        RidingCode.getInstance(context).updateCardIssuerData(cardInfo, cardIdInfo,"E411ACB43E6F9B5B3805AC9B14DE88D50C0929C7FFCBA391906E8B6731CF1B870ADFB6F96A050A2DA48F1CC3285565E9A0F496262B9B726645C8B61B3B1F0B49", alipayUrl, listener);
    }

    @Override
    public void loadQrStatus(RidingCodeListenerAdapter listener) {
        RidingCode.getInstance(context).updateKeyData(listener);
    }

    @Override
    public void requestQrAction(String signAppNo, String accFundAcctType, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).getAccountInfo(signAppNo, accFundAcctType, listener);
    }

    @Override
    public void fetchSelfCardOpen(String orderId, ViewResponseListener<SelfCardOpenResponse> responseListener) {
        InsideApiClient.getInstance().selfCardOpen(context, orderId, responseListener);
    }

    @Override
    public void fetchCardConfig(String cityCode,Integer cardType,String isOnline, ViewResponseListener<CardConfigInfoResponse> responseListener) {
        // The arguments are passed in the order cityCode, cardType, isOnline. AccountDataSource
        // calls the same method with a different order and types.
        InsideApiClient.getInstance().getCardConfigInfo(context, cityCode,cardType, isOnline, responseListener);
    }

    @Override
    public void fetchTokenString(String orderId, ViewResponseListener<String> responseListener) {
        // No context is passed to generateGansuCardCode.
        InsideApiClient.getInstance().generateGansuCardCode(orderId, responseListener);
    }

    @Override
    public void fetchMarketVersion(String cityCode, ViewResponseListener<MarketVersionResopnse> responseListener) {
        CouponClient.getInstance().getMarketVersion(cityCode, responseListener);
    }


}
