/*
 * Request body that adds an exchange code to the fields inherited from CommonRequestBody.
 */
package com.fenvolin.busride.launcher.model.couponrv;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CouponRequestBody extends CommonRequestBody {

    private String exchangeCode;

    /**
     * Leaves exchangeCode null until setExchangeCode is called.
     */
    public CouponRequestBody() {

    }

    public CouponRequestBody(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }
}
