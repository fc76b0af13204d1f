/*
 * Loads the coupon center for a channel and bill id through CouponClient, holding no state and no
 * Context.
 */
package com.fenvolin.busride.insidecode.model.service.coupon;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.coupon.CouponCenterContract;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;

public class CouponListGateway implements CouponCenterContract.CouponCenterModel {

    /**
     * 请求优惠券列表
     */
    @Override
    public void queryCouponList(String channel, String billId,
                                   ViewResponseListener couponList) {
        // The listener is a raw ViewResponseListener, so its response type is not checked at
        // compile time.
        CouponClient.getInstance().loadCouponCenter(channel, billId, couponList);
    }
}
