/*
 * Pairs a network check that delegates to NetStateCheck with a post that sends JSON asynchronously
 * through HttpUtil's shared client, base address and media type.
 */
package tqr.ixiaoma.com.sdk.util;

import android.content.Context;

import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.utils.NetStateCheck;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络状态与账户网关（gateway/*）请求。
 */
public class ConnectivityUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetStateCheck.isNetworkConnected(context);
    }

    /**
     * The call is only enqueued here; the response or failure reaches callback later on an OkHttp
     * worker thread, not on the caller's thread.
     */
    public static void post(String path, String json, Callback callback) throws IOException {
        Request request = new Request.Builder()
                .url(BaseAppClient.hostFor(HttpUtil.BASE_URL + path))
                .post(RequestBody.create(HttpUtil.JSON, json))
                .build();
        HttpUtil.CLIENT.newCall(request).enqueue(callback);
    }
}
