/*
 * Plain data holder for a city's name, code, coordinate strings, area names and app key, filled
 * through setters and read back by getters. Only getCity does more than return one field: it picks
 * between the city and area names depending on whether an area code is set.
 */
package com.fenvolin.busride.model;

import android.text.TextUtils;

public class CityInfo {
    private String city;    //省市
    private String cityCode;  //城市编码
    private String longitudeInfo;
    private String latitudeInfo;
    private String areaShort;
    private String area;
    private String appKey;
    private String areaCode;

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
        // A null or empty areaCode returns the city name; any other value returns area instead,
        // even when city is also set, so setting an area code changes what callers see as the
        // city.
        if (TextUtils.isEmpty(areaCode)) {
            return city;
        }
        return area;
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

    /**
     * The accessors are spelled Citycode while the field is cityCode, and Gson maps JSON by field
     * name, so stored JSON uses the key cityCode.
     */
    public String getCitycode() {
        return cityCode;
    }

    public void setCitycode(String citycode) {
        this.cityCode = citycode;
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
