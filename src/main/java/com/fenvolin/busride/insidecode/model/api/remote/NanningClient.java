/*
 * Wraps the Nanning bus account endpoints of NanningService behind a lazily created shared object.
 * The private constructor builds the Retrofit proxy once. Each method then copies its arguments
 * into a request object, takes a Call from the proxy and enqueues it, so it returns at once while
 * the listener receives the wrapped result later. certify is the one method that also derives a
 * field: it signs the name and certificate number through EncodeUtil before sending.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.EncodeUtil;
import com.fenvolin.busride.insidecode.model.api.entity.request.nanning.CertificationRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.nanning.OrderListRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.nanning.RegisterRequest;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.AccountBalanceResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 公交车接口
 */
public class NanningClient {

    /**
     * volatile lets the double-checked getInstance publish a fully constructed client to other
     * threads.
     */
    private static volatile NanningClient instance;
    private NanningService nanningService;

    public static NanningClient getInstance() {
        // The outer check avoids locking after creation. The inner check under the class lock
        // keeps two racing threads from building two clients.
        if (null == instance) {
            synchronized (NanningClient.class) {
                if (null == instance) {
                    instance = new NanningClient();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain a client, and the
     * service proxy is created exactly once.
     */
    private NanningClient() {
        nanningService = new BaseAppClient.Builder().hostUrl("https://api.example/").debug(false).build().retrofit().create(NanningService.class);
    }

    /**
     * 注册请求
     *
     * @param certNo
     */
    public void register(Context context, String loginAccountId, String name, String certNo, String certType, String mobile, String appKey, XiaomaResponseListener<String> responseListener) {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setLoginAccountId(loginAccountId);
        registerRequest.setName(name);
        // The client type is always sent as 1, whatever the caller passes.
        registerRequest.setClientType(1);
        registerRequest.setCertNo(certNo);
        registerRequest.setCertType(certType);
        registerRequest.setMobile(mobile);
        registerRequest.setAppKey(appKey);
        Call<XiaomaResponseBody<String>> call = nanningService.register(registerRequest);
        call.enqueue(responseListener);
    }

    /**
     * 获取乘车码
     *
     * @param userId
     */
    public void getGenerateCode(Context context, String userId, String appKey, XiaomaResponseListener<String> responseListener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        // The caller's userId is sent as the login account id, together with the app key.
        commonRequestBody.setLoginAccountId(userId);
        commonRequestBody.setAppKey(appKey);
        Call<XiaomaResponseBody<String>> call = nanningService.getGenerateCode(commonRequestBody);
        call.enqueue(responseListener);
    }

    /**
     * 获取余额信息
     *
     * @param userId
     */
    public void getAccountBalance(Context context, String userId, XiaomaResponseListener<AccountBalanceResponse> responseListener) {
        // Unlike getGenerateCode, this body carries only the account id and no app key.
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        commonRequestBody.setLoginAccountId(userId);
        Call<XiaomaResponseBody<AccountBalanceResponse>> call = nanningService.getAccountBalance(commonRequestBody);
        call.enqueue(responseListener);
    }

    /**
     * 获取订单记录
     *
     * @param userId
     */
    public void getOrderList(Context context, String userId, String size, String num, XiaomaResponseListener<OrderListResponse> responseListener) {
        OrderListRequest orderListRequest = new OrderListRequest();
        orderListRequest.setLoginAccountId(userId);
        // Page size and page number are passed through as strings, with no parsing or bounds check
        // here.
        orderListRequest.setSize(size);
        orderListRequest.setNum(num);
        Call<XiaomaResponseBody<OrderListResponse>> call = nanningService.getOrderList(orderListRequest);
        call.enqueue(responseListener);
    }

    public void getUserInfo(Context context, String userId, XiaomaResponseListener<UserInfoResponse> responseListener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        commonRequestBody.setLoginAccountId(userId);

        Call<XiaomaResponseBody<UserInfoResponse>> call = nanningService.getUserInfo(commonRequestBody);
        call.enqueue(responseListener);
    }

    /**
     * 实名认证
     *
     * @param name
     * @param certNo
     * @param phone
     */
    public void certify(Context context, String name, String certNo, String phone, XiaomaResponseListener<Boolean> responseListener) {
        // The request carries name, certNo and phone as plain fields, but signData covers only
        // name and certNo, so phone is not part of the signed content.
        CertificationRequest certificationRequest = new CertificationRequest();
        certificationRequest.setName(name);
        certificationRequest.setCertNo(certNo);
        certificationRequest.setPhone(phone);

        // The map keys "name" and "pno" set the field names inside the signed JSON; changing them
        // changes what is signed.
        Map map = new HashMap<>();
        map.put("name", name);
        map.put("pno", certNo);
        // fastjson serializes the map to a JSON string, and EncodeUtil.encode transforms that
        // string together with the fixed constant given as its second argument. The output becomes
        // signData.
        String encode = EncodeUtil.encode(JSON.toJSONString(map), "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIrGnClWxSZsAYGnD07fG/ep1Zr3XqjrWCHqNldPponyM7LuBe/keHrpeIUyzVoxTdMa+e/HznKFVTdtY0yEnkcCAwEAAQ==");
        certificationRequest.setSignData(encode);
        Call<XiaomaResponseBody<Boolean>> call = nanningService.certify(certificationRequest);
        call.enqueue(responseListener);
    }

}
