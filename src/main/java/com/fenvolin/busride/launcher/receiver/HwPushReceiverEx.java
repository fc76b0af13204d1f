/*
 * Handles taps on Huawei push notifications. For an opened notification or a button click, it
 * records a PushClick event, logs the payload, posts two EventBus refresh notices and brings up
 * the app's launch activity; other event types are ignored.
 */
package com.fenvolin.busride.launcher.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.greenrobot.eventbus.EventBus;

public class HwPushReceiverEx extends PushReceiver {
    private static final String logTag = HwPushReceiverEx.class.getSimpleName();

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            PageRouter.trackEvent("PushClick");

            String message = extras.getString("pushMsg");
            Log.d(logTag, "onEvent() : message = " + message);


            EventBus.getDefault().post(new EventBusNotifyEvent("join_mission_suc"));
            EventBus.getDefault().post(new EventBusNotifyEvent("update_home_message"));
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // so the start is skipped rather than crashing.
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.fenvolin.busride");
            if (mainIntent != null) {
                context.startActivity(mainIntent);
            }
        }
    }
}
