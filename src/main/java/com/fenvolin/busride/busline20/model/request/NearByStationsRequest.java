/*
 * Request body for stations near a point. Longitude and latitude are carried as strings, along
 * with a list of favorites.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import java.util.List;

public class NearByStationsRequest extends CommonRequestBody {
    private String longitude;
    private String latitude;
    /**
     * Has only a setter. It stays null when never set, and then the serializer decides whether the
     * key is sent.
     */
    private List<CollectedLineInfo> favorites;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setFavorites(List<CollectedLineInfo> favorites) {
        this.favorites = favorites;
    }
}
