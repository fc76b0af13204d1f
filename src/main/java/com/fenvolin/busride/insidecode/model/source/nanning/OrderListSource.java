/*
 * Loads an order list for the order-list model through NanningClient, using the application
 * context captured in the constructor.
 */
package com.fenvolin.busride.insidecode.model.source.nanning;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.account.OrderListContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListResponse;
import com.fenvolin.busride.insidecode.model.api.remote.NanningClient;

public class OrderListSource implements OrderListContract.OrderListModel {

    private Context context;

    public OrderListSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void fetchOrderList(String dataInfo,String cardNum, String signInfo, final XiaomaResponseListener<OrderListResponse> responseListener) {
        // dataInfo, cardNum and signInfo are forwarded unchanged in that order after the stored
        // context. The result comes back through the listener as an OrderListResponse.
        NanningClient.getInstance().getOrderList(context,dataInfo,cardNum,signInfo,responseListener);
    }
}
