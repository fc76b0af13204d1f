/*
 * Receives Huawei push callbacks. A new token is saved to launcher prefs and handed to PushBinder
 * together with the current registration id, while pass-through payloads are only decoded and
 * logged.
 */
package com.fenvolin.busride.launcher.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PushBinder;

/**
 * 华为推送接收器
 */
public class HwPushReceiver extends PushReceiver {


    private static final String logTag = HwPushReceiver.class.getSimpleName();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.d(logTag, "hw pushToken = " + token);
        LauncherPrefs.setHwPushToken(context, token);
        PushBinder.bindUserTokenIfUnbound("4", token, PushBinder.getPushRegistrationId());
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Payload bytes are decoded as UTF-8; a null array or a decode error is caught and
            // printed, so this method does not throw.
            String content = new String(msg, "UTF-8");
            Log.d(logTag, "收到HW PUSH透传消息, 消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
