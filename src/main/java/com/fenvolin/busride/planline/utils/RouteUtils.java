/*
 * Converts search-service LatLonPoint coordinates into map LatLng objects, one at a time or as a
 * new list, and formats a duration in seconds as Chinese text.
 */
package com.fenvolin.busride.planline.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteUtils {
    public static LatLng toLatLng(LatLonPoint latLonPoint){
        return new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
    }

    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPoints){
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint latLonPoint : latLonPoints) {
            latLngs.add(toLatLng(latLonPoint));
        }
        return latLngs;
    }

    /**
     * Seconds above 3600 give hours plus the leftover minutes, with the minute part shown as at
     * least 1, so 3700 gives 1小时1分钟 and 7200 gives 2小时1分钟. 3600 itself gives 60分钟, and below 60
     * the raw seconds are shown.
     */
    public static String formatDuration(long duration){
        String result;
        if (duration>3600) {
            long hour = duration / 3600;
            long minute = duration % 3600 / 60;
            result = hour + "小时" + (minute > 0 ? minute : 1) + "分钟";

        }else if(duration>=60){
            long min = duration / 60;
            result = (min > 0 ? min : 1) + "分钟";
        }else{
            result = duration+"秒";
        }
        return result;
    }
}
