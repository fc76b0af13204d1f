/*
 * Supplies the web container's user agent: it ignores the string passed in and returns the
 * platform WebView default for the launcher application context.
 */
package com.fenvolin.busride.launcher.h5;

import android.webkit.WebSettings;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.provider.H5UaProvider;

public class H5UaProviderImpl implements H5UaProvider {

    @Override
    public String getUa(String uaString) {
        return WebSettings.getDefaultUserAgent(LauncherApplicationAgent.getInstance().getApplicationContext());
    }
}
