/*
 * Holds an activity id and a discount face value in a bean extending CommonRequestBody.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class SalePriceListRequestBody extends CommonRequestBody {

    /**
     * 活动id
     */
    private String activetyId;
    /**
     * 优惠面值
     */
    private String saleNum;

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }

    public String getSaleNum() {
        return saleNum;
    }

    /**
     * The face value is kept as a String, so no numeric parsing or range check happens here; it
     * stays null until set.
     */
    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }
}
