/*
 * Coupon list item that carries only a city name; view type 0 sets it apart from the activity
 * list, which reports 1.
 */
package com.fenvolin.busride.launcher.model.couponrv;

/**
 * 领券页头部（城市名）
 */
public class HeadItemViewData implements CouponItemViewData {
    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
