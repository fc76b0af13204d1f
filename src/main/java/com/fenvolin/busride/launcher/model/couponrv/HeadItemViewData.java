package com.fenvolin.busride.launcher.model.couponrv;

public class HeadItemViewData implements CouponItemViewData {

    @Override
    public int getViewType() {
        return 0;
    }
}
