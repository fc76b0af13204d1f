/*
 * Handles Meizu push callbacks. onRegisterStatus saves the push id to launcher prefs and hands it
 * to PushBinder. An arriving notification posts two EventBus refresh notices, and a clicked one
 * records PushClick, posts the same notices and opens the app's launch activity. The other
 * callbacks either log or do nothing.
 */
package com.fenvolin.busride.launcher.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.PushBinder;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import org.greenrobot.eventbus.EventBus;

public class MeizuPushReceiver extends MzPushMessageReceiver {
    private static final String logTag = MeizuPushReceiver.class.getSimpleName();

    /**
     * Token handling happens in onRegisterStatus; this callback and the other empty ones leave all
     * state untouched.
     */
    @Override
    public void onRegister(Context context, String pushId) {
    }

    @Override
    public void onUnRegister(Context context, boolean success) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.d(logTag, "meizu pushToken = " + registerStatus.getPushId());
        // The push id is read again after logging. Both reads take the same value from
        // registerStatus, and a null id is passed unchanged to both calls below.
        String pushToken = registerStatus.getPushId();
        LauncherPrefs.setMzPushToken(context, pushToken);
        PushBinder.bindUserTokenIfUnbound("7", pushToken, PushBinder.getPushRegistrationId());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onMessage(Context context, String message, String data) {
        // Pass-through messages are only logged; nothing is stored or forwarded.
        Log.d(logTag, "message = " + message + " platformExtra = " + data);


    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        Log.d(logTag, "onNotificationArrived" + mzPushMessage.toString());


        // Arrival alone notifies subscribers but does not count a click or open any screen.
        EventBus.getDefault().post(new EventBusNotifyEvent("join_mission_suc"));
        EventBus.getDefault().post(new EventBusNotifyEvent("update_home_message"));
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        Log.d(logTag, "onNotificationClicked" + mzPushMessage.toString());

        // Tracking comes first, so the click is counted even if the later launch fails.
        PageRouter.trackEvent("PushClick");


        EventBus.getDefault().post(new EventBusNotifyEvent("join_mission_suc"));
        EventBus.getDefault().post(new EventBusNotifyEvent("update_home_message"));
        // A null launch intent means there is no launchable activity, so the start is skipped.
        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.fenvolin.busride");
        if (mainIntent != null) {
            context.startActivity(mainIntent);
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }
}
