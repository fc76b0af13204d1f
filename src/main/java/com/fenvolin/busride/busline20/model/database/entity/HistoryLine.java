/*
 * Room row in history_line_table for a viewed line. lineId is the only primary key, so each line
 * has at most one row. viewTime holds a long timestamp.
 */
package com.fenvolin.busride.busline20.model.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "history_line_table")
public class HistoryLine {
    @PrimaryKey
    @NonNull
    public String lineId;
    public String lineName;
    public String startStation;
    public String endStation;
    public String price;
    public String startTime;
    public String endTime;
    public long viewTime;
    public String appKey;
}
