/*
 * Wraps InsideApi in a lazily created process-wide singleton that builds each request body from
 * plain arguments and hands the resulting Call to a XiaomaResponseListener via enqueue. Callers
 * get the instance with getInstance(). Every public method then fills one request object, sends it
 * asynchronously and returns at once, so results arrive only through the listener. The Retrofit
 * service is built once in the constructor against a fixed host, and all calls share it. Only
 * uploadPvInfo reads local state, pulling a channel name from preferences before sending.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.model.api.entity.request.CardConfigInfoRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.GetConfigByModelRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.RechargeAmountListRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.RefundCardRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.UploadPVInfoRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.golden.GoldSyncOpenCardRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.golden.GoldSyncRealNameRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.golden.GoldSyncRegistrationRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.golden.GoldenAuthRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.golden.GoldenRechargeOrderRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.golden.GoldenRefundOrderRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.inside.InsideSignParamsRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.inside.LoginRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.inside.OpenSpecialCardRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.inside.ThirdAuthRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.tqr.TqrAuthRequest;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.api.entity.response.ConfigBlock;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSyncOpenCardResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRechargeOrderResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRefundOrderResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SelfCardOpenResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SpecialCardInfo;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.TqrAuthResponse;

import java.util.List;

/**
 * The instance holds no per-call state beyond the shared service, so concurrent calls from
 * different callers do not interfere through this class.
 */
public class InsideApiClient {

