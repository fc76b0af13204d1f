/*
 * Request body naming a line by lineId and a stop by stopNo, both as strings.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class NewBusRealRequest extends CommonRequestBody {
    /**
     * Java serialization uses this fixed value to match the saved and loaded forms of the class.
     */
    private static final long serialVersionUID = 1642151493326087119L;

    /**
     * These fields are package-private, so classes in this package can set them without the
     * setters.
     */
    String lineId;
    String stopNo;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getStopNo() {
        return stopNo;
    }

    public void setStopNo(String stopNo) {
        this.stopNo = stopNo;
    }
}
