package com.prileLix.errorreport;

import android.net.Uri;
import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;

import com.prileLix.srsZKR.log.LogManager;
import com.sdk.AppContextHolder;
import com.sdk.tools.utils.ReflectHelper;

public final class UrlUtils {

    /**
     * 获取URL构造
     */
    public static String buildUrl(String prefix) {
        String result = prefix;
        // A null or empty prefix is returned unchanged.
        if (!TextUtils.isEmpty(prefix)) {
            if (result.startsWith("http://")) {
                result = result.replace("http://", "");
            }
            if (result.startsWith("https://")) {
                result = result.replace("https://", "");

            }
            String postfix;
            switch (AppContextHolder.getRegion()) {
                case US:
                    postfix = new String("");
                    break;
                case JP:
                    postfix = new String("");
                    break;
                default:
                    postfix = new String("");
                    break;
            }
            if (TextUtils.isEmpty(postfix)) {
                result = upgradeToHttps(new String("http://") + result);
            } else if (result.startsWith(postfix + ".")) {
                result = upgradeToHttps(new String("http://") + result);
            } else {
                result = upgradeToHttps(new String("http://") + postfix + "." + result);
            }
        }
        return result;
    }

    /**
     * 按需将http地址升级为https
     */
    public static String upgradeToHttps(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                boolean ignorePolicy = AppContextHolder.isForceHttps();
                if (ignorePolicy || (Build.VERSION.SDK_INT >= 23
                        && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted())) {
                    url = url.trim();
                    if (url.startsWith("http://")) {
                        Uri uri = Uri.parse(url.trim());
                        if (uri != null) {
                            String scheme = uri.getScheme();
                            if (scheme != null && scheme.equals("http")) {
                                String authority = uri.getHost();
                                String path = uri.getPath();
                                String query = uri.getQuery();
                                if (authority != null) {
                                    int port = uri.getPort();
                                    // No port (-1) or port 80 is dropped; others are kept, e.g.
                                    // host:8080.
                                    authority = authority + ((port <= 0 || port == 80) ? "" : (":" + port));
                                    if (!ignorePolicy && Build.VERSION.SDK_INT >= 24) {
                                        // Reflection calls the per-host policy check; if cleartext
                                        // is allowed for this host, the trimmed http URL is kept.
                                        if ((Boolean) ReflectHelper.invokeMethod(
                                                NetworkSecurityPolicy.getInstance(),
                                                "isCleartextTrafficPermitted", new Object[]{authority})) {
                                            return url; // can non https
                                        }
                                    }
                                }
                                // Only host, port, path and query are carried into the https URL.
                                url = "https://" + authority + (path == null ? "" : path) + (query == null ? "" : ("?" + query));
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a null result from the reflective call, is logged and the URL
            // as rewritten so far is returned.
            LogManager.getLogger().log(throwable);
        }
        return url;
    }

}