    /**
     * volatile makes a fully constructed instance visible to other threads once assigned, which
     * the unsynchronized first check in getInstance relies on.
     */
    private static volatile InsideApiClient instance = null;
    /**
     * Created once in the constructor and used by every request method. It is not reassigned
     * afterwards.
     */
    private InsideApi service;

    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists. The
     * inner check under the class lock stops two threads that both saw null from each building a
     * client. The first caller pays the construction cost.
     */
    public static InsideApiClient getInstance() {
        if (instance == null) {
            synchronized (InsideApiClient.class) {
                if (instance == null) {
                    instance = new InsideApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package goes through getInstance. It builds the
     * Retrofit client for the fixed host with debug off and creates the InsideApi proxy from it.
     */
    InsideApiClient() {
        service = new BaseAppClient.Builder().hostUrl("https://api.busride.example/").debug(false).build().retrofit().create(InsideApi.class);
    }

    /**
     * Only the mobile number comes from the caller. The channel type is fixed at 1 in the body,
     * and the String payload reaches the listener.
     */
    public void getAlipaySignParams(Context context, String mobile, XiaomaResponseListener<String> listener) {
        InsideSignParamsRequestBody insideSignParamsRequestBody = new InsideSignParamsRequestBody();
        insideSignParamsRequestBody.setMobile(mobile);
        insideSignParamsRequestBody.setChannelType(1);
        service.getAlipaySignParams(insideSignParamsRequestBody).enqueue(listener);
    }


    /**
     * The channel and client types come from CommonConstant, so only the auth code varies per
     * call.
     */
    public void thirdAuth(Context context, String authCode, XiaomaResponseListener<LoginInfo> listener) {
        ThirdAuthRequestBody thirdAuthRequestBody = new ThirdAuthRequestBody();
        thirdAuthRequestBody.setAuthCode(authCode);
        thirdAuthRequestBody.setChannelType(CommonConstant.CHANEL_TYPE_ALIPAY);
        thirdAuthRequestBody.setClientType(CommonConstant.CLIENT_TYPE);
        service.thirdAuth(thirdAuthRequestBody).enqueue(listener);
    }

    /**
     * Copies all four caller values into the body unchanged. The listener is untyped because the
     * endpoint returns the raw envelope.
     */
    public void refundCard(Context context, String userId, String appKey, int channelType, String action, XiaomaResponseListener listener) {
        RefundCardRequestBody refundCardRequestBody = new RefundCardRequestBody();
        refundCardRequestBody.setAction(action);
        refundCardRequestBody.setUserId(userId);
        refundCardRequestBody.setChannelType(channelType);
        refundCardRequestBody.setAppKey(appKey);
        service.refundCard(refundCardRequestBody).enqueue(listener);
    }

    /**
     * Sends a CommonRequestBody holding just the app key.
     */
    public void getCardTypeList(Context context, String appKey, String ad, int channelType, XiaomaResponseListener<List<CardInfoItem>> listener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        commonRequestBody.setAppKey(appKey);
        service.getNewCardTypeList(commonRequestBody).enqueue(listener);
    }

    /**
     * Posts a CommonRequestBody with no fields set by this method.
     */
    public void getBusQueryCityList(Context context, XiaomaResponseListener<List<CityInfo>> listener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        service.getBusQueryCityList(commonRequestBody).enqueue(listener);
    }

    /**
     * The validation string goes into the request's body field, alongside the user id.
     */
    public void goldAuth(Context context, String userId, String validateStr, XiaomaResponseListener<GoldenAuthResponse> listener) {
        GoldenAuthRequest goldenAuthRequest = new GoldenAuthRequest();
        goldenAuthRequest.setUserId(userId);
        goldenAuthRequest.setBody(validateStr);
        service.goldAuth(goldenAuthRequest).enqueue(listener);
    }

    /**
     * The phone number is stored in the codeUserId field, so the server sees it as the user
     * identifier.
     */
    public void registerGoldUser(Context context, String phone, XiaomaResponseListener<GoldSynRegistrationResponse> listener) {
        GoldSyncRegistrationRequest goldSyncRegistrationRequest = new GoldSyncRegistrationRequest();
        goldSyncRegistrationRequest.setCodeUserId(phone);
        service.registerGoldUser(goldSyncRegistrationRequest).enqueue(listener);
    }

    /**
     * The caller's userId becomes codeUserId. Name, ID card number and phone pass through as
     * given.
     */
    public void certifyGoldUser(Context context, String userId, String realName, String IDCardNo, String phone, XiaomaResponseListener<Boolean> listener) {
        GoldSyncRealNameRequest goldSyncRealNameRequest = new GoldSyncRealNameRequest();
        goldSyncRealNameRequest.setName(realName);
        goldSyncRealNameRequest.setIdCardNo(IDCardNo);
        goldSyncRealNameRequest.setPhone(phone);
        goldSyncRealNameRequest.setCodeUserId(userId);
        service.certifyGoldUser(goldSyncRealNameRequest).enqueue(listener);
    }

    /**
     * The third-party user id is set through setThridUserId, whose spelling follows the request
     * class.
     */
    public void openGoldCard(Context context, String goldenCodeCardNo, String thirdUserId, String appKey,XiaomaResponseListener<GoldSyncOpenCardResponse> listener) {
        GoldSyncOpenCardRequest goldSyncOpenCardRequest = new GoldSyncOpenCardRequest();
        goldSyncOpenCardRequest.setGoldenCodeCardNo(goldenCodeCardNo);
        goldSyncOpenCardRequest.setThridUserId(thirdUserId);
        goldSyncOpenCardRequest.setAppKey(appKey);
        service.openGoldCard(goldSyncOpenCardRequest).enqueue(listener);
    }

    /**
     * The channel name comes from preferences under the key "xiaoma". If that is null or empty,
     * TextUtils.isEmpty sends "busride" instead. For example, a stored "storeA" is sent as
     * "storeA", while a fresh install with nothing stored sends "busride".
     */
    public void uploadPvInfo(Context context, String userId, long pvId, String appkey, XiaomaResponseListener listener) {
        UploadPVInfoRequestBody uploadPVInfoRequestBody = new UploadPVInfoRequestBody(userId, pvId);
        uploadPVInfoRequestBody.setAppKey(appkey);
        String channelName = PrefUtils.getStringSF(context, "xiaoma");
        if (TextUtils.isEmpty(channelName))
            channelName = "busride";
        uploadPVInfoRequestBody.setChannelName(channelName);
        service.uploadPvInfo(uploadPVInfoRequestBody).enqueue(listener);
    }

    /**
     * The mobile number is sent as the user id, with verify flag 0 and the Alipay channel type
     * from CommonConstant.
     */
    public void bindAlipayUser(Context context, String mobile, XiaomaResponseListener<LoginInfo> listener) {
        LoginRequestBody loginRequestBody = new LoginRequestBody();
        loginRequestBody.setVerifyFlag(0);
        loginRequestBody.setChannelType(CommonConstant.CHANEL_TYPE_ALIPAY);
        loginRequestBody.setUserId(mobile);
        service.bindAlipayUser(loginRequestBody).enqueue(listener);
    }

    /**
     * Wraps the app key in the shared body.
     */
    public void selfCardOpen(Context context, String appKey, XiaomaResponseListener<SelfCardOpenResponse> listener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        commonRequestBody.setAppKey(appKey);
        service.selfCardOpen(commonRequestBody).enqueue(listener);
    }

    /**
     * Passes the user id and opaque body string straight into TqrAuthRequest.
     */
    public void selfAuth(Context context, String userId, String body, XiaomaResponseListener<TqrAuthResponse> listener) {
        TqrAuthRequest tqrAuthRequest = new TqrAuthRequest();
        tqrAuthRequest.setUserId(userId);
        tqrAuthRequest.setBody(body);
        service.selfAuth(tqrAuthRequest).enqueue(listener);
    }

    /**
     * channelId is a boxed Integer and is set as-is, so a null reaches the request object
     * unchanged.
     */
    public void getCardConfigInfo(Context context, String appKey, Integer channelId, String cardType, XiaomaResponseListener<CardConfigInfoResponse> listener) {
        CardConfigInfoRequestBody cardConfigInfoRequestBody = new CardConfigInfoRequestBody();
        cardConfigInfoRequestBody.setChannelId(channelId);
        cardConfigInfoRequestBody.setCardType(cardType);
        cardConfigInfoRequestBody.setAppKey(appKey);
        service.getCardConfigInfo(cardConfigInfoRequestBody).enqueue(listener);
    }

    /**
     * The caller's appKey is stored in the request's appId field, not an appKey field.
     */
    public void getRechargeAmountList(String appKey, XiaomaResponseListener<List<RechargeAmountList>> listener) {
        RechargeAmountListRequest rechargeAmountListRequest = new RechargeAmountListRequest();
        rechargeAmountListRequest.setAppId(appKey);
        service.getRechargeAmountList(rechargeAmountListRequest).enqueue(listener);
    }

    /**
     * All amounts and ids are Strings and are passed through without parsing or validation. A
     * value such as "10.00" reaches the server exactly as given.
     */
    public void goldRechargeOrder(String appKey, String organCode, String payChannelId, String rechargeAmount, String cardNo, String cardType, XiaomaResponseListener<GoldenRechargeOrderResponse> listener) {
        GoldenRechargeOrderRequest goldenRechargeOrderRequest = new GoldenRechargeOrderRequest();
        goldenRechargeOrderRequest.setAppKey(appKey);
        goldenRechargeOrderRequest.setOrganCode(organCode);
        goldenRechargeOrderRequest.setPayChannelId(payChannelId);
        goldenRechargeOrderRequest.setRechargeAmount(rechargeAmount);
        goldenRechargeOrderRequest.setCardNo(cardNo);
        goldenRechargeOrderRequest.setCardType(cardType);
        service.goldRechargeOrder(goldenRechargeOrderRequest).enqueue(listener);
    }

    /**
     * The card key becomes the request's app key. Organ code and pay channel id map to their
     * like-named fields.
     */
    public void goldRefundOrder(String pinZhanCardKey, String pinZhanOrganCode, String pinZhanPayChannelId, XiaomaResponseListener<GoldenRefundOrderResponse> listener) {
        GoldenRefundOrderRequest goldenRefundOrderRequest = new GoldenRefundOrderRequest();
        goldenRefundOrderRequest.setAppKey(pinZhanCardKey);
        goldenRefundOrderRequest.setOrganCode(pinZhanOrganCode);
        goldenRefundOrderRequest.setPayChannelId(pinZhanPayChannelId);
        service.goldRefundOrder(goldenRefundOrderRequest).enqueue(listener);
    }


    /**
     * The card key is sent as the app key in the shared body. The response is the raw envelope.
     */
    public void switchCardSendLottery(String cardKey, XiaomaResponseListener listener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        commonRequestBody.setAppKey(cardKey);
        service.switchCardSendLottery(commonRequestBody).enqueue(listener);
    }

    /**
     * The generated code arrives as the String payload on the listener.
     */
    public void generateGansuCardCode(String appKey, XiaomaResponseListener<String> listener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        commonRequestBody.setAppKey(appKey);
        service.generateGansuCardCode(commonRequestBody).enqueue(listener);
    }

    /**
     * The app key, its mapping and the model code together select which configuration blocks come
     * back.
     */
    public void getConfigByModel(String appKey, String appKeyMapping,String modelCode,XiaomaResponseListener<List<ConfigBlock>> listener) {
        GetConfigByModelRequest getConfigByModelRequest = new GetConfigByModelRequest();
        getConfigByModelRequest.setAppKeyMapping(appKeyMapping);
        getConfigByModelRequest.setModelCode(modelCode);
        getConfigByModelRequest.setAppKey(appKey);
        service.getConfigByModel(getConfigByModelRequest).enqueue(listener);
    }

    /**
     * The card key is sent as the app key, like switchCardSendLottery.
     */
    public void getSpecialCardList(String cardKey, XiaomaResponseListener<List<SpecialCardInfo>> listener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        commonRequestBody.setAppKey(cardKey);
        service.getSpecialCardList(commonRequestBody).enqueue(listener);
    }

    /**
     * All five values are copied into OpenSpecialCardRequestBody unchanged. The listener receives
     * the server's Boolean result.
     */
    public void applySpecialCard(String appKey, String operationType, String cardType, String identityNumber,  String couponId, XiaomaResponseListener<Boolean> listener) {
        OpenSpecialCardRequestBody openSpecialCardRequestBody = new OpenSpecialCardRequestBody();
        openSpecialCardRequestBody.setAppKey(appKey);
        openSpecialCardRequestBody.setOperationType(operationType);
        openSpecialCardRequestBody.setCardType(cardType);
        openSpecialCardRequestBody.setIdentityNumber(identityNumber);
        openSpecialCardRequestBody.setCouponId(couponId);
        service.applySpecialCard(openSpecialCardRequestBody).enqueue(listener);
    }

}
