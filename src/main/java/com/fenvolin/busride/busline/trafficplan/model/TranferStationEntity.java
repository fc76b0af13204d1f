/*
 * Holds one end of a transfer query: an int type fixed at construction, an optional coordinate and
 * an address name. It implements Serializable, so it can be written with Java serialization.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class TranferStationEntity implements Serializable {
    private final int type;
    private double latitude;
    private double longitude;
    private boolean hasLatLng;
    private String addressName;

    public TranferStationEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public LatLng getLatLng() {
        // Builds a new LatLng on each call, so changing the returned object never changes the
        // stored values. Returns null until a non-null coordinate has been set.
        return hasLatLng ? new LatLng(latitude, longitude) : null;
    }

    public void setLatLng(LatLng latLng) {
        // A null argument clears the flag but leaves the old latitude and longitude in the fields.
        // getLatLng checks the flag, so it hides them.
        hasLatLng = latLng != null;
        if (hasLatLng) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
