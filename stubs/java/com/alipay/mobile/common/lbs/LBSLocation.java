// Stand-in for the framework's LBSLocation: an android.location.Location with the place names
// (city, city code, area code, ...) that the location service reports.
package com.alipay.mobile.common.lbs;

import android.location.Location;

public class LBSLocation extends Location {
    String mProvince;
    String mCity;
    String mCityCode;
    String mAdCode;
    String mDistrict;
    String mStreet;
    String mAddress;

    public LBSLocation() {
        super("lbs");
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getAddress() {
        return mAddress;
    }
}
