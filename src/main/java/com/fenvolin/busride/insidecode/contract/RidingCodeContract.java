/*
 * Declares view, presenter and model roles for showing a riding QR code, along with the account
 * and card configuration around it. The model has two call styles. Some requests report later
 * through ViewResponseListener, AccountCodeCallback or RidingCodeCallback. Five query methods
 * instead return a ResultDataInfo or ResultRidingCode directly to the caller. The view gets the
 * code as a URL string, account info and card config, and separate messages for frequent-refresh
 * failures and general exceptions.
 */
package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.goldencode.lib.model.info.ResultRidingCode;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.MarketVersionResopnse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CreateQRCodeCheckResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;

/**
 * @description 乘车码
 */
public interface RidingCodeContract {

    interface View2 extends LoadingView {

        void showQrCode(String ridingCodeUrl);

        void updateAccountInfoBody(AccountInfoBody body);

        void updateCardConfigInfo(CardConfigInfoResponse info);

        void handleRiseCodeFrequentFail(String message);

        void showException(String message);
    }

    interface Presenter extends Detachable {

        void loadQrCode(String userId, String cardNo);

        void checkRidingCode(String userId, String cardNo);

        /**
         * orderType is an Integer object, so it can be null, unlike the String ids beside it.
         */
        void submitCardConfig(String userId, Integer orderType, String cardNo);
    }

    interface Model {

        /**
         * Keyed only by appKey, with no card number.
         */
        void requestQrCodeCheck(String appKey, ViewResponseListener<CreateQRCodeCheckResponse> responseListener);

        /**
         * channelId is an Integer here, while cardType stays a String.
         */
        void requestCardConfig(String appKey, Integer channelId, String cardType, ViewResponseListener<CardConfigInfoResponse> responseListener);

        void requestGoldenAuth(String userId, String signBodyData, ViewResponseListener<GoldenAuthResponse> responseListener);

        void requestAccountCheck(String userId, String accountId, AccountCodeCallback listener);

        /**
         * Refresh, cancel and requestRidingRefresh all take the same signParamData and signData
         * pair and answer through RidingCodeCallback.
         */
        void requestQrCodeRefresh(String signParamData, String signData, RidingCodeCallback listener);

        void requestQrCodeCancel(String signParamData, String signData, RidingCodeCallback listener);

        void requestMarketVersion(String appKey, ViewResponseListener<MarketVersionResopnse> responseListener);

        void requestRidingRefresh(String signParamData, String signData, RidingCodeCallback ridingCodeCallback);

        ResultDataInfo queryAccountInfo(String userId);

        ResultRidingCode queryRidingRecord(String userId, String cardNo);

        /**
         * The detail and code queries share the same five parameters, including tag, payConf and
         * zqkType, and both return a ResultDataInfo.
         */
        ResultDataInfo queryRidingDetail(String userId, String accountId, String tag, String payConf, String zqkType);

        ResultDataInfo queryRidingCode(String userId, String accountId, String tag, String payConf, String zqkType);

        ResultDataInfo queryRidingStatus(String userId, String accountId);
    }
}
