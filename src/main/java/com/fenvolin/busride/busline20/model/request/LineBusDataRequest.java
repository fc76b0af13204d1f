/*
 * Request body holding a lineCode, which Gson keys by the field name because it has no annotation.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class LineBusDataRequest extends CommonRequestBody {
    private String lineCode;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
}
