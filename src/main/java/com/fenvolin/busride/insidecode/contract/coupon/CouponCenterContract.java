/*
 * MVP contract for a coupon center list. The model queries coupons for a card and app key. The
 * detachable view reacts when a coupon's quantity or expanded state changes, and the list view
 * drives refresh, load-more and empty-state display.
 */
package com.fenvolin.busride.insidecode.contract.coupon;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;

import java.util.List;

public interface CouponCenterContract {

    interface CouponCenterModel {

        /**
         * Unlike the other contracts, the query side here is named Model rather than Presenter.
         */
        void queryCouponList(String cardNo, String appKey, ViewResponseListener callback);
    }

    interface CouponCenterView extends Detachable {

        void onCouponStatusChanged(String couponId, int quantity, boolean isExpand);
    }

    interface CouponCenterListView extends LoadingView {

        void dismissRefresh();

        void startLoadMore();

        void endLoadMore();

        void showDataOrNoData(List<CouponCenterItem> items, boolean status);
    }
}
