/*
 * Holds one business order number in a bean extending CommonRequestBody; it stays null until
 * setBusiOrderNo runs.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CouponRePayRequestBody extends CommonRequestBody {

    private String busiOrderNo;

    public String getBusiOrderNo() {
        return busiOrderNo;
    }

    public void setBusiOrderNo(String busiOrderNo) {
        this.busiOrderNo = busiOrderNo;
    }
}
