/*
 * ConfigBlock that also serves as a coupon-list item and reports view type 12.
 */
package com.fenvolin.busride.launcher.model.couponrv;

import android.os.Parcelable;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.io.Serializable;

public class CouponBannerData extends ConfigBlock implements Parcelable, CouponItemViewData, Serializable {

    @Override
    public int getViewType() {
        return 12;
    }
}
