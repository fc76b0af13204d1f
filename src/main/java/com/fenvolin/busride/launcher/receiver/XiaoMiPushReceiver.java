/*
 * Handles Xiaomi push callbacks. A successful register command result saves the token to launcher
 * prefs and hands it to PushBinder. An arriving notification posts two EventBus refresh notices,
 * and a clicked one records PushClick and opens the app's launch activity. Pass-through messages
 * and results delivered to onReceiveRegisterResult are only logged.
 */
package com.fenvolin.busride.launcher.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.PushBinder;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 *
 * 小米推送接收器
 * */
public class XiaoMiPushReceiver extends PushMessageReceiver {
    private static final String TAG = XiaoMiPushReceiver.class.getSimpleName();

    // 用来接收服务器向客户端发送的透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.d(TAG, "xm onReceivePassThroughMessage message = " + message.getContent());
    }

    // 用来接收服务器向客户端发送的通知消息，这个回调方法会在用户手动点击通知后触发
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d(TAG, "xm onNotificationMessageClicked message = " + message.getContent());
        // Unlike the arrival callback, this path posts no EventBus refresh notices.
        PageRouter.trackEvent("PushClick");

        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.fenvolin.busride");
        // A null launch intent skips the start instead of throwing.
        if (mainIntent != null) {
            context.startActivity(mainIntent);
        }
    }

    // 用来接收服务器向客户端发送的通知消息，这个回调方法是在通知消息到达客户端时触发。
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d(TAG, "xm onNotificationMessageArrived message = " + message.getContent());


        EventBus.getDefault().post(new EventBusNotifyEvent("join_mission_suc"));
        EventBus.getDefault().post(new EventBusNotifyEvent("update_home_message"));
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The token is the first command argument: arguments ["abc"] give abc, while a null or
        // empty list gives null instead of an index error.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            // Only result code 0 stores and binds the token; any other code is ignored without
            // logging.
            if (message.getResultCode() == 0L) {
                Log.d(TAG, "xm pushToken = " + cmdArg1);
                LauncherPrefs.setXmPushToken(context, cmdArg1);
                PushBinder.bindUserTokenIfUnbound("3", cmdArg1, PushBinder.getPushRegistrationId());
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The token is extracted the same way as in onCommandResult, but here it is only logged;
        // storing and binding happen in onCommandResult alone.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Log.d(TAG, "xm pushToken = " + cmdArg1);
            }
        }
    }

}
