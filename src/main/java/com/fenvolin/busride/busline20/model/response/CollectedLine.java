/*
 * Gson model of a collected line returned by the server. It uses the same JSON keys as the Room
 * entity of the same name, but keeps its fields private behind accessors. id, status and remind
 * are boxed Integers, so a missing or null key leaves them null rather than 0. Every field has
 * @Expose, so the whole class maps even with a Gson that excludes unexposed fields. Copying into
 * the entity must map id to remoteId and lineNo to lineId.
 */
package com.fenvolin.busride.busline20.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectedLine {
    /**
     * Server id, which the Room entity stores as remoteId.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("appKey")
    private String appKey;
    /**
     * Read from key lineNo. The Room entity holds the same value in lineId, part of its primary
     * key.
     */
    @Expose
    @SerializedName("lineNo")
    private String lineNo;
    @Expose
    @SerializedName("endBusStation")
    private String endBusStation;
    @Expose
    @SerializedName("startBusStation")
    private String startBusStation;
    /**
     * Kept as the raw JSON text and never parsed.
     */
    @Expose
    @SerializedName("createTime")
    private String createTime;
    @Expose
    @SerializedName("updateTime")
    private String updateTime;
    @Expose
    @SerializedName("lineName")
    private String lineName;
    @Expose
    @SerializedName("loginAccountId")
    private String loginAccountId;
    @Expose
    @SerializedName("loginName")
    private String loginName;
    /**
     * Null when the key is absent. The entity's int status would hold 0 in that case instead.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("collectionStation")
    private String collectionStation;
    @Expose
    @SerializedName("collectionStationId")
    private String collectionStationId;
    /**
     * Coordinates are kept as text, like in CollectLineRequest.
     */
    @Expose
    @SerializedName("longitudeInfo")
    private String longitudeInfo;
    @Expose
    @SerializedName("latitudeInfo")
    private String latitudeInfo;
    /**
     * Integer here, while CollectLineRequest sends remind as a String.
     */
    @Expose
    @SerializedName("remind")
    private Integer remind;

    /**
     * May return null. Assigning the result to an int unboxes it and then throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getEndBusStation() {
        return endBusStation;
    }

    public void setEndBusStation(String endBusStation) {
        this.endBusStation = endBusStation;
    }

    public String getStartBusStation() {
        return startBusStation;
    }

    public void setStartBusStation(String startBusStation) {
        this.startBusStation = startBusStation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * May return null, like getId.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCollectionStation() {
        return collectionStation;
    }

    public void setCollectionStation(String collectionStation) {
        this.collectionStation = collectionStation;
    }

    public String getCollectionStationId() {
        return collectionStationId;
    }

    public void setCollectionStationId(String collectionStationId) {
        this.collectionStationId = collectionStationId;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    /**
     * May return null, like getId.
     */
    public Integer getRemind() {
        return remind;
    }

    public void setRemind(Integer remind) {
        this.remind = remind;
    }


}
