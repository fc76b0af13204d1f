// Part of the AMap search stand-in (AMap search SDK, not served): district search: answers from the seeded city (StandInData) when the keyword names it (its center is the mean of
// its places), else with no district; the answer is posted to the main looper.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final DistrictResult result = new DistrictResult();
        StandInData data = StandInData.get();
        String keyword = query == null ? null : query.getKeywords();
        if (keyword != null && data.isCity(keyword) && !data.places.isEmpty()) {
            double lat = 0, lng = 0;
            for (StandInData.Place p : data.places) {
                lat += p.point.getLatitude();
                lng += p.point.getLongitude();
            }
            result.getDistrict().add(new DistrictItem(data.cityCode, data.adCode,
                    new LatLonPoint(lat / data.places.size(), lng / data.places.size())));
        }
        StandInData.post(() -> {
            if (listener != null) {
                listener.onDistrictSearched(result);
            }
        });
    }
}
