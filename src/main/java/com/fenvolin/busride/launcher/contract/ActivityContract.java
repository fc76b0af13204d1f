/*
 * Declares the view a benefits and coupon screen implements. It receives banner data, the benefits
 * activities once fetched, and the equity list for a new-user dialog, and it hands back its own
 * Activity.
 */
package com.fenvolin.busride.launcher.contract;

import android.app.Activity;

import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.net.model.BenefitsActivityResponse;

import java.util.List;

public interface ActivityContract {
    interface CouponView extends BaseDialog {

        /**
         * 更新广告页
         * @param couponBannerList 广告页数据
         */
        void updateBanner(List<CouponBannerData> couponBannerList);

        void getCouponSuc(List<BenefitsActivityResponse.ActivityByTypeBean> benefitsActivities);


        void showNewUserEventDialog(List<BenefitsActivityResponse.EquityListBean> equityList);

        /**
         * 获取Activity实例
         * @return Activity实例
         */
        Activity getSelfActivity();

    }
}
