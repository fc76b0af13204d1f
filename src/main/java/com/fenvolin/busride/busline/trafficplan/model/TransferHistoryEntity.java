/*
 * Room entity for transfer_history_table, where each row is one start and end pair of a transfer
 * query. Each end has a name, a coordinate and an int type, and the row also keeps a last-query
 * time. The fields are public, so Room can read and write them directly, and the getters and
 * setters only wrap them.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "transfer_history_table")
public class TransferHistoryEntity {
    /**
     * With autoGenerate on, an id left at 0 makes Room assign the next key on insert. A nonzero id
     * is inserted with that exact key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    public String startPosition;
    public double startLat;
    public double startLng;
    public int startType;
    public String endPosition;
    public double endLat;
    public double endLng;
    public int endType;
    public long lastQueryTimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    /**
     * startType and endType have setters but no getters here. Room reads them through the public
     * fields.
     */
    public void setStartType(int startType) {
        this.startType = startType;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public long getLastQueryTimes() {
        return lastQueryTimes;
    }

    public void setLastQueryTimes(long lastQueryTimes) {
        this.lastQueryTimes = lastQueryTimes;
    }
}
