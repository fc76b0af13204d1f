/*
 * Declares the Retrofit endpoints behind InsideApiClient, covering card types and configuration,
 * recharge amounts, card refund, page-view upload, the gold card open/certify/register/auth and
 * recharge/refund order calls, Alipay sign and bind, third-party auth, self auth and self card
 * open, city list, lottery, card code generation and special cards. Each method posts one request
 * object and returns a Call over XiaomaResponseBody parameterized by its payload, or the raw
 * envelope where no payload is declared. Several calls share CommonRequestBody as a generic
 * carrier, usually holding just an app key. Some paths start with "/" and some do not, which
 * changes how Retrofit joins them to the base URL.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InsideApi {

    /**
     * Returns the list of card types. The client fills only the app key in the shared body.
     */
    @POST("/app/v1/traffic/card/newCardTypeList")
    Call<XiaomaResponseBody<List<CardInfoItem>>> getNewCardTypeList(@Body CommonRequestBody commonRequestBody);

    @POST("/app/v1/traffic/card/info")
    Call<XiaomaResponseBody<CardConfigInfoResponse>> getCardConfigInfo(@Body CardConfigInfoRequestBody cardConfigInfoRequestBody);

    /**
     * No leading slash, so the path is appended to the base URL's path rather than replacing it.
     * It returns configuration blocks selected by model code.
     */
    @POST("app/v2/common/model/getCommonMessageList")
    Call<XiaomaResponseBody<List<ConfigBlock>>> getConfigByModel(@Body GetConfigByModelRequest getConfigByModelRequest);

    @POST("/app/v1/common/getCardAmountList")
    Call<XiaomaResponseBody<List<RechargeAmountList>>> getRechargeAmountList(@Body RechargeAmountListRequest rechargeAmountListRequest);

    /**
     * Raw envelope. Callers see only the response wrapper, with no typed data.
     */
    @POST("/app/v1/traffic/card/refundCard")
    Call<XiaomaResponseBody> refundCard(@Body RefundCardRequestBody refundCardRequestBody);

    /**
     * Fire-and-report upload of a page-view record. The response is the raw envelope.
     */
    @POST("app/v1/common/uploadPVInfo")
    Call<XiaomaResponseBody> uploadPvInfo(@Body UploadPVInfoRequestBody uploadPVInfoRequestBody);

    /**
     * The gold card endpoints that follow (open, certification, registration, goldAuth) each take
     * their own request type. Their responses range from a Boolean to dedicated response classes.
     */
    @POST("app/v1/traffic/gold/card/open")
    Call<XiaomaResponseBody<GoldSyncOpenCardResponse>> openGoldCard(@Body GoldSyncOpenCardRequest goldSyncOpenCardRequest);

    /**
     * The result is a bare Boolean in the envelope.
     */
    @POST("app/v1/user/gold/certification")
    Call<XiaomaResponseBody<Boolean>> certifyGoldUser(@Body GoldSyncRealNameRequest goldSyncRealNameRequest);

    @POST("app/v1/user/gold/registration")
    Call<XiaomaResponseBody<GoldSynRegistrationResponse>> registerGoldUser(@Body GoldSyncRegistrationRequest goldSyncRegistrationRequest);

    @POST("/app/v1/traffic/card/goldAuth")
    Call<XiaomaResponseBody<GoldenAuthResponse>> goldAuth(@Body GoldenAuthRequest goldenAuthRequest);

    @POST("/app/v1/bus/active/rechargeOrder")
    Call<XiaomaResponseBody<GoldenRechargeOrderResponse>> goldRechargeOrder(@Body GoldenRechargeOrderRequest goldenRechargeOrderRequest);

    @POST("/app/v1/bus/active/refundOrder")
    Call<XiaomaResponseBody<GoldenRefundOrderResponse>> goldRefundOrder(@Body GoldenRefundOrderRequest goldenRefundOrderRequest);

    /**
     * The payload is a plain String holding the sign parameters returned by the server.
     */
    @POST("/app/v1/traffic/card/alipayInsideSign")
    Call<XiaomaResponseBody<String>> getAlipaySignParams(@Body InsideSignParamsRequestBody insideSignParamsRequestBody);

    /**
     * Returns LoginInfo, the same type thirdAuth returns, so both calls hand back a session for
     * the user.
     */
    @POST("app/v1/user/alipay/bindUserInfo")
    Call<XiaomaResponseBody<LoginInfo>> bindAlipayUser(@Body LoginRequestBody loginRequestBody);

    @POST("app/v2/specialCard/apply")
    Call<XiaomaResponseBody<Boolean>> applySpecialCard(@Body OpenSpecialCardRequestBody openSpecialCardRequestBody);

    /**
     * The path segment is spelled "thridAuth" and must match the server route exactly as written.
     */
    @POST("app/v1/user/thridAuth")
    Call<XiaomaResponseBody<LoginInfo>> thirdAuth(@Body ThirdAuthRequestBody thirdAuthRequestBody);

    @POST("/app/v1/traffic/card/selfAuth")
    Call<XiaomaResponseBody<TqrAuthResponse>> selfAuth(@Body TqrAuthRequest tqrAuthRequest);

    @POST("app/v1/common/getBusQueryCityList")
    Call<XiaomaResponseBody<List<CityInfo>>> getBusQueryCityList(@Body CommonRequestBody commonRequestBody);

    /**
     * Takes only the shared body and returns SelfCardOpenResponse.
     */
    @POST("/app/v1/traffic/card/selfCardOpen")
    Call<XiaomaResponseBody<SelfCardOpenResponse>> selfCardOpen(@Body CommonRequestBody commonRequestBody);

    @POST("/app/v1/bus/activity/switchCardSendLottery")
    Call<XiaomaResponseBody> switchCardSendLottery(@Body CommonRequestBody commonRequestBody);

    /**
     * This path has neither a leading slash nor the "app/" prefix, so it resolves relative to the
     * base URL under a different route tree. The payload is a String.
     */
    @POST("gansu/card/generate/code")
    Call<XiaomaResponseBody<String>> generateGansuCardCode(@Body CommonRequestBody commonRequestBody);

    /**
     * Returns the list of special cards. applySpecialCard above posts to the same
     * "app/v2/specialCard" group.
     */
    @POST("app/v2/specialCard/getCardList")
    Call<XiaomaResponseBody<List<SpecialCardInfo>>> getSpecialCardList(@Body CommonRequestBody commonRequestBody);

}
