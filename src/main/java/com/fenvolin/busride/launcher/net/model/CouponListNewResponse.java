/*
 * Read-only page of card packet coupons: the list for this page plus an integer total, with no
 * setters.
 */
package com.fenvolin.busride.launcher.net.model;

import java.util.List;

/**
 * 卡包优惠券分页
 */
public class CouponListNewResponse {
    private List<CardPacketCouponNew> list;
    private int total;

    public List<CardPacketCouponNew> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
