/*
 * Paged business-coupon list: the view shows each delivered list, flagged by isLoadMore, and
 * drives the refresh and load-more indicators. The callback toggles pull-to-refresh and reports
 * the page count.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.BusinessCoupon;

import java.util.List;

public interface BusinessCouponContract {
    interface BusinessCouponView extends BaseDialog{


        void showDataOrNoData(List<BusinessCoupon> list, boolean isLoadMore);

        void dismissRefresh();

        void startLoadMore();

        void endLoadMore();

    }

    interface BusinessCouponCallback {

        void setRefreshEnabled(boolean isEnabled);

        int getPageCount();

    }
}
