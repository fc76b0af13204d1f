/*
 * Plain data holder for one collected bus line, with its stations, coordinates, owning account and
 * reminder setting. Every field is public and also has a getter and setter that read or write it
 * directly, so both styles of access see the same value. Times, price and coordinates are kept as
 * strings, and nothing here parses or validates them.
 */
package com.fenvolin.busride.busline.api;

public class CollectedLineData {
   public String lineId;
   /**
    * This is a primitive int, so an unset id reads as 0, the same as a real 0.
    */
   public int remoteId;
   public String appKey;
   public String lineName;
   public String price;
   public String endBusStation;
   public String startBusStation;
   /**
    * Create and update times are plain strings, stored without parsing or format checks.
    */
   public String createTime;
   public String updateTime;
   public String loginAccountId;
   public String loginName;
   /**
    * This defaults to 0 until it is set, and no range of allowed values is enforced.
    */
   public int status;
   public String collectionStation;
   public String collectionStationId;
   /**
    * Coordinates are strings here, unlike the double coordinate fields of the station records.
    */
   public String longitudeInfo;
   public String latitudeInfo;
   /**
    * This defaults to 0, and setRemind accepts any int without checking it.
    */
   public int remind;

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getLineId() {
        return lineId;
    }

    /**
     * Setters store the given value as is, including null, and overwrite any earlier value.
     */
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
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

    /**
     * This writes the same public field that callers may also assign directly.
     */
    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }
}
