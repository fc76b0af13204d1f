/*
 * MVP contract for a paged activity order list. The presenter queries one page in a given
 * direction. The list view controls the refresh and load-more indicators and shows either the
 * records or an empty state.
 */
package com.fenvolin.busride.insidecode.contract.coupon;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderList;

import java.util.List;

public interface ActivityOrderListContract {

    interface ActivityOrderListPresenter {

        void queryActivityOrderList(String appKey, int direction,  ViewResponseListener listener);

    }

    interface ActivityOrderListPageView extends LoadingView {

        void dismissRefresh();

        void startLoadMore();

        void endLoadMore();

        void showDataOrNoData(List<ActivityOrderList.RecordsBean> activityOrderItems, boolean status);

    }

    interface ActivityOrderListView extends Detachable {
    }


}
