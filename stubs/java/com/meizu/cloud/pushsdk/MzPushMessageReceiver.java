// Stand-in for Meizu push's MzPushMessageReceiver: a BroadcastReceiver that hands the delivered status or
// message (Serializable extra "key_message") to the callback its type names; a notification was clicked
// when the extra "method" says "notification_clicked", else it arrived.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    /**
     * This onReceive never calls onRegister, onUnRegister, onPushStatus, onUnRegisterStatus,
     * onSubTagsStatus or onSubAliasStatus, while Meizu's receiver also delivers those statuses.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("key_message");
        if (message instanceof RegisterStatus) {
            onRegisterStatus(context, (RegisterStatus) message);
        } else if (message instanceof MzPushMessage) {
            if ("notification_clicked".equals(intent.getStringExtra("method"))) {
                onNotificationClicked(context, (MzPushMessage) message);
            } else {
                onNotificationArrived(context, (MzPushMessage) message);
            }
        } else if (intent.hasExtra("message")) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("data"));
        }
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onUnRegister(Context context, boolean success) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onMessage(Context context, String message, String data) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
}
