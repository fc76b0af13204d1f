/*
 * Static helpers for the bus-ride app. They open pages in an MPNebula web container or in a
 * launcher micro-app, and read and write values kept in preferences: the login flag, login info,
 * the used card, city data, the feedback URL and the ad config. They also build fixed-length hex
 * ride codes, record analytics, and measure screen bars. The preference keys are shared by the
 * getter/setter pairs, so each reader depends on the matching writer having stored the same
 * Gson-serializable type. logout resets several of these stores and then clears the QR code cache
 * through ICodeService. saveUsedCard also triggers an asynchronous fetch of recharge amounts.
 */
package com.fenvolin.busride.insidecode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.app.AppManager;
import com.fenvolin.busride.common.api.bean.AnalyticsBean;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.utils.AnalyticsUtils;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.api.ICodeService;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class BusRideHelper {

    /**
     * Shows the page with the title bar, toolbar, pull-down and progress bar, hides the option
     * menu and scroll bar, and sets backBehavior to "back". The url is passed both inside the
     * bundle and as the first argument to startUrl.
     */
    public static void openWebPage(String url) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("pr", true);
        // 显示导航条
        bundle.putBoolean("showTitleBar", true);
        // 显示工具栏
        bundle.putBoolean("showToolBar", true);
        bundle.putBoolean("canPullDown", true);
        // 设置导航栏右侧的Item是否显示
        bundle.putBoolean("showOptionMenu", false);
        // 需要显示进度条
        bundle.putBoolean("showProgress", true);
        // 后退行为
        bundle.putString("backBehavior", "back");

        bundle.putString("url", url);

        bundle.putBoolean("enableScrollBar", false);
        MPNebula.startUrl(url, bundle);
    }

    public static void openCardExpPage(String appKey, String channel) {
        // appKey and channel are inserted unescaped, and a null argument becomes the text "null".
        String url = String.format("https://h.transit.example/allapp/cardExp.html?appKey=%s&channel=%s", appKey, channel);
        openWebPage(url);
    }

    /**
     * Inserts a space after every full group of four characters. For example, "12345678" becomes
     * "1234 5678 " with a trailing space, while "123456" becomes "1234 56". Null and "" are
     * returned unchanged.
     */
    public static String addSpaces(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            text = text.replaceAll("(.{4})", "$1 ");
            return text;
        }
        return text;
    }


    /**
     * Looking up package "cmb.pb" throws NameNotFoundException when it is absent, which leaves
     * packageInfo null and the result false. getCmbPayCallbackUrl and getCmbPayWithoutPassUrl both
     * rely on this check.
     */
    public static boolean isCmbInstalled(Context context) {
        boolean isInstall = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            System.out.println("没有安装");
        } else {
            System.out.println("已经安装");
            isInstall = true;
        }
        return isInstall;
    }

    public static boolean isWeChatInstalled(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        return wxapi.isWXAppInstalled();
    }

    public static void openFeedback(Context context) {
        String url = getFeedbackUrl(context);
        openWebPage(url);
    }

    /**
     * Reads the flag through the application context, while setLoggedIn writes through whatever
     * context it is given.
     */
    public static boolean isLoggedIn(Context context) {
        return PrefUtils.getBooleanSF(context.getApplicationContext(), CommonConstant.USERCENTER_LOGIN_FLAG);
    }

    public static void setLoggedIn(Context context, boolean loginFlag) {
        PrefUtils.setBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG, loginFlag);
    }


    /**
     * Besides storing the card, this starts a network fetch of recharge amounts for the card's
     * appKey. A null card skips that fetch inside LocalRechargeListUtils.
     */
    public static void saveUsedCard(Context context, CardInfoItem cardInfoItem) {
        PrefUtils.saveDeviceData(context, "used_card_info", cardInfoItem);
        LocalRechargeListUtils.saveRechargeList(cardInfoItem);
    }

    public static CardInfoItem getUsedCard(Context context) {
        return PrefUtils.getDeviceData(context,
                "used_card_info", CardInfoItem.class);
    }

    /**
     * Returns "" when no card is stored, unlike getCityAppKey, which returns null in that case.
     */
    public static String getUsedCardAppKey() {
        CardInfoItem cardInfoItem = getUsedCard(LauncherApplicationAgent.getInstance().getApplicationContext());
        if (cardInfoItem != null) {
            return cardInfoItem.getAppKey();
        }
        return "";
    }


    /**
     * Resets the login flag, the auth state, the stored login info, the used card, the golden-card
     * flag and the cached Nanning user info, then clears the QR code cache held by the
     * ICodeService registered in the micro-application context.
     */
    public static void logout(Context context) {
        setLoggedIn(context, false);
        LoginInfoUtils.setAuthed(context, false);
        saveLoginInfo(context, null);
        saveUsedCard(context, null);
        GoldenCardPrefs.setGoldenCardInvalid(context, false);
        //移除南宁用户信息
        NanningCacheUtils.saveUserInfo(context, (UserInfoResponse) null);

        //清空二维码缓存
        ICodeService iCodeService = (ICodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ICodeService.class.getName());
        iCodeService.cleanCodeCache();
    }


    public static void setFeedbackUrl(Context context, String url) {
        PrefUtils.setStringSF(context, "feedback_url", url);
    }


    /**
     * Falls back to the built-in support URL until setFeedbackUrl stores one.
     */
    public static String getFeedbackUrl(Context context) {
        return PrefUtils.getStringSF(context, "feedback_url", "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID");
    }

    /**
     * Reports the app currently on top as the launch source, or "" when no micro-app is on top.
     */
    public static void startApp(String appId, Bundle bundle) {
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        ActivityApplication app = context.getTopApplication();
        String startedFromAppId = "";
        if (app != null) {
            startedFromAppId = app.getAppId();
        }
        context.startApp(startedFromAppId, appId, bundle);
    }

    /**
     * Returns null when setCityList has never stored a list. The TypeToken keeps the generic
     * element type so that Gson builds CityInfo objects instead of maps.
     */
    public static List<CityInfo> getCityList(Context context) {

        List<CityInfo> list = null;
        String json = PrefUtils.getStringSF(context, "city_list", null);
        if (json != null) {
            Type type = new TypeToken<List<CityInfo>>() {
            }.getType();
            list = new Gson().fromJson(json, type);
        }
        return list;
    }

    public static void setCityList(Context context, List<CityInfo> cityList) {

        PrefUtils.setStringSF(context, "city_list", new Gson().toJson(cityList));
    }

    public static CityInfo getCityInfo(Context context) {
        CityInfo cityInfo = null;
        String json = PrefUtils.getStringSF(context, "city_info", null);
        Gson gson = new Gson();
        if (json != null) {
            cityInfo = gson.fromJson(json, CityInfo.class);
        }
        return cityInfo;
    }

    /**
     * Parses the same "city_info" entry as getCityInfo, but through the launcher's application
     * context, so it needs no caller context. Returns null when no city is saved.
     */
    public static String getCityAppKey() {
        String json = PrefUtils.getStringSF(LauncherApplicationAgent.getInstance().getApplicationContext(), "city_info", null);
        Gson gson = new Gson();
        if (json != null) {
            CityInfo cityInfo = gson.fromJson(json, CityInfo.class);
            if (cityInfo != null) {
                return cityInfo.getAppKey();
            }
        }
        return null;
    }

    public static void saveLoginInfo(Context context, LoginInfo loginInfo) {
        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
    }

    /**
     * Returns "" when there is no stored login info or it has no login account; getLoginName
     * follows the same rule.
     */
    public static String getLoginAccountId(Context context) {
        LoginInfo loginInfo = getLoginInfo(context);
        if (loginInfo != null && loginInfo.getLoginAccount() != null)
            return loginInfo.getLoginAccount().getLoginAccountId();
        return "";
    }

    private static LoginInfo getLoginInfo(Context context) {

        return PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT,
                LoginInfo.class);
    }

    public static String getLoginName(Context context) {
        LoginInfo loginInfo = getLoginInfo(context);
        if (loginInfo != null && loginInfo.getLoginAccount() != null)
            return loginInfo.getLoginAccount().getLoginName();
        return "";
    }


    /**
     * Changes brightness only for this activity's window. WindowManager.LayoutParams uses 0 to 1
     * for an explicit level and a negative value to defer to the system setting.
     */
    public static void setScreenBrightness(Activity act, float brightness) {


        Window window = act.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }


    public static String getCmbPayCallbackUrl(Context context) {
        return isCmbInstalled(context) ? "transitpaycmb://callback" : "http://cmb:8888/transitcmbpay";
    }

    public static String getCmbPayWithoutPassUrl(Context context) {
        boolean isCmbInstalled = isCmbInstalled(context);
        return isCmbInstalled ? "http://openpaywithoutpass:8888/cmppaywithoutpass" : "http://openpaywithoutpass:8888/cmppaywithoutpass";
    }

    /**
     * An unrecognised version falls back to V1. A null version throws NullPointerException,
     * because Java's switch on a String calls hashCode on it.
     */
    public static String buildCodeByVersion(int cityCode, int cardType, int sex, String version) {

        String code = null;
        switch (version) {
            case "V1":
                code = buildCodeV1(cityCode, cardType, sex);
                break;
            case "V2":
                code = buildCodeV2(cityCode, cardType, sex);
                break;
            default:
                code = buildCodeV1(cityCode, cardType, sex);
        }
        return code;
    }

    /**
     * V1 layout is version byte 01, then a length byte, the data, the checksum, and zero padding.
     * With cityCode 5, sex 1 and cardType 2, data is "05010102" (4 bytes). If crc8Hex returns two
     * hex digits, inner is 5 bytes, so the code starts "0105" and totals 7 bytes before padding.
     */
    public static String buildCodeV1(int cityCode, int cardType, int sex) {

        String version = BusRideHelper.padHex2(Integer.toHexString(1));
        StringBuilder data = new StringBuilder("");
        data.append(BusRideHelper.padHex2(Integer.toHexString(cityCode)));
        data.append(BusRideHelper.padHex2(Integer.toHexString(sex)));
        data.append(BusRideHelper.padHex2(Integer.toHexString(1)));
        data.append(BusRideHelper.padHex2(Integer.toHexString(cardType)));
        String checkSum = Crc8Checksum.crc8Hex(data.toString());
        // V1 layout: version, length, data, checksum
        StringBuilder inner = new StringBuilder(data);
        inner.append(checkSum);

        // The length byte counts the bytes of data plus checksum. The version and length bytes
        // themselves are not counted.
        String length = BusRideHelper.padHex2(Integer.toHexString(inner.length() / 2));
        String code = version + length + inner.toString();
        StringBuilder builder = new StringBuilder("");
        builder.append(code);
        // Appends "00" bytes until the code reaches 32 bytes, which is 64 hex characters. A code
        // already 32 bytes or longer gets no padding and is not truncated.
        for (int i = 0; i < 32 - (code.length() / 2); i++) {
            builder.append(BusRideHelper.padHex2(Integer.toHexString(0)));
        }
        return builder.toString();
    }

    /**
     * Adds only a single leading zero. Values above 0xff keep their extra digits and negative
     * values give eight digits, which shifts every later field in the fixed layout.
     */
    private static String padHex2(String hex) {
        return hex.length() < 2 ? "0" + hex : hex;
    }


    /**
     * V2 puts the checksum before the data and adds two zero bytes to the data. With cityCode 5,
     * sex 1 and cardType 2, data is "050101020000" (6 bytes). If the checksum is one byte, the
     * code starts "0207" followed by the checksum and then the data, and is padded to 32 bytes
     * like V1.
     */
    public static String buildCodeV2(int cityCode, int cardType, int sex) {
        String version = BusRideHelper.padLeft(Integer.toHexString(2), 2);
        StringBuilder data = new StringBuilder("");
        data.append(BusRideHelper.padLeft(Integer.toHexString(cityCode), 2));
        data.append(BusRideHelper.padLeft(Integer.toHexString(sex), 2));
        data.append(BusRideHelper.padLeft(Integer.toHexString(1), 2));
        data.append(BusRideHelper.padLeft(Integer.toHexString(cardType), 2));
        data.append(BusRideHelper.padLeft(Integer.toHexString(0), 4));
        String checkSum = Crc8Checksum.crc8Hex(data.toString());
        // V2 layout: version, length, checksum, data
        StringBuilder innerData = new StringBuilder();
        // The length byte is the number of data bytes plus the number of checksum bytes, both
        // computed from the hex string lengths divided by 2.
        innerData.append(BusRideHelper.padLeft(Integer.toHexString(data.length() / 2 + checkSum.length() / 2), 2));
        innerData.append(checkSum);
        innerData.append(data);
        String code = version + innerData.toString();
        StringBuilder builder = new StringBuilder("");
        builder.append(code);
        for (int i = 0; i < 32 - (code.length() / 2); i++) {
            builder.append(BusRideHelper.padLeft(Integer.toHexString(0), 2));
        }
        return builder.toString();
    }

    /**
     * Left-pads with zeros up to len but never shortens a longer string.
     */
    private static String padLeft(String hex, int len) {
        while (hex.length() < len)
            hex = '0' + hex;
        return hex;
    }


    /**
     * Closes every activity except the main one, then starts the launcher app with a page type.
     * openLoginPage and openOtherLoginHome do the same, while openTakeBusRecords, openQrCodePage
     * and openScheme start the same app id without closing activities.
     */
    public static void openHomePage() {
        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_page_home");

        startApp("300000000", bundle);
    }


    public static void openLoginPage() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle bundle = new Bundle();

        // Forwards the stored LAUNCHER_CAN_YJYZ_FLAG, which defaults to false, so the login page
        // can read it from the bundle.
        bundle.putBoolean("can_yjyz_flag", DataHelper.getBooleanSF(context, "LAUNCHER_CAN_YJYZ_FLAG", false));
        bundle.putString("launcher_page_type", "launcher_page_login");

        startApp("300000000", bundle);
    }

    public static void openTakeBusRecords() {
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_page_take_bus_records");
        startApp("300000000", bundle);
    }

    public static void openQrCodePage() {
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_page_qrcode");
        startApp("300000000", bundle);
    }

    public static void openScheme(XiaomaScheme scheme) {
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_scheme");
        // The scheme travels as JSON under launcher_page_data, so the receiver must parse it back
        // into XiaomaScheme.
        bundle.putString("launcher_page_data", new Gson().toJson(scheme));
        startApp("300000000", bundle);
    }

    public static void openOtherLoginHome() {

        AppManager.getAppManager().finishAllActivityExcludeMain();
        Bundle bundle = new Bundle();
        bundle.putString("launcher_page_type", "launcher_page_other_login_home");

        startApp("300000000", bundle);
    }

    /**
     * Returns null for a null type, which recordPageEventWithValue uses to skip recording. The
     * appKey is null when no city is saved.
     */
    public static AnalyticsBean buildAnalyticsBean(AnalyticsPageType type, String actionValue) {
        if (type == null) {
            return null;
        }
        AnalyticsBean analyticsBean = new AnalyticsBean();
        analyticsBean.setAppKey(BusRideHelper.getCityAppKey());
        analyticsBean.setPageType(type.getName());
        analyticsBean.setAction(type.getAction());
        analyticsBean.setActionValue(actionValue);
        return analyticsBean;
    }

    public static void recordPageEvent(AnalyticsPageType type) {
        recordPageEventWithValue(type, null);
    }

    public static void recordPageEventWithValue(AnalyticsPageType type, String actionValue) {
        AnalyticsBean analyticsBean = buildAnalyticsBean(type, actionValue);
        if (analyticsBean != null) {
            AnalyticsUtils.addAnalyticItem(analyticsBean);
        }
    }

    /**
     * Returns the stored ad config only when its appKey equals the current city's appKey. A config
     * saved for another city, a missing config or a missing city gives null. TextUtils.equals also
     * treats two null keys as equal.
     */
    public static GetYunQingAdConfig getYunQingAdConfig(Context context) {
        GetYunQingAdConfig adConfig = PrefUtils.getDeviceData(context, "yunqingAdConfig",
                GetYunQingAdConfig.class);
        CityInfo cityInfo = getCityInfo(context);
        if (adConfig == null || (cityInfo == null || !TextUtils.equals(cityInfo.getAppKey(), adConfig.getAppKey()))) {
            return null;
        } else {
            return adConfig;
        }
    }


    /**
     * 是否有虚拟导航键
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, which leaves the
        // default of false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads the hidden SystemProperties by reflection. "1" for qemu.hw.mainkeys means
            // hardware keys and no navigation bar, and "0" forces one. Any other value, or any
            // reflection failure, keeps the resource result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * Returns 0 when hasNavigationBar reports no bar; otherwise it returns the framework's
     * navigation_bar_height in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        boolean hasNav = hasNavigationBar(context);
        if (hasNav) {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            height = rs.getDimensionPixelSize(id);
        }
        return height;
    }

    /**
     * Unlike getNavigationBarHeight, this has no presence check and returns the framework
     * dimension directly.
     */
    public static int getStatusBarHeight(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("status_bar_height", "dimen", "android");
        return rs.getDimensionPixelSize(id);
    }

    public static void trackEvent(String eventId)
    {
        // MobclickAgent receives the micro-application context's application context, so callers
        // need no Context of their own.
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        MobclickAgent.onEvent(microApplicationContext.getApplicationContext(), eventId);
    }
}
