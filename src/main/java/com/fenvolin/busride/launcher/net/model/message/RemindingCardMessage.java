/*
 * Holds a reminding-card message on top of HomeMessage: business and class details, the up and
 * down sites by name and id, a schedule id, an order id, a ride date and a jump URL. Every field
 * is a String with a plain getter and setter, so no parsing, validation or defaults happen here,
 * and unset fields read as null.
 */
package com.fenvolin.busride.launcher.net.model.message;

public class RemindingCardMessage extends HomeMessage {
    private String businessType;
    private String className;
    private String classType;
    /**
     * The time is stored as raw text in whatever format the sender supplied; comparison and
     * display formatting are left to callers.
     */
    private String upSiteTime;
    private String upSiteName;
    private String downSiteName;
    private String scheduleId;
    /**
     * Each site id pairs with the matching site name field, but the class does nothing to keep the
     * two consistent.
     */
    private String upSiteId;
    private String downSiteId;
    private String orderId;
    /**
     * The date stays a string, so any date arithmetic needs parsing elsewhere.
     */
    private String rideDate;
    private String jumpUrl;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getUpSiteTime() {
        return upSiteTime;
    }

    public void setUpSiteTime(String upSiteTime) {
        this.upSiteTime = upSiteTime;
    }

    public String getUpSiteName() {
        return upSiteName;
    }

    public void setUpSiteName(String upSiteName) {
        this.upSiteName = upSiteName;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public void setDownSiteName(String downSiteName) {
        this.downSiteName = downSiteName;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getUpSiteId() {
        return upSiteId;
    }

    public void setUpSiteId(String upSiteId) {
        this.upSiteId = upSiteId;
    }

    public String getDownSiteId() {
        return downSiteId;
    }

    public void setDownSiteId(String downSiteId) {
        this.downSiteId = downSiteId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRideDate() {
        return rideDate;
    }

    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
