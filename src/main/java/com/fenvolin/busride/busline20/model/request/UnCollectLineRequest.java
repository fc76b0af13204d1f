/*
 * Request body naming a collected station id and a line number, with setters only.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class UnCollectLineRequest extends CommonRequestBody {
    private String collectionStationId;
    private String lineNo;

    public void setCollectionStationId(String collectionStationId) {
        this.collectionStationId = collectionStationId;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }
}
