// Stand-in for xUtils3 (org.xutils.x): only its HTTP post, which velroria's HttpUtils calls,
// done with HttpURLConnection on a worker thread; callbacks run on the main thread.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;

public final class x {
    private static final HttpManager HTTP = new HttpManager();

    public static HttpManager http() {
        return HTTP;
    }

    public static class Ext {
        private static Application app;

        public static void init(Application application) {
            app = application;
        }
    }
}
