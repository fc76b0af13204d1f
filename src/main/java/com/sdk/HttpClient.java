/*
 * POST client that sends params as a JSON body and turns a 200 answer into a HashMap. requestPost
 * builds the address from host, path and url, maps it through BaseAppClient.hostFor, writes the
 * body and reads the answer. Any other status makes it throw NetworkException. post wraps it so
 * every outcome reaches the listener, and both calls block the calling thread.
 */
package com.sdk;

import android.text.TextUtils;

import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.sdk.tools.utils.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * SDK 的 JSON POST 客户端：请求体为参数的 JSON，应答 JSON 解析为 HashMap。
 * host、path 为空时 url 参数即完整地址。
 */
public class HttpClient {

    /**
     * Length of the buffer used for each read from the answer stream.
     */
    private final int bufferSize;
    private final String host;
    private final String path;

    public HttpClient(int bufferSize, String host, String path) {
        this.bufferSize = bufferSize;
        this.host = host;
        this.path = path;
    }

    /**
     * Any throwable from the request goes to onError; onSuccess is called outside the try, so an
     * exception thrown by the listener itself propagates to the caller.
     */
    public void post(HashMap params, String url, boolean gzip, ResponseListener<HashMap> listener) {
        HashMap response;
        try {
            response = (HashMap) requestPost(params, url, gzip);
        } catch (Throwable t) {
            listener.onError(t);
            return;
        }
        listener.onSuccess(response);
    }

    public Object requestPost(HashMap params, String url, boolean gzip) throws Throwable {
        // With host H, path /v1 and url /init the target is H/v1/init; with an empty host only url
        // is used, and a null path or url counts as empty.
        String target = TextUtils.isEmpty(host) ? url : host + (path == null ? "" : path) + (url == null ? "" : url);
        HttpURLConnection conn = (HttpURLConnection) new URL(BaseAppClient.hostFor(target)).openConnection();
        try {
            // Connect and read timeouts of 10 seconds each; a timeout throws and reaches onError
            // through post.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            // A null params map is sent as the empty object {}.
            os.write(new JsonParser().toJson(params == null ? new HashMap() : params).getBytes("UTF-8"));
            // Closing the stream finishes the body before getResponseCode sends the request and
            // waits for the answer.
            os.close();
            int status = conn.getResponseCode();
            // For 4xx and 5xx answers the body is on the error stream; reading the input stream
            // would throw instead.
            String body = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
            // Only 200 counts as success, so a 204 or 302 also throws; the message is JSON holding
            // the status twice and the body under "error".
            if (status != 200) {
                HashMap<String, Object> err = new HashMap<>();
                err.put("httpStatus", status);
                err.put("status", status);
                err.put("error", body);
                throw new NetworkException(new JsonParser().toJson(err));
            }
            // JsonParser.parse gives an empty map for text that is not a JSON object, so callers
            // always get a map.
            HashMap result = TextUtils.isEmpty(body) ? null : new JsonParser().parse(body);
            return result == null ? new HashMap() : result;
        } finally {
            // Runs whether the request succeeded or threw.
            conn.disconnect();
        }
    }

    private String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[bufferSize];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    public interface ResponseListener<T> {
        void onSuccess(T response);

        void onError(Throwable throwable);
    }

    /**
     * Thrown for non-200 answers; its message is the JSON text built in requestPost.
     */
    public static class NetworkException extends Exception {
        public NetworkException(String message) {
            super(message);
        }
    }
}
