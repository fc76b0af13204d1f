/*
 * Wraps one xUtils POST request. The constructor prepares the RequestParams for a URL, the add
 * methods fill its body, and sendPost runs the request asynchronously and reports either the
 * response text or an error message to the HttpCallback. Each instance holds a single params
 * object, so all parameters must be added before sendPost.
 */
package com.velroria.increatorpay.utils;

import android.content.Context;

import com.velroria.increatorpay.callback.HttpCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {
    private String filename;//文件名
    private String url;//服务器端请求地址
    private final String CHARSET = "utf-8";  //设置编码
    private HttpCallback callback;

    public HttpUtils(String url, HttpCallback callback) {
        filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        //处理中文编码
        try {
            // Spaces are percent-encoded so the request URL stays valid; "a b" becomes "a%20b".
            this.url = new String(url.getBytes(), CHARSET).replace(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.callback = callback;
        params = new RequestParams(this.url);
    }

    private final String LOG_TAG = "HttpUtils";

    /**
     * Status codes 100, 101 and 102, in that order.
     */
    public static final int NULL = 100;
    public static final int FAILURE = NULL + 1;
    public static final int SUCCESS = NULL + 2;

    private RequestParams params;

    public void addRequestParams(String key, String val) {
        // Adds a form-style body field and sets a 10 s connect timeout; the timeout is set again
        // on every call.
        params.addBodyParameter(key, val);
        params.setConnectTimeout(10000);
    }

    public void addRequestParams1(JSONObject json) {
        params.setCharset("utf-8");
        // Sends the whole JSON object as the request body instead of as separate fields.
        params.setAsJsonContent(true);
        String urlString = json.toString();
        params.setBodyContent(urlString);
        params.setConnectTimeout(10000);
    }

    public void sendPost(Context context) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // An HttpException's message is passed through; any other failure gives a fixed
                // Chinese "connection error, try again later" message.
                if (throwable instanceof HttpException) {
                    String rootCause = ((HttpException) throwable).getMessage();
                    callback.onError(rootCause);
                } else {
                    callback.onError("与服务器连接异常，请稍后重试！");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


}
