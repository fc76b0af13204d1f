/*
 * Converts search-result points to map coordinates, either one point or a whole list in order, and
 * formats a count of seconds for display.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPoints) {
        ArrayList<LatLng> latLngs = new ArrayList<>();

        for (LatLonPoint latLonPoint : latLonPoints) {
            LatLng latLng = toLatLng(latLonPoint);
            latLngs.add(latLng);
        }

        return latLngs;
    }

    /**
     * 将秒转化为 时、分、秒
     */
    public static String formatSeconds(int seconds){
        String res;
        // Only counts above 3600 show hours, so 3600 gives "60分钟" and 3725 gives "1小时2分钟".
        // Leftover seconds are dropped, and unlike TimeFormatUtils.formatDuration, a whole hour
        // shows "0分钟".
        if(seconds >3600){
            int hour = seconds/3600;
            int min =(seconds%3600)/60;
            res = hour+"小时"+min+"分钟";
        }else if(seconds >= 60){
            int min = seconds/60;
            res=min+"分钟";
        }else{
            res = seconds+"秒";
        }
        return res;
    }

}
