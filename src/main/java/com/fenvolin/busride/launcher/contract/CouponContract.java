/*
 * Coupon result screen: the view receives a coupon activity response or a failure, plus banner
 * data. The callback reports a selected coupon type or a retry.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.net.model.CouponActivityResponse;

public interface CouponContract {
    interface CouponResultView extends BaseDialog{

        void getCouponSuc(CouponActivityResponse activityResponse);

        void getCouponFail();

        void updateBanner(CouponBannerData couponBannerData);
    }

    interface CouponCallback {

        void onSelectCoupon(int type);

        void onRetry();
    }
}
