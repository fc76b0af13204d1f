/*
 * Room entity for one row of search_poi_history_table: an autoincrement id, a required name and
 * address, coordinates, and lastQueryTimes. addressName has a unique index, so inserting a second
 * row with the same name conflicts, and the insert's conflict strategy decides whether that fails
 * or replaces the row.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "search_poi_history_table", indices = {@Index(value = {"addressName"}, unique = true)})
public class SearchPoiHistoryEntity {
    // With autoGenerate, an id of 0 at insert lets SQLite assign the next value.
    @PrimaryKey(autoGenerate = true)
    public int id;
    // Room makes @NonNull fields NOT NULL columns, so inserting without a name fails.
    @NonNull
    public String addressName;
    @NonNull
    public String address;
    public double lat;
    public double lng;
    public long lastQueryTimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getLastQueryTimes() {
        return lastQueryTimes;
    }

    public void setLastQueryTimes(long lastQueryTimes) {
        this.lastQueryTimes = lastQueryTimes;
    }
}
