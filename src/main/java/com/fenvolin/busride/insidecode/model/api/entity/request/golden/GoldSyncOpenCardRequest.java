/*
 * Holds a golden code card number and a third-party user id, kept in thridUserId, in a bean
 * extending CommonRequestBody. Both strings are null until their setters run.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.golden;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GoldSyncOpenCardRequest extends CommonRequestBody {
    private String goldenCodeCardNo;
    private String thridUserId;

    public String getGoldenCodeCardNo() {
        return goldenCodeCardNo;
    }

    public void setGoldenCodeCardNo(String goldenCodeCardNo) {
        this.goldenCodeCardNo = goldenCodeCardNo;
    }

    public String getThridUserId() {
        return thridUserId;
    }

    public void setThridUserId(String thridUserId) {
        this.thridUserId = thridUserId;
    }
}
