/*
 * Reads the saved city record, stored as JSON text in shared preferences, and the login flag, and
 * offers per-field getters with fixed fallbacks. getAppKey, getCityName and getCityCode each call
 * getCityInfo, which parses the stored text again on every call, so nothing is cached between
 * calls.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvolin.busride.busline.trafficplan.model.CityInfo;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.utils.PrefUtils;

public class CityInfoUtils {

    public static boolean isLoggedIn(Context context){
        return PrefUtils.getBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG);
    }

    public static void saveLocCityCode(Context context, String cityCode){
        PrefUtils.setStringSF(context, "loc_city_code", cityCode);
    }

    public static String getAppKey(Context context) {
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null && cityInfo.getAppKey() != null) {
            return cityInfo.getAppKey();
        } else {
            // Falls back to the four-character text "null", not a null reference, so callers
            // always get a non-null string.
            return "null";
        }
    }

    public static String getCityName(Context context) {
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null && cityInfo.getCity() != null) {
            return cityInfo.getCity();
        } else {
            return "成都";
        }
    }

    /**
     * Returns null when nothing is stored under "city_info"; malformed JSON makes Gson throw, and
     * that exception is not caught here.
     */
    public static CityInfo getCityInfo(Context context) {
        String cityInfoString = PrefUtils.getStringSF(context, "city_info",
                null);
        Gson gson = new Gson();
        CityInfo cityInfo = null;
        if (cityInfoString != null) {
            cityInfo = gson.fromJson(cityInfoString, CityInfo.class);
        }
        return cityInfo;
    }

    public static String getCityCode(Context context) {
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null) {
            return cityInfo.getCitycode();
        }else{
            // Only a missing record falls back to the fixed code; a record whose code field is
            // null returns that null.
            return "028";
        }

    }
}
