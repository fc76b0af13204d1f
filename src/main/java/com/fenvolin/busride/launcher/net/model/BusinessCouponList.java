/*
 * Read-only page of merchant coupons: the list for this page plus an integer total.
 */
package com.fenvolin.busride.launcher.net.model;

import java.util.List;

/**
 * 卡包商家券分页
 */
public class BusinessCouponList {
    private List<BusinessCoupon> list;
    private int total;

    public List<BusinessCoupon> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
