/*
 * Pages through the special card list from CouponCardApi, ten items per request, and feeds each
 * page to the view. A refresh resets to page 1, while a load-more keeps the current page and shows
 * the view's load-more state. pageIndex advances only when a non-null response arrives, so a
 * failed or null response asks for the same page again next time. In every outcome the matching
 * indicator is closed: refresh plus loading dialog for a refresh, or load-more otherwise.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.contract.SpecialCardContract;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.model.SpecialCardListNewResponse;

public class SpecialCardPresenter implements SpecialCardContract.SpecialCardCallback {
    private SpecialCardContract.SpecialCardView view;
    private Activity activity;
    /**
     * This is the next page to request, counted from 1. For example, after a successful refresh it
     * is 2, so the next load-more asks for page 2 with size 10.
     */
    private int pageIndex = 1;

    public SpecialCardPresenter(SpecialCardContract.SpecialCardView specialCardview) {
        this.view = specialCardview;
        this.activity = (Activity) view;
    }

    @Override
    public void setRefreshEnabled(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            view.startLoadMore();
        }
        CouponCardApi.getInstance().getSpecialCardList(getPageCount(), pageIndex, new XiaomaResponseListener<SpecialCardListNewResponse>() {
            @Override
            public void onSuccess(SpecialCardListNewResponse response) {
                onSpecialCardListLoaded(response);
            }

            private void onSpecialCardListLoaded(SpecialCardListNewResponse bean) {
                if (null != bean) {
                    view.showDataOrNoData(bean.getList(), isRefresh);
                    pageIndex += 1;
                }
                if (isRefresh) {
                    view.dismissRefresh();
                    view.dismissLoadingDialog();
                } else {
                    view.endLoadMore();
                }
            }

            // Errors do not reach the view as data; only the indicators are closed, and pageIndex
            // is unchanged.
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
        return 10;
    }

}
