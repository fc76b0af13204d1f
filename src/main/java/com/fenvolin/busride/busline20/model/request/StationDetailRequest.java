/*
 * Request body naming a station by destinationId. Gson uses the field name as the key because
 * there is no @SerializedName.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class StationDetailRequest extends CommonRequestBody {
    private String destinationId;

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }
}
