/*
 * Loads one page of activity orders through CouponClient; it keeps no fields and needs no Context.
 */
package com.fenvolin.busride.insidecode.model.service.coupon;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderListContract;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;

public class CouponStatusGateway implements ActivityOrderListContract.ActivityOrderListPresenter {


    /**
     * 获取活动订单列表
     */
    @Override
    public void queryActivityOrderList(String page, int id, ViewResponseListener viewResponseListener) {
        // page is a String while id is a primitive int, so id can never be null.
        CouponClient.getInstance().getActivityOrderList(page, id, viewResponseListener);
    }

}
