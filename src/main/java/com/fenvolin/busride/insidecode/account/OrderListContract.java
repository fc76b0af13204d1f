/*
 * Declares the three MVP roles for an order list: the presenter and model take the same user id,
 * city code and order type, the model answers through a XiaomaResponseListener of
 * OrderListResponse, and the view receives that response type.
 */
package com.fenvolin.busride.insidecode.account;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface OrderListContract {

    interface OrderListPresenter extends Detachable {
        void loadOrderList(String userId, String cityCode, String orderType);

    }

    interface OrderListModel {
        void fetchOrderList(String userId, String cityCode, String orderType, XiaomaResponseListener<OrderListResponse> responseListener);
    }

    interface OrderListView extends LoadingView {
        void updateList(OrderListResponse orderListResponse);
    }
}
