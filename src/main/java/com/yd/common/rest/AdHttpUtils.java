/*
 * Runs HTTP GET and form POST requests on the shared background pool and passes the outcome to a
 * ResponseCall that wraps the caller's listener. Each public method builds its ResponseCall on the
 * calling thread, then submits a task that calls request and routes the body to doSuccess or any
 * exception to doFail. request opens one HttpURLConnection per call, treats any status other than
 * 200 as an IOException, and reads the whole body into memory.
 */
package com.yd.common.rest;

import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.yd.config.http.HttpCallbackBytesListener;
import com.yd.config.http.HttpCallbackStringListener;
import com.yd.config.http.ResponseCall;
import com.yd.config.utils.ScheduledExecutorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 广告接口请求：后台线程执行，结果经ResponseCall回到主线程
 */
public class AdHttpUtils {

    /**
     * Ten seconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static AdHttpUtils sInstance;

    public static AdHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (AdHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new AdHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public void doGet(final String url, HttpCallbackStringListener listener) {
        final ResponseCall<String> call = new ResponseCall<>(listener);
        ScheduledExecutorUtil.getInstance().getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Decodes the body as UTF-8; a non-200 status, a timeout or any other
                    // IOException goes to doFail instead.
                    call.doSuccess(new String(request(url, null), "UTF-8"));
                } catch (Exception e) {
                    call.doFail(e);
                }
            }
        });
    }

    public void doGet(final String url, HttpCallbackBytesListener listener) {
        final ResponseCall<byte[]> call = new ResponseCall<>(listener);
        ScheduledExecutorUtil.getInstance().getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passes the raw body bytes on without any charset decoding.
                    call.doSuccess(request(url, null));
                } catch (Exception e) {
                    call.doFail(e);
                }
            }
        });
    }

    public void doPost(final String url, final Map<String, Object> params, HttpCallbackStringListener listener) {
        final ResponseCall<String> call = new ResponseCall<>(listener);
        ScheduledExecutorUtil.getInstance().getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    // Null params still produce a POST with an empty body, because the empty
                    // string still converts to a non-null byte array.
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            if (body.length() > 0) {
                                body.append('&');
                            }
                            // Keys and values are both URL-encoded, and values go through
                            // String.valueOf, so a null value becomes the text null; {a=1, b=x y}
                            // gives a=1&b=x+y, in the map's iteration order.
                            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                        }
                    }
                    call.doSuccess(new String(request(url, body.toString().getBytes("UTF-8")), "UTF-8"));
                } catch (Exception e) {
                    call.doFail(e);
                }
            }
        });
    }

    /**
     * body为null时GET，否则以表单POST
     */
    private byte[] request(String url, byte[] body) throws IOException {
        // The URL passes through BaseAppClient.hostFor before it is opened; the error message
        // still quotes the url as given.
        HttpURLConnection conn = (HttpURLConnection) new URL(BaseAppClient.hostFor(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("Charset", "UTF-8");
        try {
            // GET is the HttpURLConnection default, so only the POST case sets a method.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(body);
                } finally {
                    os.close();
                }
            }
            // Only an exact 200 is accepted; any other status, including other 2xx codes, becomes
            // an IOException carrying the code and the url.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw new IOException("http " + code + " " + url);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            try {
                // Copies in 4096-byte chunks until read returns -1 at end of stream; the stream is
                // closed even if a read throws.
                while ((n = is.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                is.close();
            }
            return out.toByteArray();
        } finally {
            // Releases the connection on every exit path, including the thrown non-200 case.
            conn.disconnect();
        }
    }
}
