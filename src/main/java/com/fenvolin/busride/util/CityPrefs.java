/*
 * Reads the current city from shared preferences, where it is stored as Gson JSON under
 * "city_info". It exposes the city's code, name and appKey, with hard-coded defaults when no
 * record is stored. It also reads or writes a few other preference values: the located city code,
 * the reminder ring and the login flag.
 */
package com.fenvolin.busride.util;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.model.CityInfo;

public class CityPrefs {
    /**
     * 快速获取城市信息
     * @param context
     * @return
     */
    public static CityInfo getCityInfo(Context context) {
        CityInfo cityInfo = null;
        // A missing entry gives null and skips parsing; malformed JSON surfaces as a Gson
        // exception from fromJson.
        String cityInfoJson = PrefUtils.getStringSF(context, "city_info", null);
        Gson gson = new Gson();
        if (cityInfoJson != null) {
            cityInfo = gson.fromJson(cityInfoJson, CityInfo.class);
        }
        return cityInfo;
    }
    /**
     * 快速获取城市code
     * @param context
     * @return
     */
    public static String getCityCode(Context context) {
        // Unlike the name and appKey getters, this returns the stored code even when it is null;
        // it falls back to "028" only when no city record exists.
        String cityCode = "028";
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null) {
            cityCode = cityInfo.getCitycode();
        }
        return cityCode;
    }

    /**
     * 快速获取城市名称
     * @param context
     * @return
     */
    public static String getCityName(Context context) {
        String cityName = "成都";
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null && cityInfo.getCity() != null) {
            cityName = cityInfo.getCity();
        }
        return cityName;
    }
    /**
     * 快速获取城市appKey
     */
    public static String getCityAppKey(Context context) {
        // The default is the four-letter string "null", not a null reference, so callers always
        // get text.
        String cityAppKey = "null";//得到的城市appKey
        CityInfo cityInfo = getCityInfo(context);
        if (cityInfo != null && cityInfo.getAppKey() != null) {
            cityAppKey = cityInfo.getAppKey();
        }
        return cityAppKey;
    }
    /**
     * 设置当前定位城市code
     * @param context
     * @param cityCode
     */
    public static void setLocCityCode(Context context, String cityCode) {
        // Written under a different key from "city_info", so it does not change what getCityCode
        // returns.
        PrefUtils.setStringSF(context, "loc_city_code", cityCode);
    }

    public static String getRemindRing(Context context) {
        return  PrefUtils.getStringSF(context, CommonConstant.USERCENTER_REMIND_RING,"");
    }

    public static boolean isLoggedIn(Context context) {
        return PrefUtils.getBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG);
    }




}
