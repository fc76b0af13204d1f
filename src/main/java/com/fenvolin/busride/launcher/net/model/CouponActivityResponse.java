package com.fenvolin.busride.launcher.net.model;

public class CouponActivityResponse {

    public static class ActivityListBean {
    }

    public static class EquityListBean {
    }
}
