/*
 * Loads coupon-center items for a coupon type and status into a list page. onCouponStatusChanged
 * either refreshes, when showProgress is true, or continues as a load-more. It ends the matching
 * indicator on success and on error. detach clears the view, so late callbacks are ignored.
 */
package com.fenvolin.busride.insidecode.presenter.coupon;

import com.fenvolin.busride.insidecode.contract.coupon.CouponCenterContract;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;
import com.fenvolin.busride.insidecode.model.service.coupon.CouponListGateway;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterPresenter implements CouponCenterContract.CouponCenterView {

    private CouponCenterContract.CouponCenterListView view;
    private CouponCenterContract.CouponCenterModel model;
    /**
     * Reset to 1 on refresh and raised after each success. queryCouponList is called without it,
     * so each request carries only the type and the status.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    public CouponCenterPresenter(CouponCenterContract.CouponCenterListView view) {
        this.view = view;
        this.model = new CouponListGateway();
    }

    @Override
    public void detach() {
        view = null;
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }


    @Override
    public void onCouponStatusChanged(String couponType, int status, boolean showProgress) {
        if (showProgress) {
            pageNumber = 1;
        } else {
            view.startLoadMore();
        }
        model.queryCouponList(couponType, String.valueOf(status), new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object t) {
                handleCouponList((List<CouponCenterItem>) t);
            }

            public void handleCouponList(List<CouponCenterItem> couponCenterItems) {
                    if (isViewAttached()) {
                        view.showDataOrNoData(couponCenterItems, showProgress);
                        pageNumber++;
                        if (showProgress) {
                            view.dismissRefresh();
                            view.hideLoading();
                        } else {
                            view.endLoadMore();
                        }
                    }
            }

            @Override
            public void onError(Throwable e, String msg) {
                // An empty list is still shown on error, so the page leaves its loading states;
                // the base class then handles the error.
                List<CouponCenterItem> list = new ArrayList<>();
                if (isViewAttached()) {
                    view.showDataOrNoData(list, showProgress);
                    super.onError(e, msg);
                    if (showProgress) {
                        view.dismissRefresh();
                        view.hideLoading();
                    } else {

                        view.endLoadMore();
                    }
                }
            }
        });
    }
}
