/*
 * Carries one bank card number as text on top of CommonRequestBody, with a plain getter and setter
 * and no checks on its form.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.union;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class UnionCheckTotalCostRequest extends CommonRequestBody {

    private String bankCardNo;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
