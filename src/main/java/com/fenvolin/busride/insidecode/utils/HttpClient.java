/*
 * Posts requests to the face server on one shared OkHttpClient and reports each outcome to a
 * FaceCallback. post either sends a form body with an access-token parser or builds JSON from a
 * FaceRequest's params with a given ResultParser. Both pass through enqueue, which reads the body
 * text and runs the matching parser. Network failures become FaceException 10000; errors building
 * params become 11000.
 */
package com.fenvolin.busride.insidecode.utils;

import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.insidecode.callback.FaceCallback;
import com.fenvolin.busride.insidecode.exception.FaceException;
import com.fenvolin.busride.insidecode.model.face.FaceRequest;
import com.fenvolin.busride.insidecode.model.face.FaceStatusInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the face server: posts a form body or a JSON of the request's params, and
 * hands the parsed reply to the callback.
 */
public class HttpClient {

    /**
     * Lazily created by getInstance; every caller shares one instance and so one OkHttpClient.
     */
    private static HttpClient instance;
    /**
     * One client for all calls, so cancelRequests reaches every request this class has queued or
     * started.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Cancels all queued and running calls on the shared client; a cancelled call reports through
     * onFailure, so callers get FaceException 10000.
     */
    public void cancelRequests() {
        client.dispatcher().cancelAll();
    }

    /**
     * Posts a form body and reads the access token from the reply.
     */
    public void post(final FaceCallback<FaceStatusInfo> callback, String url, String body) {
        // The url goes through BaseAppClient.hostFor before use; the body must already be
        // form-encoded text.
        Request request = new Request.Builder().url(BaseAppClient.hostFor(url))
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body)).build();
        enqueue(request, new AccessTokenParser(), callback);
    }

    /**
     * Posts the request's params as JSON.
     */
    public <T> void post(String url, String key, FaceRequest params, ResultParser<T> parser, FaceCallback<T> callback) {
        // Every entry of params becomes a top-level JSON key, in the map's iteration order.
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            callback.onError(new FaceException(11000, "params error", e));
            return;
        }
        Request request = new Request.Builder().url(BaseAppClient.hostFor(url))
                .post(RequestBody.create(MediaType.parse("application/json"), json.toString())).build();
        enqueue(request, parser, callback);
    }

    @SuppressWarnings("unchecked")
    private <T> void enqueue(Request request, final Object parser, final FaceCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            // OkHttp runs these callbacks on its own background threads, so FaceCallback must not
            // touch views directly.
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(new FaceException(10000, "network error", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is read as the empty string, so the parser still runs and reports
                // its own error.
                String text = response.body() == null ? "" : response.body().string();
                try {
                    // A ResultParser is used with its own type; anything else is cast to
                    // ResponseParser and its Object result cast to T.
                    if (parser instanceof ResultParser) {
                        callback.onResult(((ResultParser<T>) parser).parse(text));
                    } else {
                        callback.onResult((T) ((ResponseParser) parser).parse(text));
                    }
                } catch (FaceException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
