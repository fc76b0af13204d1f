/*
 * Holds location data for a city and an optional area within it, with names, codes, coordinates as
 * strings and an app key. getCity decides which of the two names to return.
 */
package com.fenvolin.busride.launcher.net.model;

import android.text.TextUtils;

public class CityInfo {
    private String city;
    private String cityCode;
    private String area;
    private String areaShort;
    private String areaCode;
    private String latitudeInfo;
    private String longitudeInfo;
    private String appKey;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCity() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes this return city. Any
        // non-empty areaCode, such as "A1", returns area instead, even when area is null. Once
        // areaCode is set, getCity no longer returns what setCity stored.
        if (TextUtils.isEmpty(areaCode)) {
            return city;
        } else {
            return area;
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAreaShort() {
        return areaShort;
    }

    public void setAreaShort(String areaShort) {
        this.areaShort = areaShort;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCitycode() {
        return cityCode;
    }

    public void setCitycode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }

}
