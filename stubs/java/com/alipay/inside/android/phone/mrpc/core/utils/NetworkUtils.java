// Stand-in for the Alipay Inside RPC NetworkUtils (is a network connected: the app's own NetStateCheck).
package com.alipay.inside.android.phone.mrpc.core.utils;

import android.content.Context;

import com.fenvolin.busride.common.api.utils.NetStateCheck;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetStateCheck.isNetworkConnected(context);
    }
}
