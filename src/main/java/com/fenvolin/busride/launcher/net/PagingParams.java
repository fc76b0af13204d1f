/*
 * Request body for the paged coupon and card lists: it adds page number, page size and a status
 * string to the fields inherited from CommonRequestBody.
 */
package com.fenvolin.busride.launcher.net;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class PagingParams extends CommonRequestBody {

    private int current;
    private int size;

    private String couponStatus;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

}
