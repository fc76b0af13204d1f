/*
 * Holds a city's codes, names, coordinates and key as plain strings, with getCity choosing which
 * name to return.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import android.text.TextUtils;

public class CityInfo{

	private String areaCode;
	private String city;
	private String areaShort;
	private String area;
	private String cityCode;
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

	/**
	 * Picks the name by whether areaCode has text. With areaCode null or empty it returns city,
	 * otherwise it returns area, so a record with areaCode set and area unset yields null even
	 * when city is filled. Example: city "A", area "B" and areaCode "x" give "B"; the same record
	 * with areaCode null gives "A".
	 */
	public String getCity() {
		String cityName = "";
		if(TextUtils.isEmpty(areaCode)){
			cityName = city;
		}else {
			cityName = area;
		}
		return cityName;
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
