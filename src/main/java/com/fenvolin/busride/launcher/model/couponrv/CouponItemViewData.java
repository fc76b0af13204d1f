/*
 * Contract for coupon-list items, which return an int view type.
 */
package com.fenvolin.busride.launcher.model.couponrv;

public interface CouponItemViewData {

    int getViewType();
}
