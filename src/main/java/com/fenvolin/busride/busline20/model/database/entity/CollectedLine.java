/*
 * Room row in collected_line_table for a line collected at one station, whose fields can also be
 * filled from JSON by Gson. The composite primary key of lineId and collectionStationId allows one
 * row per line per collected station. Both key fields are @NonNull because Room rejects nullable
 * primary key columns.
 */
package com.fenvolin.busride.busline20.model.database.entity;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(primaryKeys = {"lineId", "collectionStationId"}, tableName = "collected_line_table")
public class CollectedLine {
    // Filled from JSON key id. Without @Expose, a Gson that excludes unexposed fields skips this
    // field, lineId, lineName and price.
    @SerializedName("id")
    public int remoteId;
    // Filled from JSON key lineNo. This is half of the row key.
    @SerializedName("lineNo")
    @NonNull
    public String lineId;
    public String lineName;
    public String price;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("startBusStation")
    public String startBusStation;
    @Expose
    @SerializedName("endBusStation")
    public String endBusStation;
    @Expose
    @SerializedName("collectionStation")
    public String collectionStation;
    // Other half of the row key, so the same line at two stations makes two rows.
    @Expose
    @SerializedName("collectionStationId")
    @NonNull
    public String collectionStationId;
    @Expose
    @SerializedName("longitudeInfo")
    public String longitudeInfo;
    @Expose
    @SerializedName("latitudeInfo")
    public String latitudeInfo;
    @Expose
    @SerializedName("remind")
    public int remind;
    @Expose
    @SerializedName("loginName")
    public String loginName;
    @Expose
    @SerializedName("loginAccountId")
    public String loginAccountId;
    @Expose
    @SerializedName("createTime")
    public String createTime;
    @Expose
    @SerializedName("updateTime")
    public String updateTime;
    @Expose
    @SerializedName("appKey")
    public String appKey;
}
