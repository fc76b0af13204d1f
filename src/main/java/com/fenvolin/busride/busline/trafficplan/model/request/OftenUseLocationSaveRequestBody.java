/*
 * Request body for saving a frequently used location. Its fields can only be written through
 * setters, and only the serializer reads them back. The type, name, coordinates, city code and
 * name, and a detail text are all carried as given.
 */
package com.fenvolin.busride.busline.trafficplan.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class OftenUseLocationSaveRequestBody extends CommonRequestBody {
    private int locationType;
    private String locationName;
    /**
     * Longitude and latitude are strings here, so callers must format their double values
     * themselves. The text goes out exactly as set.
     */
    private String longitudeInfo;
    private String latitudeInfo;
    private String cityCode;
    private String cityName;
    private String locationDetail;

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }
}
