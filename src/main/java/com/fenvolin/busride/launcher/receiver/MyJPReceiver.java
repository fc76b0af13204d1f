/*
 * Routes JPush broadcasts by their action string. Received messages and notifications post two
 * EventBus refresh notices, and a registration broadcast stores the registration id as the
 * user-center push token. An opened notification launches the app and, when the extras carry
 * messageType 20 or 13, opens a config block or the notification list. A connection broadcast
 * refreshes the stored token and passes it to PushBinder unless HomeDataHolder's pending flag is
 * set; unknown actions fall through to default, and a null action is only logged.
 */
package com.fenvolin.busride.launcher.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.app.AppManager;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.activity.NoticationListActivity;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.PushBinder;

import org.greenrobot.eventbus.EventBus;

public class MyJPReceiver extends BroadcastReceiver {
    private static final String logTag = MyJPReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        Log.d(logTag, "JPush Receiver action = " + action);
        if (action != null) {
            switch (action) {
                case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                    EventBus.getDefault().post(new EventBusNotifyEvent("join_mission_suc"));
                    EventBus.getDefault().post(new EventBusNotifyEvent("update_home_message"));
                    break;
                case "cn.jpush.android.intent.REGISTRATION":
                    // A missing bundle or id leaves regId null, which is stored as an empty
                    // string, so this path never writes null.
                    String regId = null;
                    if (bundle != null) {
                        regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                    }
                    Log.d(logTag, "JPush regId = " + (regId != null ? regId : ""));
                    PrefUtils.setStringSF(context, CommonConstant.USERCENTER_PUSH_TOKEN, regId == null ? "" : regId);
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                    PageRouter.trackEvent("PushClick");

                    Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.fenvolin.busride");
                    if (mainIntent != null) {
                        context.startActivity(mainIntent);

                        // The extras are parsed only after the launch intent is started, so a
                        // payload without the JPush extra still leaves the app opened.
                        if ((intent.getExtras() != null) && intent.getExtras().containsKey("cn.jpush.android.EXTRA")) {
                            JSONObject jsonObject = JSONObject.parseObject(intent.getExtras().getString("cn.jpush.android.EXTRA"));
                            if (TextUtils.equals("20", jsonObject.getString("messageType"))) {
                                // For messageType 20, the block is rebuilt from the payload:
                                // appVersion sets the needed version, isLogin sets the login
                                // requirement and jumpUrl sets the detail URL.
                                ConfigBlock configBlock = new ConfigBlock();
                                configBlock.setNeedVersion(jsonObject.getInteger("appVersion"));
                                configBlock.setIsNeedLogin(jsonObject.getInteger("isLogin"));
                                configBlock.setDetailUrl(jsonObject.getString("jumpUrl"));

                                // No activity alive yet: let MainActivity open the block once it starts
                                if (AppManager.getAppManager().asStackEmpty()) {
                                    MainActivity.setNotifyConfigBlock(configBlock);
                                } else {
                                    try {
                                        // Opening the block on the current activity can throw; the
                                        // exception is printed so the receiver keeps running.
                                        SchemeRouter.openBlock(AppManager.getAppManager().currentActivity(), configBlock);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (TextUtils.equals("13", jsonObject.getString("messageType"))) {
                                Intent in = new Intent(context, NoticationListActivity.class);
                                // Starting an activity from a non-Activity context, such as the
                                // receiver's own, requires FLAG_ACTIVITY_NEW_TASK.
                                if (!(context instanceof Activity)) {
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(in);
                            }
                        }
                    }
                    break;
                case "cn.jpush.android.intent.CONNECTION":
                    // For example, an empty registration id falls back to the stored token, while
                    // a non-empty one such as abc overwrites it, so the token passed on is the
                    // latest known value.
                    String jpushToken = JPushInterface.getRegistrationID(context);
                    Log.d(logTag, "JPushToken = " + jpushToken);
                    if (TextUtils.isEmpty(jpushToken)) {
                        jpushToken = PrefUtils.getStringSF(context, CommonConstant.USERCENTER_PUSH_TOKEN);
                    } else {
                        PrefUtils.setStringSF(context, CommonConstant.USERCENTER_PUSH_TOKEN, jpushToken);
                    }
                    // Binding is skipped while HomeDataHolder's pending flag is set; here
                    // PushBinder receives only the JPush token, with the first two arguments null.
                    if (!HomeDataHolder.getInstance().isPendingFlag()) {
                        PushBinder.bindUserTokenIfUnbound(null, null, jpushToken);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Without an action there is nothing to route, so the broadcast is dropped after
            // logging.
            Log.e(logTag, "action == null");
        }
    }
}
