/*
 * Holds the SDK's shared network settings: the base address, the JSON media type and one OkHttp
 * client, which ConnectivityUtil reuses through package access. post builds a JSON POST to the
 * base address plus path, lets BaseAppClient.hostFor rewrite the URL, and enqueues it.
 */
package tqr.ixiaoma.com.sdk.util;

import android.content.Context;

import com.fenvolin.busride.common.api.net.BaseAppClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 乘车码平台（code/*）的 HTTP 工具：JSON POST，结果异步回调。
 */
public class HttpUtil {

    static final String BASE_URL = "https://tqr-gateway.example/";

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single client serves all calls, so connections and threads are pooled; connecting and
     * reading each give up after 15 seconds.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static boolean isNetworkConnected(Context context) {
        return ConnectivityUtil.isNetworkAvailable(context);
    }

    public static void post(String path, String json, Callback callback) throws IOException {
        Request request = new Request.Builder()
                .url(BaseAppClient.hostFor(BASE_URL + path))
                .post(RequestBody.create(JSON, json))
                .build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
