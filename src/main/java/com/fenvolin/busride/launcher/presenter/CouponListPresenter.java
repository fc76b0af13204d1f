/*
 * Loads the user's coupon list ten items per page for a refreshable list. A refresh resets to page
 * one, and a load-more shows the footer and requests the next page. The counter moves on only
 * after a non-null response, so a failed page is requested again next time. Both success and error
 * close the refresh and loading dialog after a refresh, or the load-more footer otherwise.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.contract.CardPacketCouponContract.CardPacketCouponCallback;
import com.fenvolin.busride.launcher.contract.CardPacketCouponContract.CardPacketCouponView;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.model.CouponListNewResponse;

public class CouponListPresenter implements CardPacketCouponCallback {
    /**
     * Next page to request, starting at 1; set back to 1 by a refresh.
     */
    private int page = 1;
    private CardPacketCouponView view;
    private Activity activity;

    public CouponListPresenter(CardPacketCouponView view) {
        this.view = view;
        // The view must also be an Activity; otherwise this cast throws ClassCastException during
        // construction.
        this.activity = (Activity) view;
    }

    @Override
    public void setRefreshEnabled(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            view.startLoadMore();
        }
        CouponCardApi.getInstance().getCouponList(getPageCount(), page, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onCouponListLoaded((CouponListNewResponse) response);
            }

            public void onCouponListLoaded(CouponListNewResponse data) {
                if (data != null) {
                    view.showDataOrNoData(data.getList(), isRefresh);
                    // Example: after the first refresh page becomes 2, so a load-more then fetches
                    // page 2 with size 10.
                    page++;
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
        // Page size passed to every coupon list request.
        return 10;
    }
}
