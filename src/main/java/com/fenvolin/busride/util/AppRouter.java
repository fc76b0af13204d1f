/*
 * Static entry points that route the app into its micro-application container and record usage
 * analytics. Navigation methods put a "launcher_page_type" value in a Bundle and pass it to
 * startApp, which launches the target app id on top of the app that is currently topmost. Scheme
 * links take the same path as a Gson-serialized XiaomaScheme. The analytics helpers build an
 * AnalyticsBean tagged with the current city's appKey from CityPrefs and queue it, and a separate
 * helper forwards plain event ids to Umeng. hasNavigationBar is a standalone device check.
 */
package com.fenvolin.busride.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.app.AppManager;
import com.fenvolin.busride.common.api.bean.AnalyticsBean;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.utils.AnalyticsUtils;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 隐藏了底层具体实现 暴露外界接口
 */
public class AppRouter {
    /**
     * 打开登录页
     */
    public static void gotoLogin() {
        //关闭除main外的所有activity
        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle data = new Bundle();
        // The launcher flag comes from shared preferences and is false when it was never stored.
        data.putBoolean("can_yjyz_flag", DataHelper.getBooleanSF(LauncherApplicationAgent.getInstance().getApplicationContext(), "LAUNCHER_CAN_YJYZ_FLAG", false));
        data.putString("launcher_page_type", "launcher_page_login");
        startApp("300000000", data);

    }

    /**
     * Launches startAppId through the micro-application context and passes the topmost app's id as
     * the source; when no app is on top, the source id is the empty string.
     */
    public static void startApp(String startAppId, Bundle bundle) {
        MicroApplicationContext micApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();

        ActivityApplication topApp = micApplicationContext.getTopApplication();
        String topAppId = "";
        if (null != topApp) {
            topAppId = topApp.getAppId();
        }
        micApplicationContext.startApp(topAppId, startAppId, bundle);
    }

    public static void openSubApp() {
        Bundle bundle = new Bundle();
        // Starts the app with an empty Bundle, so no page type is given.
        startApp("300000010", bundle);
    }


    public static void gotoOtherLoginHome() {
        //关闭除main外的所有activity
        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle data = new Bundle();
        data.putString("launcher_page_type", "launcher_page_other_login_home");
        // Same route as gotoLogin, but with a different page type and no login flag.
        startApp("300000000", data);
    }


    /**
     * 打开站点页面
     */
    public static void openBusStop(String stopId, String stopName) {
        openBusStopWithLine(stopId, stopName, "", "");
    }

    /**
     * 打开站点页面，可附带线路
     */
    public static void openBusStopWithLine(String stopId, String stopName, String lineId, String lineName) {
        // stopID is appended raw while stopName goes through Uri.encode, so a name like "A B"
        // becomes "A%20B"; the optional line parameters below split the same way, with lineID raw
        // and lineName encoded.
        String url = "XMPAGE://XMMiniApp?appId=YOUR_MINI_APP_ID&page=pages/index/index&stopID=" + stopId + "&stopName=" + Uri.encode(stopName);
        // Null or empty line values are skipped, so openBusStop produces a URL with only stop
        // parameters.
        if (!TextUtils.isEmpty(lineId)) {
            url = url + "&lineID=" + lineId;
        }
        if (!TextUtils.isEmpty(lineName)) {
            url = url + "&lineName=" + Uri.encode(lineName);
        }
        openScheme(new XiaomaScheme(url, 230));
    }

    public static void openScheme(XiaomaScheme scheme) {
        Bundle data = new Bundle();
        data.putString("launcher_page_type", "launcher_scheme");
        // The scheme travels as a JSON string under "launcher_page_data", so its fields must be
        // Gson-serializable.
        data.putString("launcher_page_data", new Gson().toJson(scheme));
        startApp("300000000", data);
    }

    /**
     * 是否有导航栏
     *
     * @return
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNav = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar resource; if that resource is not
        // found, id is 0 and the default false stands.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = rs.getBoolean(id);
        }
        try {
            // SystemProperties is not public API, so it is reached by reflection; the
            // qemu.hw.mainkeys property can override the resource value.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            //判断是否隐藏了底部虚拟按键
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {

        }
        return hasNav;
    }


    /**
     * Returns null for a null pageType, and recordAnalyticsWithValue then skips recording;
     * otherwise the bean gets the city appKey, which is the literal text "null" when no city is
     * stored.
     */
    public static AnalyticsBean buildAnalyticsBean(AnalyticsPageType pageType, String actionValue) {
        AnalyticsBean bean = null;
        if (pageType != null) {
            bean = new AnalyticsBean();
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            bean.setAppKey(CityPrefs.getCityAppKey(context));
            bean.setPageType(pageType.getName());
            bean.setAction(pageType.getAction());
            bean.setActionValue(actionValue);
        }
        return bean;
    }

    public static void recordAnalytics(AnalyticsPageType pageType) {
        // Records with a null action value.
        recordAnalyticsWithValue(pageType, null);
    }


    public static void recordAnalyticsWithValue(AnalyticsPageType pageType, String actionValue) {
        AnalyticsBean bean = buildAnalyticsBean(pageType, actionValue);
        if (bean != null) {
            AnalyticsUtils.addAnalyticItem(bean);
        }
    }

    public static void recordUmengEvent(String value) {
        // The value is sent as the Umeng event id, using the micro-application context's
        // application context.
        MobclickAgent.onEvent(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(),value);
    }


}
