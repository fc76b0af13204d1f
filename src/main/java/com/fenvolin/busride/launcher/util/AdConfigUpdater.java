/*
 * Fetches the ad configuration for the city saved in LauncherPrefs, stamps it with that city's
 * appKey, caches it through LauncherPrefs and reports the outcome to an optional callback. The
 * request runs asynchronously through LauncherApi, so results arrive later in the response
 * listener.
 */
package com.fenvolin.busride.launcher.util;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;

public class AdConfigUpdater {
    /**
     * The listener sends a non-null response to onConfigLoaded, and sends a null response or a
     * request error to onConfigFailed.
     */
    public interface UpdateCallback {
        void onConfigLoaded(GetYunQingAdConfig getYunQingAdConfig);

        void onConfigFailed(Throwable throwable);
    }

    public static void updateYunQingAdConfig(final UpdateCallback callback) {

        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

        CityInfo cityInfo = LauncherPrefs.getCityInfo(context);
        // With no saved city the method returns without sending a request, and the callback is
        // never called.
        if (cityInfo != null) {
            final String appKey = cityInfo.getAppKey();
            LauncherApi.getInstance().getThirdAdConfig(appKey, new XiaomaResponseListener<GetYunQingAdConfig>() {
                @Override
                public void onSuccess(GetYunQingAdConfig response) {
                    handleAdConfig(response);
                }

                public void handleAdConfig(GetYunQingAdConfig response) {

                    if (response != null) {
                        // Stamping the appKey lets getValidYunqingAdConfig reject this cached
                        // config later, once the saved city has changed.
                        response.setAppKey(appKey);
                        LauncherPrefs.saveYunqingAdConfig(context, response);
                        if (callback != null) {
                            callback.onConfigLoaded(response);
                        }
                    } else {
                        if (callback != null) {
                            callback.onConfigFailed(new Exception("广告配置信息为空"));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, String message) {
                    Log.e("YunQingAdConfigUtils", "updateYunQingAdConfig:" + message);
                    if (callback != null) {
                        callback.onConfigFailed(throwable);
                    }
                }
            });
        }
    }

    /**
     * Refreshes the cache only: with a null callback, no caller is told the result.
     */
    public static void updateYunQingAdConfig() {
        updateYunQingAdConfig(null);
    }
}
