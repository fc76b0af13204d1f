/*
 * Puts a single HttpClient behind a lazily created singleton and turns its raw results into
 * callbacks that report SdkException. post refuses at once when VerifyImpl.isForbidden is set.
 * Otherwise it sends the params and checks the shape of the response: a write must come back
 * empty, any other call must come back non-empty, and a null body counts as empty. A network error
 * carries a JSON message that is parsed into a status code and text for the exception; any other
 * throwable is wrapped as it is.
 */
package com.prileLix.srsZKR.http;

import android.text.TextUtils;

import com.sdk.HttpClient;
import com.prileLix.errorreport.NetworkUnavailableException;
import com.sdk.tools.utils.JsonParser;
import com.sdk.tools.utils.ResourceIdFinder;
import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.core.VerifyImpl;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;

import java.util.HashMap;

public class HttpManager {

    private static volatile HttpManager instance;

    private HttpClient client;

    private JsonParser jsonParser;

    private HttpManager(boolean ssl) {
        String host = "";
        String path = "";
        if (ssl) {
            host = "";
            path = "";
        } else {
            host = "";
            path = "";
        }
        client = new HttpClient(1024, host, path);
        jsonParser = new JsonParser();
    }

    /**
     * Only the call that creates the instance decides ssl; later calls return that same instance
     * whatever they pass.
     */
    public static HttpManager getInstance(boolean ssl) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(ssl);
                }
            }
        }
        return instance;
    }

    public final void post(HashMap<String, Object> params, String url, ResponseCallback<HashMap> callback) {
        // Sends a non-write request, so an empty response body is reported as an error.
        post(params, url, false, callback);
    }

    public final void post(final HashMap<String, Object> params, final String url, final boolean isWrite, final ResponseCallback<HashMap> callback) {
        if (!VerifyImpl.isForbidden) {
            client.post(params, url, false, new HttpClient.ResponseListener<HashMap>() {
                @Override
                public final void onSuccess(HashMap response) {

                    // Because null counts as empty, a null body fails a read and passes a write.
                    if (response == null) {
                        response = new HashMap();
                    }

                    // A write expects an empty body, everything else expects data
                    if (isWrite) {
                        if (!response.isEmpty()) {
                            callback.onError(new SdkException(YJYZErr.C_RESPONSE_DATA_ABNORMAL));
                            return;
                        }
                    } else {
                        if (response.isEmpty()) {
                            callback.onError(new SdkException(YJYZErr.C_RESPONSE_DATA_ABNORMAL));
                            return;
                        }
                    }
                    callback.onSuccess(response);
                }

                @Override
                public final void onError(Throwable throwable) {
                    LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "HttpManager", "post", "Response: " + throwable);
                    SdkException sdkException;
                    if (throwable instanceof HttpClient.NetworkException) {
                        // The message of a network error is a JSON map with status and error text
                        JsonParser jsonParser = new JsonParser();
                        HashMap map = jsonParser.parse(throwable.getMessage());

                        // For example, the message {"status":500,"error":"x"} gives status 500 and
                        // text x. A missing status falls back to the network-error code, and a
                        // missing httpStatus falls back to -99.
                        int httpStatus = ResourceIdFinder.valueOrDefault(map.get("httpStatus"), -99);
                        int status = ResourceIdFinder.valueOrDefault(map.get("status"), YJYZErr.C_NETWORK_ERROR.getCode());
                        String outMsg = ResourceIdFinder.valueOrDefault(map.get("error"), "");

                        String defautMsg = ResourceIdFinder.valueOrDefault(map.get("error"), "");
                        // CarrierUtils joins the status and the text into the final message.
                        String err = CarrierUtils.buildErrorMessage(status, (!TextUtils.isEmpty(outMsg) ? outMsg : defautMsg));
                        sdkException = new SdkException(status, err, throwable);
                    } else {
                        sdkException = new SdkException(throwable);
                    }
                    callback.onError(sdkException);
                }
            });
        } else {
            // On the forbidden path, onError is called right away on the caller's thread.
            SdkException sdkException = new SdkException(new NetworkUnavailableException());
            callback.onError(sdkException);
        }
    }

    /**
     * Both methods do nothing by default, so a caller overrides only the outcome it needs.
     */
    public static class ResponseCallback<T> {
        public void onSuccess(T response) {
        }

        public void onError(SdkException e) {
        }
    }
}
