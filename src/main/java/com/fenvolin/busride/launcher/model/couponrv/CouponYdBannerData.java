/*
 * Coupon-list item that holds only an id string and reports view type 12, the same code as
 * CouponBannerData.
 */
package com.fenvolin.busride.launcher.model.couponrv;

public class CouponYdBannerData implements CouponItemViewData {

    private String mId;

    public CouponYdBannerData(String id) {
        mId = id;
    }

    @Override
    public int getViewType() {
        return 12;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }
}
