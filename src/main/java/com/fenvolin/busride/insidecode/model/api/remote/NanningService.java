/*
 * Declares the Nanning account endpoints as a Retrofit interface that NanningClient turns into a
 * proxy. Each method is a POST that sends its single argument as the request body and returns a
 * Call whose payload is wrapped in XiaomaResponseBody. Every path starts with "/", so Retrofit
 * resolves it from the host root and drops any path segment in the base URL.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.nanning.CertificationRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.nanning.OrderListRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.nanning.RegisterRequest;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.AccountBalanceResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Three methods share CommonRequestBody: the balance, code and user lookups. Which body fields the
 * caller fills in matters only through the path each method targets.
 */
public interface NanningService {

    /**
     * 实名认证
     */
    @POST("/nanning/app/certification")
    Call<XiaomaResponseBody<Boolean>> certify(@Body CertificationRequest certificationRequest);

    /**
     * 订单记录列表
     */
    @POST("/nanning/app/orderlist")
    Call<XiaomaResponseBody<OrderListResponse>> getOrderList(@Body OrderListRequest orderListRequest);

    /**
     * 注册
     */
    @POST("/nanning/app/registration")
    Call<XiaomaResponseBody<String>> register(@Body RegisterRequest registerRequest);

    /**
     * 余额查询
     */
    @POST("/nanning/app/accountbalance")
    Call<XiaomaResponseBody<AccountBalanceResponse>> getAccountBalance(@Body CommonRequestBody commonRequestBody);


    /**
     * 获取乘车码
     */
    @POST("/nanning/app/generateCode")
    Call<XiaomaResponseBody<String>> getGenerateCode(@Body CommonRequestBody commonRequestBody);

    /**
     * 获取用户详情信息
     */
    @POST("/nanning/app/getUser")
    Call<XiaomaResponseBody<UserInfoResponse>> getUserInfo(@Body CommonRequestBody commonRequestBody);

}
