/*
 * Carries two paging-style values on top of CommonRequestBody, with plain accessors.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.nanning;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class OrderListRequest extends CommonRequestBody {

    /**
     * size and num are both Strings, so a caller holding integer page values must turn them into
     * text first.
     */
    private String size;

    private String num;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
