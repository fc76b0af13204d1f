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
         * quickPayFlag is a boxed Integer, so it can be null. Unboxing a null into an int
         * parameter throws NullPointerException.
         */
        void queryQrCode(String quickQrCode, Integer quickPayFlag, String cardNo);

        void queryRideCode(String url, String cardNo);

        void queryAuthStatus(String token, String url);

        void queryMarketVersion(String token, String url);

    }

    interface QrCodeModel {

        /**
         * fetchQrResult and fetchRideCode return their results directly instead of through a
         * listener. The caller waits until they finish, and calling them on the main thread stalls
         * the UI for that long.
         */
        ResultDataInfo fetchQrResult(String quickQrCode, String useAccountType, String cityCode, String cardNo, String province, int quickQrType);

        ResultRidingCode fetchRideCode(String url, String cardNo);

        void loadQrStatus(RidingCodeListenerAdapter listener);

        void fetchRidingRights(String province, int exerciseNum, ViewResponseListener<RidingRightsResponse> responseListener);

        void fetchSelfCardOpen(String token, ViewResponseListener<SelfCardOpenResponse> responseListener);

        void fetchCardConfig(String province, Integer type, String endCode, ViewResponseListener<CardConfigInfoResponse> responseListener);

        void fetchTqrAuth(String province, String page, ViewResponseListener<TqrAuthResponse> responseListener);

        void requestQrAction(String useAccountType, String cardNo, AccountCodeListenerAdapter listener);

        void requestQrStatus(String quickQrCode, String quickAuth, String cardNo, RidingCodeListenerAdapter listener);

        void fetchTokenString(String cardNo, ViewResponseListener<String> responseListener);

        void fetchMarketVersion(String token, ViewResponseListener<MarketVersionResopnse> responseListener);

    }

    interface QrCodeView extends LoadingView {

        void updateCardConfigInfo(CardConfigInfoResponse cardConfigInfoResponse);

        void updateAccountInfoBody(AccountInfoBody body);

        void updateCardInfo();

        void showQrCode(String qrCode, boolean isSpecialCode);

        /**
         * Takes display text rather than a numeric code.
         */
        void showException(String text);
    }
}
