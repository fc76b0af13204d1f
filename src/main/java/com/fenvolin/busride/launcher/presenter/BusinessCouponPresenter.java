/*
 * Pages through the user's business coupons for a refreshable list. setRefreshEnabled(true) resets
 * to page one for a pull-to-refresh, and false shows the load-more footer and asks for the next
 * page. The page counter advances only after a non-null response, so a failed request asks for the
 * same page again next time. On success or error the callbacks close the refresh and loading
 * dialog after a refresh, or the load-more footer otherwise.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.contract.BusinessCouponContract.BusinessCouponCallback;
import com.fenvolin.busride.launcher.contract.BusinessCouponContract.BusinessCouponView;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.model.BusinessCouponList;

public class BusinessCouponPresenter implements BusinessCouponCallback {
    /**
     * Next page to request, starting at 1; reset by a refresh and advanced after each page that
     * arrives.
     */
    private int page = 1;
    private BusinessCouponView view;
    private Activity activity;

    public BusinessCouponPresenter(BusinessCouponView view) {
        this.view = view;
        // The view must also be an Activity, or this cast throws ClassCastException when the
        // presenter is built.
        this.activity = (Activity) view;
    }

    @Override
    public void setRefreshEnabled(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            view.startLoadMore();
        }
        CouponCardApi.getInstance().getBusinessCouponList(getPageCount(), page, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onCouponsLoaded((BusinessCouponList) response);
            }

            public void onCouponsLoaded(BusinessCouponList data) {
                if (data != null) {
                    view.showDataOrNoData(data.getList(), isRefresh);
                    // Example: after a refresh loads page 1, page becomes 2, so the next load-more
                    // requests page 2 with size 10.
                    page = page + 1;
                }
                if (isRefresh) {
                    view.dismissRefresh();
                    view.dismissLoadingDialog();
                } else {
                    view.endLoadMore();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (isRefresh) {
                    view.dismissRefresh();
                    view.dismissLoadingDialog();
                } else {
                    view.endLoadMore();
                }
            }
        });
    }

    @Override
    public int getPageCount() {
        // Page size sent with every business coupon request.
        return 10;
    }
}
