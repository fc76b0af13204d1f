/*
 * A broadcast receiver that reacts only to intents whose action is "notification_cancelled";
 * comparing from the literal means a null action simply fails the check.
 */
package com.fenvolin.busride.busline20.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationCancelReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
        }
    }
}
