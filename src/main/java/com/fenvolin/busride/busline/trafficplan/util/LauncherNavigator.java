/*
 * Closes the open screens except the main one, then launches the app with the fixed id through the
 * micro-application framework. The bundle it passes selects which launcher page to show. Both
 * navigation methods go through startApp, which names the current top application as the source.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.fenvolin.busride.common.api.app.AppManager;
import com.fenvolin.busride.common.api.utils.DataHelper;

public class LauncherNavigator {
    public static void navigateToLogin() {
        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle bundle = new Bundle();
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Copies a stored boolean, default false, into the bundle so the launched login page can
        // read it.
        bundle.putBoolean("can_yjyz_flag", DataHelper.getBooleanSF(context, "LAUNCHER_CAN_YJYZ_FLAG", false));
        bundle.putString("launcher_page_type", "launcher_page_login");
        startApp("300000000", bundle);
    }

    public static void startApp(String appId, Bundle bundle) {
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent
                .getInstance().getMicroApplicationContext();
        ActivityApplication activityApplication = microApplicationContext.getTopApplication();
        // With no top application, an empty source id is passed instead of null.
        String topAppId = activityApplication != null ? activityApplication.getAppId() : "";
        microApplicationContext.startApp(topAppId, appId, bundle);
    }


    public static void navigateToOtherLoginHome() {
        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_page_other_login_home");
        startApp("300000000", bundle);
    }

}
