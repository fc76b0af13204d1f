/*
 * Wraps PrefUtils storage for the launcher. Each pair of methods reads and writes one key: simple
 * values are stored directly, while city data and red-dot responses are stored as JSON through a
 * shared Gson. The open-ad, ad-config and used-card entries go through the PrefUtils device-data
 * methods instead. A few methods take no Context and use the application context from
 * LauncherApplicationAgent. Getters return their stated default when a key was never written, so
 * callers see -1, 0, false, true, 10, an empty string or null depending on the key.
 */
package com.fenvolin.busride.launcher.util;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.NewInfoShowResponse;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 客户端存储管理
 */
public class LauncherPrefs {

    /**
     * Gson is thread-safe, so this one instance serves every JSON read and write below.
     */
    private static final Gson gson = new Gson();

    public static void setFirstOpenApp(Context context, Boolean isFirst) {
        PrefUtils.setBooleanSF(context, "is_first_open_app", isFirst);
    }

    public static boolean isLoggedIn(Context context) {
        return PrefUtils.getBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        PrefUtils.setBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG, loggedIn);
    }

    public static int getVersionCode(Context context) {
        // -1 means no version code has been saved yet.
        return PrefUtils.getIntergerSF(context, "version_code", -1);
    }


    public static void saveCurrentVersionCode(Context context) {
        // Writes the fixed value 265, not a value read from the installed package, so
        // getVersionCode returns 265 after this call.
        PrefUtils.setIntergerSF(context, "version_code", 265);
    }


    public static int getOldVersionCode(Context context) {
        return PrefUtils.getIntergerSF(context, "old_version_code", -1);
    }

    public static void setOldVersionCode(Context context, int versionCode) {
        PrefUtils.setIntergerSF(context, "old_version_code", versionCode);
    }

    public static CityInfo getCityInfo(Context context) {
        // The key holds CityInfo JSON as passed to setCityInfo; an absent key gives null rather
        // than an empty CityInfo.
        String appKey = PrefUtils.getStringSF(context, "city_info", null);
        CityInfo cityInfo = null;
        if (appKey != null) {
            cityInfo = gson.fromJson(appKey, CityInfo.class);
        }
        return cityInfo;
    }

    /**
     * The string is stored as-is and must be CityInfo JSON for getCityInfo to parse it.
     */
    public static void setCityInfo(Context context, String appKey) {
        PrefUtils.setStringSF(context, "city_info", appKey);
    }

    public static CityInfo getLocatedCity(Context context) {
        // Same JSON format as city_info but under a separate key, so the located city and the
        // saved city are stored independently.
        String appKey = PrefUtils.getStringSF(context, "located_city", null);
        CityInfo cityInfo = null;
        if (appKey != null) {
            cityInfo = gson.fromJson(appKey, CityInfo.class);
        }
        return cityInfo;
    }

    public static void setLocatedCity(Context context, String appKey) {
        PrefUtils.setStringSF(context, "located_city", appKey);
    }

    public static List<CityInfo> getCityList(Context context) {
        String cityList = PrefUtils.getStringSF(context, "city_list", null);
        List<CityInfo> list = null;
        // An empty string is treated like a missing key and yields null, not an empty list.
        if (!TextUtils.isEmpty(cityList)) {
            // A TypeToken carries the generic List<CityInfo> type, which a class literal cannot
            // express because of erasure.
            Type type = new TypeToken<List<CityInfo>>() {
            }.getType();
            list = gson.fromJson(cityList, type);
        }

        return list;
    }

    public static void setCityList(Context context, String cityInfo) {
        PrefUtils.setStringSF(context, "city_list", cityInfo);
    }

    public static String getUserCenterRemindRing(Context context) {
        // Returns an empty string, not null, when no ring path was saved.
        return PrefUtils.getStringSF(context, CommonConstant.USERCENTER_REMIND_RING, "");
    }

    public static void setUserCenterRemindRing(Context context, String path) {
        PrefUtils.setStringSF(context, CommonConstant.USERCENTER_REMIND_RING, path);
    }

    public static int getUserCenterRemind(Context context) {
        return PrefUtils.getIntergerSF(context, CommonConstant.USERCENTER_REMIND, 0);
    }

    public static void setUserCenterRemind(Context context, int minutes) {
        PrefUtils.setIntergerSF(context, CommonConstant.USERCENTER_REMIND, minutes);
    }

    public static int getUserCenterRefresh(Context context) {
        // Returns 10 until a value is set.
        return PrefUtils.getIntergerSF(context, CommonConstant.USERCENTER_REFRESH, 10);
    }

    public static void setUserCenterRefresh(Context context, int minutes) {
        PrefUtils.setIntergerSF(context, CommonConstant.USERCENTER_REFRESH, minutes);
    }


    public static void setNoticeMessageRequestTime(Context context, long time) {
        PrefUtils.setLongSF(context, "notice_message_request_time", time);
    }

    public static long getNoticeMessageRequestTime(Context context) {
        // Returns 0 when no request time was saved.
        return PrefUtils.getLongSF(context, "notice_message_request_time", 0);
    }


    public static void saveOpenAdInfo(Context context, ConfigBlock configBlock) {
        // Stored through PrefUtils device data rather than the string prefs; shouldShowHomeDialog
        // reads it back.
        PrefUtils.saveDeviceData(context, "open_ad_info", configBlock);
    }

    public static ConfigBlock getOpenAdInfo(Context context) {
        return PrefUtils.getDeviceData(context, "open_ad_info", ConfigBlock.class);
    }


    public static void setHasNewCoupon(Context context, boolean hasNewCoupon) {
        PrefUtils.setBooleanSF(context, "has_new_coupon", hasNewCoupon);
    }

    public static boolean hasNewCoupon(Context context) {
        return PrefUtils.getBooleanSF(context, "has_new_coupon", false);
    }


    public static boolean hasNewCouponTip(Context context) {
        // Reports the same flag as hasNewCoupon.
        return hasNewCoupon(context);
    }

    public static void saveCouponListClickTime(Context context) {
        PrefUtils.setLongSF(context, "coupon_list_click_time_stamp", System.currentTimeMillis());
    }

    public static long getCouponListClickTime(Context context) {
        // Returns 0 until saveCouponListClickTime has stamped the current time.
        return PrefUtils.getLongSF(context, "coupon_list_click_time_stamp", 0);
    }


    public static void clearNewCouponFlag(Context context) {
        // Removing the key makes hasNewCoupon fall back to its default of false.
        PrefUtils.removeSF(context, "has_new_coupon");
    }

    public static void setHomePageDialogFrequency(Context context, int frequency) {
        PrefUtils.setIntergerSF(context, "home_page_dialog_frequency", frequency);
    }

    public static void setHomePageDialogShowDate(Context context, long date) {
        // Read by HomeAdDialogHelper to enforce the once-per-day frequency; 0 means the dialog was
        // never shown.
        PrefUtils.setLongSF(context, "home_page_dialog_show_date", date);
    }

    public static long getHomePageDialogShowDate(Context context) {
        return PrefUtils.getLongSF(context, "home_page_dialog_show_date", 0);
    }


    public static void setWelcomeAdVideoShowDate(Context context, long date) {
        // Compared against today's date by HomeAdDialogHelper.shouldShowHomeDialog.
        PrefUtils.setLongSF(context, "welcome_ad_vedio_show_date", date);
    }

    public static long getWelcomeAdVideoShowDate(Context context) {
        return PrefUtils.getLongSF(context, "welcome_ad_vedio_show_date", 0);
    }

    /**
     * PushBinder.getPushVendorToken picks one of these three tokens depending on the device
     * vendor.
     */
    public static String getHwPushToken(Context context) {
        return PrefUtils.getStringSF(context, "hw_push_token");
    }

    public static void setHwPushToken(Context context, String token) {
        PrefUtils.setStringSF(context, "hw_push_token", token);
    }

    public static String getXmPushToken(Context context) {
        return PrefUtils.getStringSF(context, "xm_push_token");
    }

    public static void setXmPushToken(Context context, String token) {
        PrefUtils.setStringSF(context, "xm_push_token", token);
    }

    public static String getMzPushToken(Context context) {
        return PrefUtils.getStringSF(context, "mz_push_token");
    }

    public static void setMzPushToken(Context context, String token) {
        PrefUtils.setStringSF(context, "mz_push_token", token);
    }

    public static boolean isTaskNewRed(Context context) {
        // Returns true until false is written.
        return PrefUtils.getBooleanSF(context, "task_new_red", true);
    }

    public static void setTaskNewRed(Context context, boolean newRed) {
        PrefUtils.setBooleanSF(context, "task_new_red", newRed);
    }


    public static void saveYunqingAdConfig(Context context, GetYunQingAdConfig yunQingAdConfig) {
        PrefUtils.saveDeviceData(context, "yunqingAdConfig", yunQingAdConfig);
    }

    public static GetYunQingAdConfig getYunqingAdConfig(Context context) {
        return PrefUtils.getDeviceData(context, "yunqingAdConfig", GetYunQingAdConfig.class);
    }

    /**
     * Returns the cached ad config only when its appKey, stamped by AdConfigUpdater, equals the
     * saved city's appKey. For example, a config cached for key A while the saved city now has key
     * B yields null, as does a missing config or a missing city.
     */
    public static GetYunQingAdConfig getValidYunqingAdConfig(Context context) {
        GetYunQingAdConfig yunQingAdConfig = PrefUtils.getDeviceData(context, "yunqingAdConfig", GetYunQingAdConfig.class);
        CityInfo cityInfo = getCityInfo(context);
        if (yunQingAdConfig != null && cityInfo != null && TextUtils.equals(cityInfo.getAppKey(), yunQingAdConfig.getAppKey())) {
            return yunQingAdConfig;
        }
        return null;
    }


    public static void saveRedDotTabResponse(String cityId, NewInfoShowResponse infoShowResponse) {
        // The key joins cityId, a fixed infix and the response type; city "10" with type 2 gives
        // "10red_dot_tab2", so each city and tab type has its own entry.
        PrefUtils.setStringSF(LauncherApplicationAgent.getInstance().getApplicationContext()
                , cityId + "red_dot_tab" + infoShowResponse.getType(), gson.toJson(infoShowResponse));
    }

    public static String getRedDotTabModifyDate(String cityId, int type) {
        String json = PrefUtils.getStringSF(LauncherApplicationAgent.getInstance().getApplicationContext()
                , cityId + "red_dot_tab" + type, null);
        // Returned when nothing is stored or the stored modifyDate is empty, so callers always get
        // a date string.
        String defaultDateTime = "1970-01-01 00:00:00";
        if (json != null) {
            NewInfoShowResponse response = gson.fromJson(json, NewInfoShowResponse.class);
            return TextUtils.isEmpty(response.getModifyDate()) ? defaultDateTime : response.getModifyDate();
        }

        return defaultDateTime;
    }


    public static boolean isPushTokenBound() {
        // The application context comes from LauncherApplicationAgent, so this works without a
        // caller Context. PushBinder.bindUserTokenIfUnbound reads this flag and sets it to true
        // after a successful bind.
        return PrefUtils.getBooleanSF(LauncherApplicationAgent.getInstance().getApplicationContext()
                , "push_token_binded_to_device", false);
    }

    public static void setPushTokenBound(boolean isBind) {
        PrefUtils.setBooleanSF(LauncherApplicationAgent.getInstance().getApplicationContext()
                , "push_token_binded_to_device", isBind);
    }


    public static void setGoldenCardInvalid(Context ctx, boolean isValid) {
        PrefUtils.setBooleanSF(ctx, "goldencard_invalid", isValid);
    }


    public static CardInfoItem getUsedCardInfo(Context context) {
        return PrefUtils.getDeviceData(context, "used_card_info", CardInfoItem.class);
    }

    public static boolean isPrivacyAgreed(Context context) {
        // Defaults to false, so privacy consent must be written explicitly.
        return PrefUtils.getBooleanSF(context, "user_agree_privacy", false);
    }

    public static void setPrivacyAgreed(Context context, boolean isAgree) {
        PrefUtils.setBooleanSF(context, "user_agree_privacy", isAgree);
    }

    public static boolean hasSeenUserCodeGuide(Context context) {
        // Returns false until setUserCodeGuideSeen(true) is written.
        return PrefUtils.getBooleanSF(context, "has_see_user_code_guide", false);
    }

    public static void setUserCodeGuideSeen(Context context, boolean hasSeen) {
        PrefUtils.setBooleanSF(context, "has_see_user_code_guide", hasSeen);
    }
}
