/*
 * Declares Retrofit POST endpoints for sending an SMS code and for UnionPay card listing,
 * pay-password checks, monthly spend, card binding, ride QR codes and payment authorization. Six
 * of the seven methods take CommonUnionRequest and return CommonUnionResponse, so one request and
 * one response shape serve several operations, and only the path selects the operation.
 * sendVerifyCode alone uses VerifyCodeRequest and returns a String payload. The paths begin with
 * "/", so they resolve from the host root of whatever base URL the proxy was built with.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.CommonUnionRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.VerifyCodeRequest;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.CommonUnionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UnionService {

    /**
     * 发送短信验证
     */
    @POST("/app/v1/user/verificationCodeV2")
    Call<XiaomaResponseBody<String>> sendVerifyCode(@Body VerifyCodeRequest verifyCodeRequest);


    /**
     * 获取卡列表
     */
    @POST("/v1/unionpay/bankCardList")
    Call<XiaomaResponseBody<CommonUnionResponse>> getBankCardList(@Body CommonUnionRequest commonUnionRequest);


    /**
     * 判断有没有支付密码接口
     */
    @POST("/v1/unionpay/payPasswordValid")
    Call<XiaomaResponseBody<CommonUnionResponse>> checkPayPassword(@Body CommonUnionRequest commonUnionRequest);


    /**
     * 查询用户的当月累计消费金额
     */
    @POST("/v1/unionpay/user/totalCost")
    Call<XiaomaResponseBody<CommonUnionResponse>> getTotalCost(@Body CommonUnionRequest commonUnionRequest);


    /**
     * 免密绑卡接口
     */
    @POST("/v1/unionpay/bindCardFront")
    Call<XiaomaResponseBody<CommonUnionResponse>> bindCardFront(@Body CommonUnionRequest commonUnionRequest);

    /**
     * 获取乘车二维码接口
     */
    @POST("/v1/unionpay/qrCode")
    Call<XiaomaResponseBody<CommonUnionResponse>> getQrCode(@Body CommonUnionRequest commonUnionRequest);


    /**
     * 认证页
     */
    @POST("/v1/unionpay/payAuth")
    Call<XiaomaResponseBody<CommonUnionResponse>> payAuth(@Body CommonUnionRequest commonUnionRequest);

}
