/*
 * Save request body plus the id of the existing location to update.
 */
package com.fenvolin.busride.busline.trafficplan.model.request;

public class OftenUseLocationUpdateRequestBody extends OftenUseLocationSaveRequestBody {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
