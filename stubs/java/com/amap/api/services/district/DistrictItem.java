// Part of the AMap search stand-in (AMap search SDK, not served): district search — one district: city code, adcode, name and center.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String citycode;
    private final String adcode;
    private final String name;
    private final LatLonPoint center;

    public DistrictItem(String citycode, String adcode, String name, LatLonPoint center) {
        this.citycode = citycode;
        this.adcode = adcode;
        this.name = name;
        this.center = center;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }
}
