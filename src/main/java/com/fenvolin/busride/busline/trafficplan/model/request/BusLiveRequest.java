/*
 * Request body adding a lineId and a stopNo string to the fields inherited from CommonRequestBody,
 * each with a plain getter and setter.
 */
package com.fenvolin.busride.busline.trafficplan.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class BusLiveRequest extends CommonRequestBody {

    private static final long serialVersionUID = -6961069575212461403L;

    /**
     * Package-private, like stopNo, so code in the same package can reach it without the
     * accessors.
     */
    String lineId ;

    String stopNo ;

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
