// Stand-in for the China Unicom (CUCC) sign-in SDK's ToolUtils: the stand-in keeps no cache.
package com.sdk.base.api;

import android.content.Context;

public class ToolUtils {
    public static void clearCache(Context context) {
    }
}
