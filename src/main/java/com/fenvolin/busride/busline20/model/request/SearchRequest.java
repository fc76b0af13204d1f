/*
 * Request body carrying one search keyword, which this class can set but not read back.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class SearchRequest extends CommonRequestBody {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
