/*
 * Builds one Retrofit instance from a Builder: the base URL passes through hostFor, bodies are
 * converted with Gson, callbacks are posted to the main thread, and debug mode adds an interceptor
 * that logs each request and response. Because hostFor reads a system property, every call can be
 * pointed at another backend without changing the configured host URL.
 */
package com.fenvolin.busride.common.api.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：Gson 解析，debug 时打印请求与响应
 */
public class BaseAppClient {

    private static final String TAG = "BaseAppClient";
    /**
     * 设置后（如 http://127.0.0.1:18080）所有接口地址的协议、主机和端口换成它，路径不变
     */
    public static final String BACKEND_PROPERTY = "busride.backend";

    private final Retrofit mRetrofit;

    public BaseAppClient(Builder builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (builder.debug) {
            clientBuilder.addInterceptor(new LogInterceptor());
        }
        // Retrofit throws when the base URL is null or its path does not end with '/', so hostUrl
        // must be set in that form; hostFor keeps the path exactly as given.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(hostFor(builder.hostUrl))
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程，与 Android 上的 Retrofit 一致
                .callbackExecutor(new Executor() {
                    // Bound to the main looper, so each posted callback runs on the UI thread in
                    // posting order.
                    private final Handler mHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mHandler.post(command);
                    }
                })
                .build();
    }

    public Retrofit retrofit() {
        return mRetrofit;
    }

    /**
     * 系统属性 busride.backend 设置时返回换了协议、主机和端口的地址（路径、参数保留），否则原样返回
     */
    public static String hostFor(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        // A null or blank property leaves the URL as passed, and a null URL comes back as null.
        if (url == null || backend == null || backend.trim().isEmpty()) {
            return url;
        }
        HttpUrl origin = HttpUrl.parse(url);
        HttpUrl target = HttpUrl.parse(backend.trim());
        // HttpUrl.parse returns null for text it cannot read as an http or https URL, so a
        // property written without a scheme, such as host:port alone, is ignored.
        if (origin == null || target == null) {
            return url;
        }
        // Scheme, host and port come from the property, while path and query stay from url; if the
        // property gives no port, target.port() is the scheme default, 80 for http, so that port
        // is used.
        return origin.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    public static class Builder {
        private String hostUrl;
        private boolean debug;

        public Builder hostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BaseAppClient build() {
            return new BaseAppClient(this);
        }
    }

    private static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Stays empty for requests without a body, such as GET.
            String body = "";
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                // writeTo copies the body into a local buffer only for the log line; the request
                // is then passed on unchanged.
                request.body().writeTo(buffer);
                body = buffer.readUtf8();
            }
            Log.d(TAG, "--> " + request.method() + " " + request.url() + " " + body);
            Response response = chain.proceed(request);
            // peekBody copies at most 1024 * 1024 bytes without consuming the response, so the
            // caller can still read the full body; longer bodies appear cut off in the log.
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
            return response;
        }
    }
}
