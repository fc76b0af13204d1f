/*
 * Sends union-pay calls through one shared Retrofit service and returns each reply's data text to
 * a UnionResponseCallback. Each request object other than the verify-code one is serialized with
 * wrap into a CommonUnionRequest whose encrypt flag is false, then enqueued with a UnionCall.
 * UnionCall hides the loading view first, then picks one of three outcomes: data, the server's
 * message, or a fixed fallback with code "-1". sendVerifyCode is the exception: it posts a
 * VerifyCodeRequest directly and reports through a XiaomaResponseListener.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import com.alibaba.fastjson.JSON;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.UnionResponseCallback;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.CommonUnionRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.VerifyCodeRequest;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.CommonUnionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Client of the union-pay endpoints: each request goes out as JSON in a CommonUnionRequest, and
 * the reply's data string goes to the UnionResponseCallback. The screen's loading view is
 * hidden when the reply arrives.
 */
public class UnionApi {

    /**
     * Lazily created by getInstance and then shared, so every caller uses the same service.
     */
    private static UnionApi instance;
    private final UnionService service;

    /**
     * Private, so the only way to build one is getInstance; the service is built once here, with
     * debug set to false.
     */
    private UnionApi() {
        service = new BaseAppClient.Builder().hostUrl("https://api.busride.example/").debug(false).build().retrofit().create(UnionService.class);
    }

    /**
     * synchronized, so two threads racing on the first call cannot each build a separate instance.
     */
    public static synchronized UnionApi getInstance() {
        if (instance == null) {
            instance = new UnionApi();
        }
        return instance;
    }

    /**
     * Takes no request argument: it wraps an empty CommonRequestBody.
     */
    public <T> void queryBankCards(LoadingView view, UnionResponseCallback<T> callback) {
        service.getBankCardList(wrap(new CommonRequestBody())).enqueue(new UnionCall<>(view, callback));
    }

    /**
     * request may be any object; wrap turns it into JSON text, so its fields must be serializable.
     */
    public <T> void getQrCode(LoadingView view, Object request, UnionResponseCallback<T> callback) {
        service.getQrCode(wrap(request)).enqueue(new UnionCall<>(view, callback));
    }

    public <T> void checkTotalCost(LoadingView view, Object request, UnionResponseCallback<T> callback) {
        service.getTotalCost(wrap(request)).enqueue(new UnionCall<>(view, callback));
    }

    public <T> void validatePassword(LoadingView view, Object request, UnionResponseCallback<T> callback) {
        service.checkPayPassword(wrap(request)).enqueue(new UnionCall<>(view, callback));
    }

    public <T> void payAuth(LoadingView view, Object request, UnionResponseCallback<T> callback) {
        service.payAuth(wrap(request)).enqueue(new UnionCall<>(view, callback));
    }

    public <T> void bindBankCard(LoadingView view, Object request, UnionResponseCallback<T> callback) {
        service.bindCardFront(wrap(request)).enqueue(new UnionCall<>(view, callback));
    }

    /**
     * Unlike the other calls, the request is not wrapped into a CommonUnionRequest, and the
     * listener receives the reply directly without UnionCall's loading or failure handling.
     */
    public void sendVerifyCode(String phoneNumber, XiaomaResponseListener<String> listener) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setPhoneNumber(phoneNumber);
        service.sendVerifyCode(request).enqueue(listener);
    }

    /**
     * Every wrapped request gets encrypt set to false, so data always carries the JSON text as
     * serialized.
     */
    private static CommonUnionRequest wrap(Object request) {
        CommonUnionRequest body = new CommonUnionRequest();
        body.setData(JSON.toJSONString(request));
        body.setEncrypt(false);
        return body;
    }

    /**
     * Holds the view and callback for one call; a new instance is made per request, so no state is
     * shared between calls.
     */
    private static class UnionCall<T> implements Callback<XiaomaResponseBody<CommonUnionResponse>> {
        private final LoadingView view;
        private final UnionResponseCallback<T> callback;

        UnionCall(LoadingView view, UnionResponseCallback<T> callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<XiaomaResponseBody<CommonUnionResponse>> call, Response<XiaomaResponseBody<CommonUnionResponse>> response) {
            // Hiding comes before any callback, so the loading view is hidden on every outcome; a
            // null view is simply skipped.
            if (view != null) {
                view.hideLoading();
            }
            XiaomaResponseBody<CommonUnionResponse> body = response.body();
            // Only a body that reports success and has data reaches handleData; success with null
            // data falls to the next branches.
            if (body != null && body.isSuccess() && body.getData() != null) {
                callback.handleData(body.getData().getDataString());
            } else if (body != null && body.getMsg() != null) {
                callback.onFailure(body.getMsg().getCode(), body.getMsg().getMessage());
            } else {
                // Reached when the body is null, or when it has neither usable data nor a message.
                callback.onFailure("-1", "小主，请稍后再试~");
            }
        }

        @Override
        public void onFailure(Call<XiaomaResponseBody<CommonUnionResponse>> call, Throwable t) {
            // A network-level failure hides loading too, then reports the same "-1" fallback as an
            // empty reply.
            if (view != null) {
                view.hideLoading();
            }
            callback.onFailure("-1", "小主，请稍后再试~");
        }
    }
}
