/*
 * Request body that adds one line id, with a getter and a setter, to CommonRequestBody's fields.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class LineQuestionInfoRequest extends CommonRequestBody {
    private String lineId;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
