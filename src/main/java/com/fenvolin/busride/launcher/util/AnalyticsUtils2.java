/*
 * Sends an analytics event tagged with the install channel read from the APK, or a fixed default
 * name when no channel can be read.
 */
package com.fenvolin.busride.launcher.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils2 {
    public static void trackEvent(Context context, String eventId) {

        String channel = com.leon.channel.helper.ChannelReaderUtil.getChannel(context.getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            channel = "examplevendor";
        }
        Log.d("alex", "eventId=" + eventId + ":channel = " + channel);
        MobclickAgent.onEvent(context, eventId, channel);
    }
}
