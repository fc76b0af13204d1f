/*
 * Adapts Retrofit's Callback to a simpler contract in which subclasses implement onSuccess and
 * onError. Every outcome first calls the responseFinish hook and then exactly one of onSuccess,
 * onOtherLogin or onErrorWithErrCode. onErrorWithErrCode forwards to onError unless a subclass
 * overrides it.
 */
package com.fenvolin.busride.common.api.net;

import android.util.Log;

import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回调
 */

public abstract class XiaomaResponseListener<T> implements Callback<XiaomaResponseBody<T>> {

    public static String LOGIN_ERROR = "60001";

    @Override
    public void onResponse(Call<XiaomaResponseBody<T>> call, Response<XiaomaResponseBody<T>> response) {
        responseFinish();
        // Success needs an HTTP 2xx status, a body and the body's own success flag; otherwise the
        // body's message code decides the route.
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            onSuccess(response.body().getData());
        } else if (null != response.body() && null != response.body().getMsg() && LOGIN_ERROR.equals(response.body().getMsg().getCode())) {
            // A message code equal to LOGIN_ERROR goes only here and never reaches onError.
            onOtherLogin();
        } else if (response.body() != null && response.body().getMsg() != null) {
            String errCode = response.body().getMsg().getCode();
            String errMsg = response.body().getMsg().getMessage();
            Exception e = new Exception(errMsg);
            onErrorWithErrCode(errCode, errMsg, e);
        } else if (response.errorBody() != null) {
            // Retrofit leaves body null for non-2xx responses, so those land here with the generic
            // code and message.
            String errMsg = "小主，请稍后再试~";
            onErrorWithErrCode(CommonConstant.UNKNOWN_ERR_CODE, errMsg, new Exception(errMsg));
        } else {
            String errMsg = "小主，请稍后再试~";
            onErrorWithErrCode(CommonConstant.UNKNOWN_ERR_CODE, errMsg, new Exception(errMsg));
        }
    }

    /**
     * The default drops the error code; override this method to react to specific codes.
     */
    public void onErrorWithErrCode(String errCode, String msg, Throwable e) {
        onError(e, msg);
    }

    @Override
    public void onFailure(Call<XiaomaResponseBody<T>> call, Throwable t) {
        // The transport Throwable t is not forwarded; subclasses see a new Exception carrying the
        // fixed message.
        responseFinish();
        String errMsg = "小主，请稍后再试~";
        onErrorWithErrCode(CommonConstant.UNKNOWN_ERR_CODE, errMsg, new Exception(errMsg));
    }

    public void responseFinish() {

    }

    public void onOtherLogin() {
        Log.e(XiaomaResponseListener.class.getSimpleName(), "其他地方登陆");
    }

    public abstract void onSuccess(T data);

    public abstract void onError(Throwable e, String msg);

}
