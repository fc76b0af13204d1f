/*
 * Declares presenter, model and view roles for a ride QR code. The presenter starts queries for
 * the QR code, ride code, auth status and market version. The model either returns a
 * ResultDataInfo or ResultRidingCode directly or reports through one of three listener kinds. The
 * view receives card config, an AccountInfoBody, a QR string with a special-code flag, or an
 * exception text.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.MarketVersionResopnse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.RidingRightsResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SelfCardOpenResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.TqrAuthResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.info.ResultDataInfo;
import tqr.ixiaoma.com.sdk.model.info.ResultRidingCode;

public interface QrCodeContract {

    interface QrCodePresenter extends Detachable {

        /**
         * channelId is a boxed Integer, so it can be null. Unboxing a null into an int
         * parameter throws NullPointerException.
         */
        void queryQrCode(String appKey, Integer channelId, String cardType);

        void queryRideCode(String userId, String appKey);

        void queryAuthStatus(String userId, String appKey);

        void queryMarketVersion(String userId, String appKey);

    }

    interface QrCodeModel {

        /**
         * Unlike the listener-based methods, the result comes back as the return value, so the
         * caller waits until the call returns; quickQrType is a primitive int and cannot be null.
         */
        ResultDataInfo fetchQrResult(String userId, String appKey, String payChannel, String marketVersion, String province, int quickQrType);

        ResultRidingCode fetchRideCode(String userId, String appKey);

        void loadQrStatus(RidingCodeListenerAdapter listener);

        /**
         * cardChannel is a primitive int here, while fetchCardConfig takes its channel as a boxed
         * Integer.
         */
        void fetchRidingRights(String appKey, int cardChannel, ViewResponseListener<RidingRightsResponse> responseListener);

        void fetchSelfCardOpen(String appKey, ViewResponseListener<SelfCardOpenResponse> responseListener);

        /**
         * channelId keeps the boxed Integer type of queryQrCode's parameter, so a null can pass
         * through without unboxing.
         */
        void fetchCardConfig(String appKey, Integer channelId, String cardType, ViewResponseListener<CardConfigInfoResponse> responseListener);

        void fetchTqrAuth(String userId, String signBodyData, ViewResponseListener<TqrAuthResponse> responseListener);

        void requestQrAction(String userId, String accountId, AccountCodeListenerAdapter listener);

        /**
         * Takes two signed strings and a card number and reports through
         * RidingCodeListenerAdapter, unlike requestQrAction, which takes user and account ids and
         * uses AccountCodeListenerAdapter.
         */
        void requestQrStatus(String signParamData, String signData, String cardNo, RidingCodeListenerAdapter listener);

        void fetchTokenString(String appKey, ViewResponseListener<String> responseListener);

        void fetchMarketVersion(String appKey, ViewResponseListener<MarketVersionResopnse> responseListener);

    }

    interface QrCodeView extends LoadingView {

        void updateCardConfigInfo(CardConfigInfoResponse cardConfigInfoResponse);

        void updateAccountInfoBody(AccountInfoBody body);

        void updateCardInfo();

        /**
         * One method carries both kinds of code, told apart by the isSpecialCode flag.
         */
        void showQrCode(String qrCode, boolean isSpecialCode);

        void showException(String text);
    }
}
