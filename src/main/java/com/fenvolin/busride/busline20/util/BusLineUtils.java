/*
 * Static helpers for the bus-line screens: formatting line names with the 路 suffix, opening the
 * host's login page, and checking whether a located city matches the saved CityInfo.
 * MapUtils.requestLocation uses the two match checks to decide whether to trust a location fix.
 */
package com.fenvolin.busride.busline20.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.model.CityInfo;

import java.util.List;

public class BusLineUtils {

    public static String joinLineNames(List<StationLineInfo> lineInfos) {
        StringBuilder lineStringBuilder = new StringBuilder();
        // lineInfos must not be null. Each non-empty name gets 路 if it lacks one and is followed
        // by 、, and the last 、 is then cut, e.g. "12" and "K2路" give 12路、K2路.
        for (StationLineInfo lineInfo : lineInfos) {
            if (!TextUtils.isEmpty(lineInfo.getLineName())) {
                if (!lineInfo.getLineName().contains("路")) {
                    lineStringBuilder.append(lineInfo.getLineName()).append("路、");
                } else {
                    lineStringBuilder.append(lineInfo.getLineName()).append("、");
                }
            }
        }
        // Any added name leaves at least two characters, the name plus 、; an empty builder returns
        // "".
        if (lineStringBuilder.length() > 1) {
            return lineStringBuilder.substring(0, lineStringBuilder.length() - 1);
        }
        return "";
    }

    public static String appendRoadSuffix(String lineName) {
        // Null becomes "", never null; a name with 路 anywhere is left as it is.
        if (lineName == null) {
            lineName = "";
        } else if (!lineName.contains("路")) {
            lineName = lineName + "路";
        }
        return lineName;
    }

    public static void openLoginPage() {
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        ActivityApplication topApp = microApplicationContext.getTopApplication();
        // Stays empty when no micro app is on top.
        String appId = "";
        if (topApp != null) {
            appId = topApp.getAppId();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("can_yjyz_flag", DataHelper.getBooleanSF(LauncherApplicationAgent.getInstance().getApplicationContext(), "LAUNCHER_CAN_YJYZ_FLAG", false));
        bundle.putString("launcher_page_type", "launcher_page_login");
        microApplicationContext.startApp(appId, "300000000", bundle);
    }

    public static boolean isCityCodeMatch(String adCode, CityInfo cityInfo) {
        if (!TextUtils.isEmpty(adCode) && cityInfo != null) {
            return TextUtils.equals(adCode, cityInfo.getAreaCode());
        }
        return false;
    }

    public static boolean isCityShortNameMatch(String cityShortName, CityInfo cityInfo) {
        if (!TextUtils.isEmpty(cityShortName) && cityInfo != null) {
            // A short-name match counts only when the saved city has no area code, so a city that
            // has one must match by adCode.
            return TextUtils.equals(cityShortName, cityInfo.getAreaShort()) && TextUtils.isEmpty(cityInfo.getAreaCode());
        }
        return false;
    }

}
