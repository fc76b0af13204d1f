// Stand-in for the mPaaS Nebula adapter MPNebula: startUrl opens the URL in NebulaWebActivity (a plain
// WebView page), whose bridge hands each call to the plugins registered with registerH5Plugin.
// There are no offline packages, so updateApp answers "done, nothing changed".
package com.mpaas.nebula.adapter.api;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MPNebula {
    private static final Map<String, List<String>> sPlugins = new LinkedHashMap<>();

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        synchronized (sPlugins) {
            sPlugins.put(className, Arrays.asList(events == null ? new String[0] : events));
        }
    }

    static Map<String, List<String>> registeredPlugins() {
        synchronized (sPlugins) {
            return new LinkedHashMap<>(sPlugins);
        }
    }

    public static void startUrl(String url, Bundle params) {
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        Intent intent = new Intent(context.getApplicationContext(), NebulaWebActivity.class);
        intent.putExtra(NebulaWebActivity.EXTRA_URL, url);
        intent.putExtra(NebulaWebActivity.EXTRA_PARAMS, params == null ? new Bundle() : params);
        context.startExtActivity(null, intent);
    }

    public static void updateApp(Map<String, String> apps, MpaasNebulaUpdateCallback callback, boolean force) {
        if (callback != null) {
            callback.onResult(true, false);
        }
    }
}
