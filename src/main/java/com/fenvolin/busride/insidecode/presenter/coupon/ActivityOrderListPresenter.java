/*
 * Pages through the activity orders for the current city. loadOrders either restarts at page 1
 * (reset) or continues with the next page. The shared pageNum counter goes up by one after each
 * successful page, so the next load-more asks for the following page. Both modes end their own
 * indicator on the page when the call returns.
 */
package com.fenvolin.busride.insidecode.presenter.coupon;

import com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderListContract;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderList;
import com.fenvolin.busride.insidecode.model.service.coupon.CouponStatusGateway;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.ArrayList;

public class ActivityOrderListPresenter implements ActivityOrderListContract.ActivityOrderListView {

    private ActivityOrderListContract.ActivityOrderListPageView view;
    private ActivityOrderListContract.ActivityOrderListPresenter model;
    public static int PAGE_SIZE = 10;
    /**
     * Holds the next page to request, starting at 1. It only moves forward on a success with a
     * non-null list.
     */
    private int pageNum = 1;

    public ActivityOrderListPresenter(ActivityOrderListContract.ActivityOrderListPageView view) {
        this.view = view;
        this.model = new CouponStatusGateway();
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * When reset is false, the page's load-more state starts first. Example: a reset loads page 1
     * and leaves pageNum at 2, and a load-more then asks for page 2 and leaves 3. A failed request
     * leaves pageNum unchanged, so the same page is asked for again.
     */
    public void loadOrders(boolean reset) {
        if (reset) {
            pageNum = 1;
        } else {
            view.startLoadMore();
        }
        model.queryActivityOrderList(BusRideHelper.getCityAppKey(), pageNum,
                new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object t) {
                        handleOrderList((ActivityOrderList) t);
                    }

                    public void handleOrderList(ActivityOrderList list) {
                            if (isViewAttached() && list != null) {
                                view.showDataOrNoData(list.getRecords(), reset);
                                pageNum++;
                                if (reset) {
                                    view.dismissRefresh();
                                    view.hideLoading();
                                } else {
                                    view.endLoadMore();
                                }
                            }
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                        if (isViewAttached()) {
                            // An empty list is passed so the page can show its no-data state. The
                            // matching refresh or load-more indicator is still ended.
                            view.showDataOrNoData(new ArrayList<>(), reset);
                            super.onError(e, msg);
                            if (reset) {
                                view.dismissRefresh();
                                view.hideLoading();
                            } else {
                                view.endLoadMore();
                            }
                        }
                    }
                });
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }
}
