/*
 * Static helpers for the launcher module. They open micro apps, H5 apps, web URLs and a WeChat
 * mini program by filling Bundles and handing them to the mPaaS micro-application context, and
 * they read the stored LoginInfo and city that those pages need. Most page openers funnel into
 * startMicroApp, which also adds the city key, the feedback URL and a default page for app id
 * 300000010. Login state is shared through LauncherPrefs and the stored boolean
 * LAUNCHER_CAN_YJYZ_FLAG: preLoginYjyz sets the flag, and checkLogin and tryYjyzLogin read it to
 * choose between the YJYZ auth screen and LoginActivity. A pending LoginCallBack parked in
 * AccountHelper is run once one-click login succeeds, and logout clears the session and re-runs
 * pre-login. Date, number, phone and URL formatting helpers round the class out.
 */
package com.fenvolin.busride.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.MicroApplication;
import com.google.gson.Gson;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.app.AppManager;
import com.fenvolin.busride.common.api.bean.AnalyticsBean;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.manager.TimeManager;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.AnalyticsUtils;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.widget.LoadingViewUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.api.ICodeService;
import com.fenvolin.busride.launcher.MockLauncherApplicationAgent;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.LoginActivity;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.helper.LoginCallBack;
import com.fenvolin.busride.launcher.helper.SchemeParams;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;
import com.veldevia.proxy.yjyz.CustomUIRegister;
import com.veldevia.proxy.yjyz.YJYZ;
import com.veldevia.proxy.yjyz.YJYZResult;
import com.veldevia.proxy.yjyz.callback.LoginResultCallback;
import com.veldevia.proxy.yjyz.callback.ResultCallback;
import com.veldevia.proxy.yjyz.callback.resultcallback.Callback;
import com.veldevia.proxy.yjyz.callback.resultcallback.CompleteCallback;
import com.veldevia.proxy.yjyz.callback.resultcallback.ErrorCallback;
import com.veldevia.proxy.yjyz.callback.verifyresultcallback.LoginCallCallback;
import com.veldevia.proxy.yjyz.callback.verifyresultcallback.OtherLoginCallback;
import com.veldevia.proxy.yjyz.entity.UiConfig;
import com.veldevia.proxy.yjyz.entity.UiConfigBuilder;
import com.veldevia.proxy.yjyz.exception.YJYZException;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields and every method is static, so nothing here keeps state between calls; shared
 * state lives in LauncherPrefs, PrefUtils, DataHelper, AccountHelper and HomeDataHolder.
 */
public class PageRouter {

