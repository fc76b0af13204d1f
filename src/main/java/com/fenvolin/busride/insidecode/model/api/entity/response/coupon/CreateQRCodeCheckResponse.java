/*
 * Holds a single boolean flag; a fresh instance reads false until setCreateFlag is called.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class CreateQRCodeCheckResponse implements Serializable {

    private boolean createFlag;

    public boolean isCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(boolean createFlag) {
        this.createFlag = createFlag;
    }
}
