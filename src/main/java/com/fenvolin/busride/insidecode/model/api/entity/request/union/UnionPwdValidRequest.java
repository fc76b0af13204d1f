/*
 * Holds a pay password and an int type in a bean extending CommonRequestBody.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.union;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class UnionPwdValidRequest extends CommonRequestBody {
    private String payPassword;
    private int type;

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public int getType() {
        return type;
    }

    /**
     * Stored as given with no range check; unset, it reads as 0.
     */
    public void setType(int type) {
        this.type = type;
    }
}
