/*
 * Fetches one page of orders for a user and card through OrderListSource and hands the response to
 * the view. The response is dropped if the view was detached, or lost its activity, before the
 * callback. pageNo is passed through as the caller gives it.
 */
package com.fenvolin.busride.insidecode.presenter.card;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.account.OrderListContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListResponse;
import com.fenvolin.busride.insidecode.model.source.nanning.OrderListSource;

public class OrderListPresenterImpl implements OrderListContract.OrderListPresenter {

    private static final String TAG = OrderListPresenterImpl.class.getSimpleName();
    private OrderListContract.OrderListView view;
    private OrderListContract.OrderListModel model;

    public OrderListPresenterImpl(OrderListContract.OrderListView view) {
        this.view = view;
        model = new OrderListSource();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void loadOrderList(String userId, String cardNo, String pageNo) {
        // The view must be attached at call time, because the listener is built from
        // view.getAttachActivity() here.
        model.fetchOrderList(userId, cardNo, pageNo, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object data) {
                handleOrderList((OrderListResponse) data);
            }

            public void handleOrderList(OrderListResponse data) {
                if (isViewAttached()) {
                    // The response is passed unchanged, null included, so rendering decisions stay
                    // with the view.
                    view.updateList(data);
                }
            }
        });
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

}
