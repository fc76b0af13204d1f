/*
 * Serializable home-list item with view type 11. It holds a near-station string map, a list of
 * NearStationData and a city-center flag, each set separately through setters.
 */
package com.fenvolin.busride.launcher.model.homerv;

import com.fenvolin.busride.busline.api.NearStationData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HomeNearStationData implements HomeItemViewData, Serializable {

    /**
     * Its null state alone drives asEmpty, whatever nearStations holds.
     */
    private Map<String, String> nearStation;

    private boolean asCityCenter;

    private List<NearStationData> nearStations;

    @Override
    public int getViewType() {
        return 11;
    }

    public Map<String, String> getNearStation() {
        return nearStation;
    }

    public void setNearStation(Map<String, String> nearStation) {
        this.nearStation = nearStation;
    }

    /**
     * True only when the map is null; an empty map counts as not empty.
     */
    public boolean asEmpty() {
        return this.nearStation == null;
    }

    public void setAsCityCenter(boolean asCityCenter) {
        this.asCityCenter = asCityCenter;
    }

    /**
     * Returns the flag from setAsCityCenter, or false if that setter was never called.
     */
    public boolean asCityCenter() {
        return asCityCenter;
    }

    public List<NearStationData> getNearStations() {
        return nearStations;
    }

    public void setNearStations(List<NearStationData> nearStations) {
        this.nearStations = nearStations;
    }
}
