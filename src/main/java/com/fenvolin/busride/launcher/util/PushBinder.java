/*
 * Binds this device's push identifiers to the user through UserApi, and picks which vendor token
 * and registration ID to send. bindUserToken always sends the request. bindUserTokenIfUnbound
 * sends it only when the stored bound flag is false and sets that flag on success, so a failed
 * bind is retried on the next call. The vendor code and vendor token methods test the same device
 * checks in the same order, so their results match.
 */
package com.fenvolin.busride.launcher.util;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.net.UserApi;

public class PushBinder {
    private static final String logTag = PushBinder.class.getSimpleName();

    /**
     * Private constructor: the class has only static helpers.
     */
    private PushBinder() {
    }

    public static void bindUserToken(String pushChannel, String vendorToken, String registrationId) {
        bindUserTokenInternal(pushChannel, vendorToken, registrationId, false);
    }

    private static void bindUserTokenInternal(String pushChannel, String vendorToken, String registrationId, final boolean markOnSuccess) {
        UserApi.getInstance().bindPushToken(pushChannel, vendorToken, registrationId, new XiaomaResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                Log.d(logTag, "bindUserToken() onSuccess");
                // Only the IfUnbound path records success; plain bindUserToken leaves the flag as
                // it was.
                if (markOnSuccess) {
                    LauncherPrefs.setPushTokenBound(true);
                }
            }

            @Override
            public void onError(Throwable throwable, String message) {
                // Errors are only logged, and the bound flag stays unchanged.
                Log.e(logTag, "bindUserToken() onError");
            }
        });
    }

    public static void bindUserTokenIfUnbound(String pushChannel, String vendorToken, String registrationId) {
        if (!LauncherPrefs.isPushTokenBound()) {
            bindUserTokenInternal(pushChannel, vendorToken, registrationId, true);
        }
    }

    public static String getPushVendorCode() {

        if (LoggerFactory.getDeviceProperty().isHuaweiDevice()) {
            return "4";
        } else if (LoggerFactory.getDeviceProperty().isXiaomiDevice()) {
            return "3";
        } else if (LoggerFactory.getDeviceProperty().isMeizuDevice()) {
            return "7";
        } else {
            // Devices of other vendors get no code, and getPushVendorToken likewise returns null
            // for them.
            return null;
        }
    }

    public static String getPushVendorToken() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (LoggerFactory.getDeviceProperty().isHuaweiDevice()) {
            return LauncherPrefs.getHwPushToken(application);
        } else if (LoggerFactory.getDeviceProperty().isXiaomiDevice()) {
            return LauncherPrefs.getXmPushToken(application);
        } else if (LoggerFactory.getDeviceProperty().isMeizuDevice()) {
            return LauncherPrefs.getMzPushToken(application);
        } else {
            return null;
        }


    }

    public static String getPushRegistrationId() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();

        String registrationID = JPushInterface.getRegistrationID(application);

        // Prefers the JPush registration ID; when it is null or empty, the value saved under
        // CommonConstant.USERCENTER_PUSH_TOKEN is returned instead.
        if (!TextUtils.isEmpty(registrationID)) {
            return registrationID;
        }

        return PrefUtils.getStringSF(application, CommonConstant.USERCENTER_PUSH_TOKEN);
    }
}