    public static void openCodeActivity() {
        // Records the tap before navigating, so the event is counted even if the micro app fails
        // to start.
        AnalyticsUtils2.trackEvent(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), "FirstPageQrcodeCnt");
        Bundle bundle = new Bundle();
        bundle.putString("page", "code_activity");
        // Goes through startMicroApp, which adds select_app_key and feedback_url for this app id
        // because the id matches 300000010.
        startMicroApp("300000010", bundle);
    }

    public static void openSearchHome() {
        // Pages in micro app 30000001 are chosen by the "page" key; this call passes no other
        // parameters.
        Bundle bundle = new Bundle();
        bundle.putString("page", "search_home");
        startMicroApp("30000001", bundle);
    }

    public static void openLineDetail(String lineName, String lineId) {
        // Line name and id are passed as given; null values are stored as null and not checked
        // here.
        Bundle bundle = new Bundle();
        bundle.putString("page", "line_detail_activity");
        bundle.putString("line_name", lineName);
        bundle.putString("line_id", lineId);
        startMicroApp("30000001", bundle);
    }

    public static void openLineDetailWithStation(String lineName, String lineId, String stationId, String latitude, String longitude) {
        // Same target page as openLineDetail, plus a station id and its coordinates so the page
        // can focus on that station.
        Bundle bundle = new Bundle();
        bundle.putString("page", "line_detail_activity");
        bundle.putString("line_name", lineName);
        bundle.putString("line_id", lineId);
        bundle.putString("station_id", stationId);
        // Coordinates arrive as strings and are parsed here; a null or non-numeric value throws
        // (NullPointerException or NumberFormatException) before any app is started.
        bundle.putDouble("station_latitude", Double.parseDouble(latitude));
        bundle.putDouble("station_longitude", Double.parseDouble(longitude));
        startMicroApp("30000001", bundle);
    }


    public static void openBuyDetail(String id, String productType) {
        // The id and product type travel under the buy_detail_param_id and buy_product_type keys
        // that the target page reads.
        Bundle bundle = new Bundle();
        bundle.putString("page", "buy_detail_activity");
        bundle.putString("buy_detail_param_id", id);
        bundle.putString("buy_product_type", productType);
        startMicroApp("300000010", bundle);
    }

    /**
     * 惊喜购详情  bundle里添加标志位
     */
    public static void openSurpriseBuyDetail(String id, String productType) {
        // Builds the same keys as openBuyDetail; only the "page" value differs, which selects the
        // surprise-buy detail screen.
        Bundle bundle = new Bundle();
        bundle.putString("page", "surprise_buy_detail_activity");
        bundle.putString("buy_detail_param_id", id);
        bundle.putString("buy_product_type", productType);
        startMicroApp("300000010", bundle);
    }

    public static void openOnlyImage(String id, String productType) {
        // Same id and product-type keys as the buy detail pages, routed to the only_image_activity
        // page.
        Bundle bundle = new Bundle();
        bundle.putString("page", "only_image_activity");
        bundle.putString("buy_detail_param_id", id);
        bundle.putString("buy_product_type", productType);
        startMicroApp("300000010", bundle);
    }

    public static void openOrderList() {
        // Opens the order list page in micro app 300000010 with no other parameters.
        Bundle bundle = new Bundle();
        bundle.putString("page", "activity_order_list");
        startMicroApp("300000010", bundle);
    }

    /**
     * 启动小程序
     * 根据appId启动小程序，appId为空时，为首页
     */
    public static void startMicroApp(String appId, Bundle bundle) {
        // The launcher's micro-application context is the single entry point used to start every
        // micro app in this method.
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        String sourceId = "";
        // The currently topmost app becomes the source id of the launch; if none is on top, the
        // empty string is passed.
        ActivityApplication activityApplication = microApplicationContext.getTopApplication();
        if (activityApplication != null) {
            sourceId = activityApplication.getAppId();
        }

        // prepareAppStart is reached only for app 300000010 and only while LauncherPrefs reports a
        // logged-in user.
        if (TextUtils.equals("300000010", appId) && LauncherPrefs.isLoggedIn(microApplicationContext.getApplicationContext())) {
            prepareAppStart(microApplicationContext.getApplicationContext());
        }
        // A missing stored city falls back to defaultCityInfo, so cityInfo is never null below and
        // getAppKey() can be called safely.
        CityInfo cityInfo = LauncherPrefs.getCityInfo(microApplicationContext.getApplicationContext());
        if (cityInfo == null) {
            cityInfo = PageRouter.defaultCityInfo();
        }
        // Only app 300000010 gets the city key and feedback URL; for this id the bundle must be
        // non-null, because it is written to directly.
        if (TextUtils.equals("300000010", appId)) {
            bundle.putString("select_app_key", cityInfo.getAppKey());
            // getCityDetailUrl returns "" when no service config is cached, so the key is always
            // present, possibly empty.
            bundle.putString("feedback_url", getCityDetailUrl());

            // A caller-provided page wins; only a bundle without a "page" key is sent to the code
            // screen.
            if (!bundle.containsKey("page")) {
                bundle.putString("page", "code_activity");
            }
        }
        // The caller's bundle is passed on after the edits above, so those added keys are visible
        // to the caller afterwards.
        microApplicationContext.startApp(sourceId, appId, bundle);
    }

    /**
     * 启动H5微应用
     */
    public static void openNebulaApp(String appId, Bundle bundle) {
        //创建appId和带路由参数路径的Map，此处只需启动首页，因此参数为空即可
        Map<String, String> localAppMap = new HashMap<String, String>();
        // The map holds only this app id with an empty route path, which asks Nebula to update
        // just this one app.
        localAppMap.put(appId, "");
        // The update result is not used; the app is started below right away, without waiting for
        // this callback.
        MPNebula.updateApp(localAppMap, new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean success, boolean changed) {
                super.onResult(success, changed);
            }
        }, false);


        // A new bundle carries the H5 container flags; keys of the caller's bundle reach the app
        // only through the page query built below.
        Bundle nebulaBundle = new Bundle();
        nebulaBundle.putBoolean("showTitleBar", true);
        nebulaBundle.putBoolean("showToolBar", true);
        nebulaBundle.putBoolean("showProgress", true);
        nebulaBundle.putBoolean("showOptionMenu", false);
        nebulaBundle.putBoolean("enableScrollBar", false);
        // Without a page key in the caller's bundle, no "page" entry is set and the app opens on
        // its default page.
        if (bundle != null && bundle.containsKey(SchemeParams.KEY_PAGE)) {
            nebulaBundle.putString("page", buildPageQuery(bundle));
        }

        // Uses MPFramework's context here, whereas startMicroApp uses LauncherApplicationAgent's.
        MicroApplicationContext microApplicationContext = MPFramework.getMicroApplicationContext();
        MicroApplication exApp = microApplicationContext.findAppById(appId);
        // When the app already exists, its stack above the app is cleared first, so the requested
        // page replaces whatever it was showing.
        if (exApp != null) {
            exApp.getMicroApplicationContext().clearTopApps();
            exApp.getMicroApplicationContext().startApp(null, appId, nebulaBundle);
        } else {
            // A fresh launch needs no clearing; the source id is null in both branches.
            microApplicationContext.startApp(null, appId, nebulaBundle);
        }
    }

    public static void openSchemeWithAppKey(Context context) {
        String query = "";
        // Produces "&appKey=<key>" with a leading ampersand, using the stored city key or the
        // default city's key.
        query = query + ("&appKey=" + getAppKey(context));

        // The second constructor argument is passed to XiaomaScheme unchanged.
        XiaomaScheme scheme = new XiaomaScheme(query, 230);

        openScheme(scheme);
    }

    public static void openScheme(XiaomaScheme scheme) {
        Bundle bundle = new Bundle();
        // The launcher micro app 300000000 reads launcher_page_type to pick a handler and
        // launcher_page_data for the Gson JSON of the scheme.
        bundle.putString("launcher_page_type", "launcher_scheme");
        bundle.putString("launcher_page_data", new Gson().toJson(scheme));
        startMicroApp("300000000", bundle);
    }

    /***
     * 构建webview页面参数
     */
    private static String buildPageQuery(Bundle bundle) {
        // Collects "&key=value" pairs for every bundle key except the app id and page keys named
        // in SchemeParams.
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : bundle.keySet()) {
            if (!TextUtils.equals(SchemeParams.KEY_APP_ID, key)
                    && !TextUtils.equals(SchemeParams.KEY_PAGE, key)) {
                // Values are read with getString and appended without URL encoding, so any
                // reserved characters pass through as they are.
                stringBuffer.append("&" + key + "=" + bundle.getString(key));
            }
        }
        // Drops the leading ampersand: a bundle holding page "detail", an app id and a="1" gives
        // "detail?a=1", and a bundle with only page and app id gives "detail".
        return !TextUtils.isEmpty(stringBuffer.toString())
                ? (bundle.getString(SchemeParams.KEY_PAGE) + "?" + stringBuffer.substring(1))
                : bundle.getString(SchemeParams.KEY_PAGE);
    }

    public static String maskPhoneNumber(String phoneNumber) {
        // Only an 11-character input is masked: "12345678901" becomes "123****8901"; other
        // lengths, null and "" come back unchanged.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phoneNumber;
    }

    public static void openUrl(String url, boolean allowShare) {
        // Passing true makes backBehavior "back"; allowShare decides whether the option menu is
        // shown.
        Bundle nebulaBundle = buildWebBundle(true, allowShare);

        // The URL is stored in the bundle and also passed to startUrl directly.
        nebulaBundle.putString("url", url);
        MPNebula.startUrl(url, nebulaBundle);
    }

    public static void registerPluginAndOpen(Bundle nebulaParams, String pluginClassName, List<String> pluginNames) {
        // Registers the plugin class for the given event names at page scope before opening, so
        // the page can call them when it loads.
        MPNebula.registerH5Plugin(pluginClassName,
                "com-fenvolin-busride-launcher-busride", "page", pluginNames.toArray(new String[pluginNames.size()]));
        // The URL must already sit under the "url" key of nebulaParams, as buildWebBundle-based
        // callers put it; the bundle is passed on as the start parameters.
        MPNebula.startUrl(nebulaParams.getString("url"), nebulaParams);
    }

    public static String formatDateTime(String str) {
        // Input must follow yyyy-MM-dd HH:mm; a parse failure is printed and the method returns
        // "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps only year and month, written with the Chinese year and month characters after the
        // numbers.
        return date != null ? new SimpleDateFormat("yyyy年MM月").format(date) : "";
    }

    public static String formatDateTimeDefault(String str) {
        // Same input format and failure behaviour as formatDateTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps month, day, hour and minute and drops the year.
        return date != null ? new SimpleDateFormat("MM月dd日 HH:mm").format(date) : "";
    }

    public static String formatDecimal(String doubleValue, String pattern) {
        // The pattern is applied as given; for example "0.00" turns "3.14159" into "3.14".
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        double value = 0;
        try {
            // Null or non-numeric text is caught and formatted as 0, so "abc" with pattern "0.00"
            // gives "0.00".
            value = Double.parseDouble(doubleValue);
        } catch (Exception e) {
            value = 0;
        }
        return decimalFormat.format(value);
    }

    public static int getCurrentYear() {
        // Uses the device clock and default time zone, not the server time that isInTimeRange
        // relies on.
        Calendar ca = Calendar.getInstance();
        return ca.get(Calendar.YEAR);
    }

    public static String formatWithSpaces(String data) {
        // Inserts a space after each group of four characters: "1234567890" gives "1234 5678 90",
        // and "12345678" gives "1234 5678 " with a trailing space; null and "" are returned as
        // they are.
        return data != null && !TextUtils.isEmpty(data) ? data.replaceAll("(.{4})", "$1 ") : data;
    }

    public static LoginInfo getLoginInfo(Context context) {
        // Reads the LoginInfo that login saves and logout sets to null; it returns null when no
        // account is stored.
        return PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
    }


    public static String getAlipayUserId(Context context) {
        String alipayUserId = "";
        LoginInfo loginInfo = getLoginInfo(context);
        // Walks the whole third-party list and keeps the last entry whose channel matches
        // CommonConstant.CHANEL_TYPE_ALIPAY; without a match it returns "".
        if (loginInfo != null && loginInfo.getThridUserList() != null && loginInfo.getThridUserList().size() > 0) {
            for (LoginInfo.ThridUserListEntity entity : loginInfo.getThridUserList()) {
                alipayUserId = entity.getChannelId() == CommonConstant.CHANEL_TYPE_ALIPAY.intValue() ? entity.getUserId() : alipayUserId;
            }
        }
        return alipayUserId;
    }

    public static String getGoldenUserId(Context context) {
        String userId = "";
        LoginInfo loginInfo = getLoginInfo(context);
        if (loginInfo != null && loginInfo.getThridUserList() != null && loginInfo.getThridUserList().size() > 0) {
            // Same last-match-wins scan as getAlipayUserId, but for
            // CommonConstant.CHANEL_TYPE_GOLDEN.
            for (LoginInfo.ThridUserListEntity entity : loginInfo.getThridUserList()) {
                userId = entity.getChannelId() == CommonConstant.CHANEL_TYPE_GOLDEN.intValue() ? entity.getUserId() : userId;
            }
        }
        return userId;
    }

    public static String getLoginName(Context context) {
        String loginName = "";
        LoginInfo loginInfo = getLoginInfo(context);
        // Returns "" when nothing is stored; a stored account whose login name is null yields
        // null.
        if (loginInfo != null && loginInfo.getLoginAccount() != null) {
            LoginInfo.LoginAccountEntity loginAccount = loginInfo.getLoginAccount();
            loginName = loginAccount.getLoginName();
        }
        return loginName;
    }

    public static String getNickName() {
        String nickName = "";
        // Reads from the launcher's application context, so unlike the other getters it needs no
        // Context argument.
        LoginInfo loginInfo = getLoginInfo(LauncherApplicationAgent.getInstance().getApplicationContext());
        if (loginInfo != null && loginInfo.getLoginAccount() != null) {
            LoginInfo.LoginAccountEntity loginAccount = loginInfo.getLoginAccount();
            nickName = loginAccount.getNickName();
        }
        return nickName;
    }

    public static String getAvatar() {
        String avatar = "";
        LoginInfo loginInfo = getLoginInfo(LauncherApplicationAgent.getInstance().getApplicationContext());
        if (loginInfo != null && loginInfo.getLoginAccount() != null) {
            LoginInfo.LoginAccountEntity loginAccount = loginInfo.getLoginAccount();
            avatar = loginAccount.getAvatar();
        }
        return avatar;
    }

    public static String getLoginToken(Context context) {
        // Returns "" only when no LoginInfo is stored; a stored record's token is returned as is,
        // even if null.
        String token = "";
        LoginInfo loginInfo = getLoginInfo(context);
        if (loginInfo != null) {
            token = loginInfo.getLoginToken();
        }
        return token;
    }

    public static String getLoginAccountId(Context context) {
        // Returns "" when no LoginInfo or account is stored.
        String loginAccountId = "";
        LoginInfo loginInfo = getLoginInfo(context);
        if (loginInfo != null && loginInfo.getLoginAccount() != null) {
            LoginInfo.LoginAccountEntity loginAccount = loginInfo.getLoginAccount();
            loginAccountId = loginAccount.getLoginAccountId();
        }
        return loginAccountId;
    }


    public static String getAppKey(Context context) {
        // Falls back to the default city, so a key is returned even before any city has been
        // chosen.
        CityInfo cityInfo = LauncherPrefs.getCityInfo(context);
        if (cityInfo == null) {
            cityInfo = PageRouter.defaultCityInfo();
        }
        return cityInfo.getAppKey();
    }

    public static void setAlipayAuthed(Context context, boolean alipayAuthed) {
        // Resolves ICodeService through the micro-application service registry; if no service is
        // registered, the call does nothing.
        ICodeService iCodeService = (ICodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ICodeService.class.getName());
        if (iCodeService != null) {
            iCodeService.setAlipayAuthed(alipayAuthed);
        }
    }


    /**
     * Order matters: the push unbind request is sent and local flags are cleared before the stored
     * account is erased, and the logout_suc event is posted last, after all state has been reset.
     */
    public static void logout(Context context) {
        //取消push绑定
        unbindUserToken();
        // Once this flag is false, startMicroApp and checkLogin treat the user as logged out.
        LauncherPrefs.setLoggedIn(context, false);
        // Clears the new-coupon flag and broadcasts coupon_red_dot so the red dot disappears.
        refreshCouponState(context);
        //清空电子码缓存
        clearCodeCache();
        //同步埋点
        AnalyticsUtils.uploadAnalytics(true);
        //删除收藏
        ((BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName())).deleteCollectedLines();
        //清空登陆用户信息
        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, null);
        // Resets LAUNCHER_CAN_YJYZ_FLAG to false and starts a new pre-login, so the next login
        // attempt can use the one-click screen again.
        preLoginYjyz();
        // Subscribers are told only after the stored account has been removed, so any state they
        // read here is already logged out.
        EventBus.getDefault().post(new EventBusNotifyEvent("logout_suc"));
    }

    private static void unbindUserToken() {
        // Sent asynchronously; the result is only logged, and logout carries on without waiting
        // for it.
        UserApi.getInstance().unbindPushToken(new XiaomaResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.d("unbindUserToken", "unbindUserToken suc");
            }

            @Override
            public void onError(Throwable e, String msg) {
                Log.e("unbindUserToken", "unbindUserToken err");
            }
        });
    }

    private static void refreshCouponState(Context context) {
        // The flag is cleared first, then the event is posted, so listeners that re-read the flag
        // see it already cleared.
        LauncherPrefs.clearNewCouponFlag(context);
        EventBus.getDefault().post(new EventBusNotifyEvent("coupon_red_dot"));
    }

    public static void openCardCodePage(Context context, CardInfoItem card) {
        // Only the four CodeConfig channels listed here can show a code; any other channel gets an
        // upgrade toast and no navigation.
        if (!(card.getChannelId() == CodeConfig.CHANNEL_ALI
                || card.getChannelId() == CodeConfig.CHANNEL_GOLDEN
                || card.getChannelId() == CodeConfig.CHANNEL_TQR
                || card.getChannelId() == CodeConfig.CHANNEL_THIRD_PARTY)) {
            // The toast text asks the user to upgrade the client.
            ToastUtils.showShortToast("当前客户端不支持该功能，请升级客户端");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("card_used_info", new Gson().toJson(card));
        bundle.putString("page", "code_activity");
        startMicroApp("300000010", bundle);
    }

    public static void openCardDetail(CardInfoItem card) {
        // Same channel allow-list and upgrade toast as openCardCodePage, but opens the card detail
        // page instead.
        if (!(card.getChannelId() == CodeConfig.CHANNEL_ALI
                || card.getChannelId() == CodeConfig.CHANNEL_GOLDEN
                || card.getChannelId() == CodeConfig.CHANNEL_TQR
                || card.getChannelId() == CodeConfig.CHANNEL_THIRD_PARTY)) {
            ToastUtils.showShortToast("当前客户端不支持该功能，请升级客户端");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("card_used_info", new Gson().toJson(card));
        bundle.putString("page", "card_detail_activity");
        startMicroApp("300000010", bundle);

    }

    public static void openRechargeCard(CardInfoItem card) {
        // Only the golden and TQR channels can be recharged; any other channel returns quietly,
        // without a toast.
        if (!(card.getChannelId() == CodeConfig.CHANNEL_GOLDEN
                || card.getChannelId() == CodeConfig.CHANNEL_TQR)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("card_used_info", new Gson().toJson(card));
        // The page value is upper case, unlike the other page keys in this class, and must match
        // what micro app 300000010 expects.
        bundle.putString("page", "RECHARGE_ACTIVITY");
        startMicroApp("300000010", bundle);
    }

    public static void prepareAppStart(Context context) {
    }

    public static void saveAccessToken(Context context, String accessToken) {
        // Loads the stored record, edits it in place and writes it back, so other third-party
        // entries are kept.
        LoginInfo loginInfo = getLoginInfo(context);
        if (loginInfo != null && loginInfo.getThridUserList() != null && loginInfo.getThridUserList().size() > 0) {
            for (LoginInfo.ThridUserListEntity entity : loginInfo.getThridUserList()) {
                // Only entries on the channel matching CHANEL_TYPE_ALIPAY that have a user object
                // are updated, each stamped with the current device time in milliseconds.
                if (entity.getChannelId() == CommonConstant.CHANEL_TYPE_ALIPAY.intValue()) {
                    if (entity.getUser() != null) {
                        entity.getUser().setAccessToken(accessToken);
                        entity.getUser().setAccessTokenRefreshTime(System.currentTimeMillis());
                        // The whole LoginInfo is saved again after each matching entry, so the
                        // last write holds every update.
                        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
                    }
                }
            }
        }
    }


    public static String getCityDetailUrl() {
        String cityDetailUrl = "";
        // Reads the service config cached in HomeDataHolder; nothing is fetched here, so before
        // that cache is filled the result is "".
        ServiceConfigResponse serviceConfigResponse = HomeDataHolder.getInstance().getServiceConfig();
        if (serviceConfigResponse != null) {
            List<ConfigBlock> cityConfigs = serviceConfigResponse.getCityConfigs();
            if (cityConfigs != null && cityConfigs.size() > 0) {
                // Only the first city config is consulted; an empty or null detail URL is turned
                // into "".
                cityDetailUrl = TextUtils.isEmpty(cityConfigs.get(0).getDetailUrl()) ? "" : cityConfigs.get(0).getDetailUrl();
            }
        }
        return cityDetailUrl;
    }


    public static boolean isActivityAlive(Activity context) {
        // A null activity or one that is finishing counts as not alive, so callers can skip UI
        // work on it.
        return context != null && !context.isFinishing();
    }

    /**
     * 判断时间是否在时间段内
     */
    public static boolean isInTimeRange(String startDate, String endDate, String pattern) {
        try {
            // Both bounds are parsed with the same pattern; a parse failure on either one ends in
            // false below.
            long startLong = DateUtils2.parseToMillis(startDate, pattern);
            long endLong = DateUtils2.parseToMillis(endDate, pattern);
            // "Now" is the server time kept by TimeManager, not the device clock.
            long currentLong = TimeManager.getInstance().getServiceTime();
            // Both ends are inclusive: a current time equal to the start or the end counts as in
            // range.
            return currentLong >= startLong && currentLong <= endLong;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取当前展示哪种开屏广告
     * 0: 无, 1: 图片, 2: 视频, 3: 云擎广告
     */
    public static int getAdType(Context context) {
        // Starts at 0 (no ad); later checks can only raise this value, so the last matching rule
        // wins.
        int adType = 0;
        ConfigBlock openAdInfo = LauncherPrefs.getOpenAdInfo(context);
        GetYunQingAdConfig adConfig = LauncherPrefs.getYunqingAdConfig(context);
        // A non-empty open-ad key in the stored config gives type 3 and skips every other check.
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getOpenAdKey())) {
            adType = 3;
        } else if (openAdInfo != null) {
            // The stored open-ad window is checked against server time using the full seconds
            // pattern.
            boolean isInTimeRange = PageRouter.isInTimeRange(openAdInfo.getOnlineTime(), openAdInfo.getOverdueTime(), "yyyy-MM-dd HH:mm:ss");
            if (isInTimeRange && openAdInfo.asOpenAdImg()) {
                // An image ad shown within its time window gives 1.
                adType = 1;
            }

            // The expected video file path is built whether or not the ad is in its time window;
            // this may create the cache directory.
            File file = getAdVideoFile(context, openAdInfo.getBannerImageUrl());
            // A video ad overrides an image result only if it is in its time window, marked to
            // show, marked as a video, already downloaded to disk and HomeAdDialogHelper allows
            // showing it.
            if (isInTimeRange && openAdInfo.asShow() && openAdInfo.asOpenAdVideo() && file != null && file.exists() && HomeAdDialogHelper.shouldShowHomeDialog(context)) {
                adType = 2;
            }
        }
        return adType;
    }


    public static CityInfo defaultCityInfo() {
        // Fallback city used by startMicroApp and getAppKey whenever no city is stored; its app
        // key and city code are the same value.
        CityInfo cityInfo = new CityInfo();
        cityInfo.setCity("淮北");
        cityInfo.setAppKey("340600");
        cityInfo.setAreaCode("");
        cityInfo.setArea("淮北市");
        cityInfo.setAreaShort("0561");
        cityInfo.setCitycode("340600");
        cityInfo.setLatitudeInfo("33.95");
        cityInfo.setLongitudeInfo("116.80");
        return cityInfo;
    }


    public static File getAdVideoFile(Context context, String videoUrl) {
        // Uses the app-specific external Movies directory; if that is unavailable, the method
        // returns null.
        File appDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (appDir != null && appDir.exists()) {
            // Cached videos live in an OpenAdVideo subfolder, which is created on first use.
            File fileDir = new File(appDir.getAbsolutePath() + File.separator + "OpenAdVideo");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            if (fileDir.exists()) {
                // The file name is the MD5 of the video URL, so one URL always maps to the same
                // file; the returned file need not exist yet.
                return new File(fileDir.getAbsolutePath() + File.separator + Md5Utils.md5(videoUrl));
            }
        }
        return null;
    }


    public static Bundle buildWebBundle(boolean backOnReturn, boolean allowShare) {
        // Container flags read by Nebula when a URL opens; title bar, toolbar, pull-down and
        // progress are always on and the scroll bar is off.
        Bundle nebulaBundle = new Bundle();
        nebulaBundle.putBoolean("", true);
        nebulaBundle.putBoolean("showTitleBar", true);
        nebulaBundle.putBoolean("showToolBar", true);
        nebulaBundle.putBoolean("canPullDown", true);
        nebulaBundle.putBoolean("showProgress", true);
        nebulaBundle.putBoolean("enableScrollBar", false);
        // The option menu follows allowShare, so sharing is offered only when the caller allows
        // it.
        nebulaBundle.putBoolean("showOptionMenu", allowShare);
        // true gives "back" and false gives "pop"; openUrl always passes true.
        nebulaBundle.putString("backBehavior", backOnReturn ? "back" : "pop");
        return nebulaBundle;
    }

    public static void checkLogin(Context context, LoginCallBack callBack) {
        // Already logged in: the callback runs at once, synchronously, and no login UI is shown.
        if (LauncherPrefs.isLoggedIn(context)) {
            if (callBack != null) {
                callBack.onLoggedIn();
            }
        } else {
            // The callback is parked in AccountHelper; the one-click success handler in
            // startYjyzLogin runs it and then clears it.
            AccountHelper.getInstance().setLoginCallBack(callBack);
            // The flag defaults to false, so without a successful pre-login the plain
            // LoginActivity is used.
            boolean canYjyzFlag = DataHelper.getBooleanSF(context, "LAUNCHER_CAN_YJYZ_FLAG", false);
            startYjyzLogin(context, canYjyzFlag);
        }
    }

    public static void tryYjyzLogin(Context context) {
        // Same choice as checkLogin's logged-out branch, but it does not check login state and
        // does not store a callback.
        boolean canYjyzFlag = DataHelper.getBooleanSF(context, "LAUNCHER_CAN_YJYZ_FLAG", false);
        startYjyzLogin(context, canYjyzFlag);
    }


    public static void logoutInsideCode() {
        // Uses the same service lookup as clearCodeCache and setAlipayAuthed; if ICodeService is
        // not registered, it does nothing.
        ICodeService iCodeService = (ICodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ICodeService.class.getName());
        if (iCodeService != null) {
            iCodeService.insideLogout();
        }
    }

    public static void clearCodeCache() {
        // Called by logout to clear the code cache kept by ICodeService.
        ICodeService iCodeService = (ICodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ICodeService.class.getName());
        if (iCodeService != null) {
            iCodeService.cleanCodeCache();
        }
    }

    public static String appendQueryParams(String url, Map<String, String> queryParams) {
        // A null or empty URL returns "" without parsing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // buildUpon keeps the URL's existing query, so the new parameters are appended after it.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (queryParams != null && !queryParams.isEmpty()) {
            for (String k : queryParams.keySet()) {
                // Uri.Builder percent-encodes each key and value; pairs follow the map's iteration
                // order, and a duplicate key already in the URL is added again, not replaced.
                uriBuilder.appendQueryParameter(k, queryParams.get(k));
            }
        }
        return uriBuilder.build().toString();
    }

    public static boolean isSameAreaCode(String areaCode, CityInfo cityInfo) {
        // An empty code or a null city never matches.
        if (TextUtils.isEmpty(areaCode) || cityInfo == null) {
            return false;
        }
        return TextUtils.equals(areaCode, cityInfo.getAreaCode());
    }

    public static boolean isAreaShortOnly(String areaShort, CityInfo cityInfo) {
        if (TextUtils.isEmpty(areaShort) || cityInfo == null) {
            return false;
        }
        // True only when the short code matches and the city has no area code, for example "0561"
        // against a city with area code "".
        return TextUtils.equals(areaShort, cityInfo.getAreaShort()) && TextUtils.isEmpty(cityInfo.getAreaCode());
    }


    public static void openLoginPage() {
        // Finishes every open activity except the main one, so the login page is not stacked over
        // old screens.
        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_page_login");
        startMicroApp("300000000", bundle);
    }

    public static void openOtherLoginHome() {
        // Same cleanup as openLoginPage, then opens the other-login home page in the launcher app.
        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_page_other_login_home");
        startMicroApp("300000000", bundle);
    }


    public static void showLoginDialog(Activity activity) {
        // Logs out first, so the session is already cleared whichever button the user presses.
        PageRouter.logout(activity.getApplicationContext());
        AUNoticeDialog noticeDialog = new AUNoticeDialog(activity, "", activity.getString(R.string.login_overdue_in_your_device), activity.getString(R.string.app_relogin), "", false);
        // The positive button opens the login page and the negative button opens the other-login
        // home.
        noticeDialog.setPositiveListener(PageRouter::openLoginPage);
        noticeDialog.setNegativeListener(PageRouter::openOtherLoginHome);
        noticeDialog.show();
    }


    public static AnalyticsBean buildAnalyticsBean(AnalyticsPageType pageType, String value) {
        // A null page type yields null, which trackPageWithValue skips.
        if (pageType == null) {
            return null;
        }
        AnalyticsBean analyticsBean = new AnalyticsBean();
        // The app key is resolved now from the stored or default city, so each event records the
        // city that was active when it was built.
        analyticsBean.setAppKey(getAppKey(LauncherApplicationAgent.getInstance().getApplicationContext()));
        analyticsBean.setPageType(pageType.getName());
        analyticsBean.setAction(pageType.getAction());
        analyticsBean.setActionValue(value);
        return analyticsBean;
    }

    /**
     * 页面切换只需要调用这个方法就行了
     */
    public static void trackPage(AnalyticsPageType pageType) {
        // Sends a null action value.
        trackPageWithValue(pageType, null);
    }

    /**
     * 带value的直接调用这个方法就行了
     */
    public static void trackPageWithValue(AnalyticsPageType pageType, String value) {
        // Beans are queued through AnalyticsUtils.addAnalyticItem; logout forces an upload through
        // AnalyticsUtils.uploadAnalytics.
        AnalyticsBean bean = PageRouter.buildAnalyticsBean(pageType, value);
        if (bean != null) {
            AnalyticsUtils.addAnalyticItem(bean);
        }
    }

    /**
     * 跳登录清空顶层页面
     */
    public static void clearAppTopApps(String appId) {
        // If no app with that id is running, nothing is cleared.
        MicroApplication exApp = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findAppById(appId);
        if (exApp != null) {
            exApp.getMicroApplicationContext().clearTopApps();
        }
    }


    public static void showLoginDialogWithApp(Activity activity, String appId) {
        // Like showLoginDialog, but each button first clears the given app's top apps so its pages
        // do not stay above the login screen.
        PageRouter.logout(activity.getApplicationContext());
        AUNoticeDialog noticeDialog = new AUNoticeDialog(activity, "", activity.getString(R.string.login_overdue_in_your_device), activity.getString(R.string.app_relogin), "", false);
        // Clearing runs before navigation, so the login page opens on the cleaned stack.
        noticeDialog.setPositiveListener(() -> {
            clearAppTopApps(appId);
            openLoginPage();
        });
        noticeDialog.setNegativeListener(() -> {
            clearAppTopApps(appId);
            openOtherLoginHome();
        });
        noticeDialog.show();
    }

    public static void showLoginDialogFinish(Activity activity) {
        // Like showLoginDialog, but both buttons also finish the calling activity after
        // navigating.
        logout(activity.getApplicationContext());
        AUNoticeDialog noticeDialog = new AUNoticeDialog(activity, "", activity.getString(R.string.login_overdue_in_your_device), activity.getString(R.string.app_relogin), "", false);
        // The activity is finished after the new page is requested, so it does not stay in the
        // back stack.
        noticeDialog.setPositiveListener(() -> {
            openLoginPage();
            activity.finish();
        });
        noticeDialog.setNegativeListener(() -> {
            openOtherLoginHome();
            activity.finish();
        });
        noticeDialog.show();
    }


    public static void trackEvent(String eventId) {
        // Reports a counted event to MobclickAgent using the application context.
        MobclickAgent.onEvent(MockLauncherApplicationAgent.getInstance().getApplicationContext(), eventId);
    }

    /**
     * 一键登录
     */
    public static void startYjyzLogin(final Context context, boolean flag) {
        // The flag reflects the latest pre-login; false goes straight to LoginActivity and skips
        // the YJYZ screen.
        if (flag) {
            // A full-screen loading view is handed to the auth screen; it starts hidden and is
            // shown only while the phone-number and login requests run.
            final View loadingView = LoadingViewUtils.getLoadingView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(layoutParams);
            loadingView.setVisibility(View.GONE);
            // Registered before openAuth so the auth screen can host this view.
            CustomUIRegister.setCustomizeLoadingView(loadingView);
            UiConfig uiConfig;
            UiConfigBuilder uiConfigBuilder = new UiConfigBuilder();
            // Layout values are passed to the builder as plain numbers; the unit is whatever
            // UiConfigBuilder expects.
            uiConfigBuilder.setNavReturnImgDrawable(context.getResources().getDrawable(R.drawable.icon_busline_nav_return))
                    .setNavReturnImgDrawableWidth(26)
                    .setNavReturnImgDrawableHeight(26)
                    .setNavReturnImgDrawableTopMargin(9)
                    .setNavReturnImgDrawableLeftMargin(12)
                    .setBackgroundImgDrawable(context.getResources().getDrawable(R.drawable.icon_yjyz_login_bg))
                    .setLogoWidth(56)
                    .setLogoHeight(56)
                    .setLogoTopMargin(107)
                    .setLogoImgDrawable(context.getResources().getDrawable(R.drawable.icon_app_logo))
                    .setPhoneTopMargin(211)//手机号码
                    .setPhoneSize(22)
                    .setPhoneColor(Color.parseColor("#333333"))
                    .setSloganTopMargin(250)
                    .setSloganTextColor(Color.parseColor("#999999"))
                    .setLoginBtnTopMargin(325)
                    .setLoginBtnHeight(42)
                    .setLoginBtnLeftMargin(24)
                    .setLoginBtnRightMargin(24)
                    .setLoginBtnImgDrawable(context.getResources().getDrawable(R.drawable.login_bg_gray))
                    .setLoginBtnText("本机账号一键登录")
                    .setLoginBtnTextColor(Color.parseColor("#FFFFFF"))
                    .setSwitchAccTopMargin(385)
                    .setSwitchAccTextSize(16)
                    .setSwitchAccColor(Color.parseColor("#4B92FF"))
                    .setSwitchAccText("其他方式登录")
                    .setSwitchAccTextSize(16)
                    .setSwitchAccColor(Color.parseColor("#4B92FF"))
                    .setPrivacyBottomMargin(20)
                    .setCheckboxImgDrawable(context.getResources().getDrawable(R.drawable.checkbox_bg))
                    .setPrivacyColor(Color.parseColor("#4B92FF"))
                    .setPrivacyBaseTextColor(Color.parseColor("#999999"))
                    .setPrivacyGravityLeft(true)
                    .setPrivacyLeftMargin(24)
                    .setPrivacyRightMargin(24)
                    .setPrivacyTextStart("登录表示同意")
                    .setPrivacyTextAndOne("")
                    .setPrivacyTextAndTwo("")
                    .setCusPrivacyNameOne("" + context.getString(R.string.app_name_cn) + "")
                    .setCusPrivacyColorOne(Color.parseColor("#4B92FF"))
                    .setCusPrivacyNameTwo("" + context.getString(R.string.app_name_cn) + "")
                    .setCusPrivacyColorTwo(Color.parseColor("#4B92FF"))
                    .setPrivacyCmccText("《中国移动认证服务条款》")
                    .setPrivacyCuccText("《中国联通认证服务条款》")
                    .setPrivacyCtccText("《中国电信认证服务条款》")
                    .setCusPrivacyUrlOne("https://app.example/allapp/protocol.html")
                    .setCusPrivacyUrlTwo("https://app.example/allapp/protocolOwner.html")
                    .setPrivacyPromptType(0)
                    .setPrivacyUncheckToast(Toast.makeText(context, "请同意服务协议", Toast.LENGTH_SHORT));
            uiConfig = uiConfigBuilder.build();
            // autoDismissAuthActivity(false) keeps the auth screen open after its result, so the
            // other-login, error and success paths each call YJYZ.finishAuthActivity themselves.
            YJYZ.login()
                    .defaultImpl()
                    .setUiConfig(uiConfig, null)
                    .autoDismissAuthActivity(false)
                    .openAuth(new LoginResultCallback() {
                        @Override
                        public void register(LoginCallCallback it) {
                            // Choosing another login method opens LoginActivity and then closes
                            // the auth screen.
                            it.onOtherLogin(new OtherLoginCallback() {
                                @Override
                                public void handle() {
                                    LoginActivity.startActivityByIntent(context, null);
                                    YJYZ.finishAuthActivity();
                                }
                            });
                            // After the user accepts, the result's tag, seqId and operator are
                            // exchanged for a token, and that token for a LoginInfo.
                            it.onComplete(new CompleteCallback<YJYZResult>() {
                                @Override
                                public void handle(YJYZResult result) {
                                    // Shown before the first request and hidden on success or on
                                    // either error.
                                    loadingView.setVisibility(View.VISIBLE);
                                    // First request: turns the YJYZ result into a token, which is
                                    // passed to oneClickLogin.
                                    UserApi.getInstance().getPhoneByOneClick(result.getTag(), result.getSeqId(), result.getOperator(), new XiaomaResponseListener<String>() {
                                        @Override
                                        public void onSuccess(String token) {
                                            loginWithToken(token);
                                        }

                                        private void loginWithToken(String token) {
                                            // Second request: exchanges the token for the full
                                            // LoginInfo of the account.
                                            UserApi.getInstance().oneClickLogin(token, new XiaomaResponseListener<LoginInfo>() {
                                                @Override
                                                public void onSuccess(LoginInfo loginInfo) {
                                                    onLoginSuccess(loginInfo);
                                                }

                                                private void onLoginSuccess(LoginInfo loginInfo) {
                                                    // Success saves the account before setting the
                                                    // logged-in flag, so code that reacts to the flag
                                                    // can already read the account.
                                                    loadingView.setVisibility(View.GONE);
                                                    //保存登录用户信息
                                                    PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
                                                    LauncherPrefs.setLoggedIn(context, true);
                                                    //设置mpaas用户id
                                                    MPLogger.setUserId(loginInfo.getLoginAccount().getLoginAccountId());
                                                    // Logging and analytics are keyed to the login
                                                    // account id; a LoginInfo without an account would
                                                    // throw here.
                                                    LoggerFactory.getLogContext().notifyClientEvent("userLogin", loginInfo.getLoginAccount().getLoginAccountId());

                                                    // run and clear the pending login callback
                                                    if (AccountHelper.getInstance().getLoginCallBack() != null) {
                                                        // Runs the callback parked by checkLogin, then
                                                        // clears it so it cannot run twice.
                                                        AccountHelper.getInstance().getLoginCallBack().onLoggedIn();
                                                        AccountHelper.getInstance().setLoginCallBack(null);
                                                    }

                                                    EventBusNotifyEvent busNotifyEvent = new EventBusNotifyEvent("login_suc");
                                                    // The event carries asNewUser so subscribers can
                                                    // tell a first-time account apart.
                                                    busNotifyEvent.setObj(loginInfo.asNewUser());
                                                    EventBus.getDefault().post(busNotifyEvent);

                                                    ToastUtils.showShortToast("登录成功");
                                                    //resume push
                                                    JPushInterface.resumePush(context);

                                                    ((BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName())).getCollectedLines(context);
                                                    // Rebinds push with the vendor code, token and
                                                    // registration id from PushBinder, after JPush has
                                                    // been resumed.
                                                    PushBinder.bindUserToken(PushBinder.getPushVendorCode(), PushBinder.getPushVendorToken(), PushBinder.getPushRegistrationId());
                                                    // The auth screen closes only after all success work
                                                    // is done.
                                                    YJYZ.finishAuthActivity();
                                                }

                                                @Override
                                                public void onError(Throwable throwable, String msg) {
                                                    // The server message is shown and the loading view
                                                    // hidden; the auth screen is not closed here.
                                                    ToastUtils.showShortToast(msg);
                                                    loadingView.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Throwable throwable, String msg) {
                                            // Failure of the phone-number request is handled the
                                            // same way: toast, hide loading, and the auth screen
                                            // stays.
                                            ToastUtils.showShortToast(msg);
                                            loadingView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            });
                            // An error from the auth screen itself falls back to LoginActivity and
                            // closes the auth screen.
                            it.onError(new ErrorCallback() {
                                @Override
                                public void handle(YJYZException exception) {
                                    LoginActivity.startActivityByIntent(context, null);
                                    YJYZ.finishAuthActivity();
                                }
                            });
                        }
                    });
        } else {
            // Used when no successful pre-login has been recorded.
            LoginActivity.startActivityByIntent(context, null);
        }
    }

    /**
     * 预登录
     */
    public static void preLoginYjyz() {
        // Cleared before the request, so a login started while pre-login is pending uses
        // LoginActivity.
        DataHelper.setBooleanSF(LauncherApplicationAgent.getInstance().getApplicationContext(), "LAUNCHER_CAN_YJYZ_FLAG", false);
        // The pre-login request is given a 4000 ms timeout and reports back through the callbacks
        // registered below.
        YJYZ.preLogin().defaultImpl()
                .setTimeOut(4000)
                .getToken(new ResultCallback<Void>() {
                    @Override
                    public void register(Callback<Void> it) {
                        // On failure the flag stays false.
                        it.onError(new ErrorCallback() {
                            @Override
                            public void handle(YJYZException exception) {
                                DataHelper.setBooleanSF(LauncherApplicationAgent.getInstance().getApplicationContext(), "LAUNCHER_CAN_YJYZ_FLAG", false);
                            }
                        });
                        // Only a completed pre-login sets the flag to true, which lets checkLogin
                        // and tryYjyzLogin open the one-click screen.
                        it.onComplete(new CompleteCallback<Void>() {
                            @Override
                            public void handle(Void result) {
                                DataHelper.setBooleanSF(LauncherApplicationAgent.getInstance().getApplicationContext(), "LAUNCHER_CAN_YJYZ_FLAG", true);
                            }
                        });
                    }
                });
    }


    public static void openMiniProgram(String miniId, String path) {
        // The WX API is created with the app id from CommonConstant.WX_APP_ID each time this is
        // called.
        IWXAPI api = WXAPIFactory.createWXAPI(LauncherApplicationAgent.getInstance().getApplicationContext(), CommonConstant.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniId; // 填小程序原始id
        req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Always targets the release build of the mini program; path may be empty, which opens its
        // home page.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
