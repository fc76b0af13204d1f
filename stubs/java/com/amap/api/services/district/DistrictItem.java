// Part of the AMap search stand-in (AMap search SDK, not served): district search — one district: city code, adcode and center.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String citycode;
    private final String adcode;
    private final LatLonPoint center;

    public DistrictItem(String citycode, String adcode, LatLonPoint center) {
        this.citycode = citycode;
        this.adcode = adcode;
        this.center = center;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getCenter() {
        return center;
    }
}
