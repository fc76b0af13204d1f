/*
 * Serializable response that pairs a coupon quantity with a list of special cards, so the whole
 * response can be passed on as one object.
 */
package com.fenvolin.busride.launcher.net.model;

import java.io.Serializable;
import java.util.List;

public class GetSpecialCardListResponse implements Serializable {
    private int couponQuantity;
    private List<CardPackageSpecialCard> list;

    /**
     * The accessor pair is named couponList but wraps the field list, so code that maps by field
     * name sees list and code that maps by accessor sees couponList.
     */
    public List<CardPackageSpecialCard> getCouponList() {
        return list;
    }

    public void setCouponList(List<CardPackageSpecialCard> list) {
        this.list = list;
    }

    public int getCouponQuantity() {
        return couponQuantity;
    }

    public void setCouponQuantity(int couponQuantity) {
        this.couponQuantity = couponQuantity;
    }
}
