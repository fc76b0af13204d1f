package com.fenvolin.busride.launcher.net.model;

public class BusinessCouponList {
}
