/*
 * Holds a ticket-purchase message on top of HomeMessage: business type, class name, ticket type,
 * order amount, the up and down site names, an order id and a jump URL. All of these are Strings
 * passed through plain accessors with no checks.
 */
package com.fenvolin.busride.launcher.net.model.message;

public class TicketPurchaseMessage extends HomeMessage {
    private String businessType;
    private String className;
    private String ticketType;
    /**
     * The amount is text rather than a numeric type, so arithmetic or currency formatting needs an
     * explicit parse by the caller; it is null when unset.
     */
    private String orderAmt;
    private String upSiteName;
    private String downSiteName;
    /**
     * The order id is kept as an opaque string; no numeric conversion happens here.
     */
    private String orderId;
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

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
