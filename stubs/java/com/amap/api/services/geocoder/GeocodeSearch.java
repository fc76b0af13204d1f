// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK, not served):
// reverse geocoding over the seeded places (StandInData): the address is that of the nearest place
// within the query's radius, the POIs are the places and stations within it, nearest first.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers from the seeded places and never throws, unlike the SDK's getFromLocation, which
     * declares AMapException.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        StandInData d = StandInData.get();
        List<PoiItem> near = new ArrayList<>();
        StandInData.Place nearest = null;
        float best = Float.MAX_VALUE;
        for (StandInData.Place p : d.places) {
            float m = StandInData.distance(query.getPoint(), p.point);
            if (m <= query.getRadius()) {
                PoiItem item = d.toPoi(p);
                item.setDistance(Math.round(m));
                near.add(item);
                if (m < best) {
                    best = m;
                    nearest = p;
                }
            }
        }
        for (StandInData.Station s : d.stations.values()) {
            float m = StandInData.distance(query.getPoint(), s.point);
            if (m <= query.getRadius()) {
                PoiItem item = d.toPoi(s);
                item.setDistance(Math.round(m));
                near.add(item);
            }
        }
        Collections.sort(near, Comparator.comparingInt(PoiItem::getDistance));
        if (nearest == null) {
            return new RegeocodeAddress("", "", "", "", "", near);
        }
        String format = d.province + d.cityName + nearest.adName + nearest.address + nearest.name;
        return new RegeocodeAddress(format, d.cityName, d.cityCode, d.adCode, nearest.adName, near);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        // The lookup runs on the main looper itself, where the SDK queries on another thread and
        // reports failures through rCode, which is always success here.
        StandInData.post(() -> {
            RegeocodeAddress a = getFromLocation(query);
            if (l != null) l.onRegeocodeSearched(new RegeocodeResult(a), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
