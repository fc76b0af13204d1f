// Stand-in for the China Unicom (CUCC) sign-in SDK's SDKManager: remembers whether init was called.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {

    private static boolean initialized;

    public static void setUseCache(boolean useCache) {
    }

    public static void init(Context context, String clientId, String clientSecret) {
        initialized = clientId != null && clientSecret != null;
    }

    public static void setDebug(boolean debug) {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
