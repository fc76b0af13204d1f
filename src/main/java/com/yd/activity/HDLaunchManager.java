/*
 * Opens interactive pages in YdH5Activity: a Builder fixes an optional marker, and each launch
 * method joins a page name to the fixed base URL and adds channelId, vuid and marker as query
 * parameters.
 */
package com.yd.activity;

import android.app.Activity;
import android.net.Uri;

import com.yd.common.h5.YdH5Activity;

/**
 * 互动广告入口：打开广告服务端的互动活动页
 */
public class HDLaunchManager {

    private static final String HD_URL = "http://203.0.113.10:8081/yd3/hd/";
    private final String marker;

    /**
     * Private, so instances come only from Builder.
     */
    private HDLaunchManager(String marker) {
        this.marker = marker;
    }

    public void launchBus(Activity activity, String channelId, String vuid) {
        launch(activity, "bus", channelId, vuid);
    }

    public void launchMoney(Activity activity, String channelId, String vuid) {
        launch(activity, "money", channelId, vuid);
    }

    private void launch(Activity activity, String page, String channelId, String vuid) {
        // Example: launchMoney with channelId c1, vuid u9 and no marker gives the base URL plus
        // money?channelId=c1&vuid=u9&marker=, with Uri.Builder percent-encoding each value.
        String url = Uri.parse(HD_URL + page).buildUpon()
                .appendQueryParameter("channelId", channelId)
                .appendQueryParameter("vuid", vuid)
                .appendQueryParameter("marker", marker == null ? "" : marker)
                .build().toString();
        YdH5Activity.launch(activity, url);
    }

    public static class Builder {

        private String marker;

        public Builder setMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public HDLaunchManager build() {
            return new HDLaunchManager(marker);
        }
    }
}
