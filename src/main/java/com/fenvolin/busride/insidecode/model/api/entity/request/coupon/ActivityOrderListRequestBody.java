/*
 * Adds two int fields, current and size, to CommonRequestBody.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class ActivityOrderListRequestBody extends CommonRequestBody {

    /**
     * Both ints are 0 until their setters are called.
     */
    private int current;

    private int size;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
