// Stand-in for xUtils3's HttpManager (org.xutils.http): POST with HttpURLConnection on a worker
// thread, answer delivered to the callback on the main thread.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {

    @SuppressWarnings("unchecked")
    public <T> Callback.Cancelable post(final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final boolean[] cancelled = {false};
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
                    conn.setConnectTimeout(params.getConnectTimeout());
                    // The read timeout reuses the connect timeout, while xUtils3 keeps a separate
                    // read timeout.
                    conn.setReadTimeout(params.getConnectTimeout());
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", (params.isAsJsonContent() ? "application/json" : "application/x-www-form-urlencoded") + ";charset=" + params.getCharset());
                    OutputStream out = conn.getOutputStream();
                    out.write(params.getBody().getBytes(params.getCharset()));
                    out.close();
                    int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new HttpException(code, conn.getResponseMessage());
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) != -1) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    result = buf.toString(params.getCharset());
                } catch (Throwable t) {
                    error = t;
                }
                final String fResult = result;
                final Throwable fError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled[0]) {
                            callback.onCancelled(new Callback.CancelledException("cancelled"));
                        } else if (fError != null) {
                            callback.onError(fError, false);
                        } else {
                            // The text is cast unchecked, so a callback typed other than String
                            // throws ClassCastException when called, whereas xUtils3 converts to
                            // the declared result type.
                            callback.onSuccess((T) fResult);
                        }
                        callback.onFinished();
                    }
                });
            }
        }).start();
        return new Callback.Cancelable() {
            @Override
            public void cancel() {
                // Only sets the flag, so the request still runs to its end, unlike xUtils3, which
                // aborts it.
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }
}
