/*
 * Holds one coupon order's details as strings and derives display values from them. It builds a
 * payment channel label from payChannelId, and a status color and localized status text from
 * orderStatus. The status helpers read the same orderStatus codes, and isPayFailed also treats "1"
 * as a failed payment. The status text is looked up in application string resources through the
 * launcher agent's context, so that method depends on the app framework supplying a context.
 * Amounts and times stay unparsed strings.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.Serializable;

public class CouponOrderDetailResponse implements Serializable {
    private String orderNo;
    private String orderStatus;
    private String showName;
    private String tranAmt;
    private String originalPrice;
    private String preferentialAmt;
    private String merchantName;
    private String buyTime;
    private String payChannelName;
    private String payChannelId;
    private String gatewayOrderNo;
    private String gatewayId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPreferentialAmt() {
        return preferentialAmt;
    }

    public void setPreferentialAmt(String preferentialAmt) {
        this.preferentialAmt = preferentialAmt;
    }

    /**
     * Derives the label instead of returning the field: a non-empty payChannelId always wins, and
     * the stored payChannelName is returned only when the id is null or "". For example, id "2"
     * gives its label even after setPayChannelName was called. Id "9" falls to default and gives
     * the same label as "1", and id "" returns whatever was set, possibly null.
     */
    public String getPayChannelName() {
        String payChannelName = "";
        if (!TextUtils.isEmpty(payChannelId)) {
            // The isEmpty check above also keeps null out of this switch, because switching on a
            // null String throws NullPointerException.
            switch (payChannelId) {
                case "1":
                    payChannelName = "支付宝支付";
                    break;

                case "2":
                    payChannelName = "微信支付";
                    break;

                case "3":
                    payChannelName = "一网通银行卡支付";
                    break;

                default:
                    payChannelName = "支付宝支付";
                    break;
            }
        } else {
            payChannelName = this.payChannelName;
        }
        return payChannelName;
    }

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    /**
     * A two-way choice: "1" and "2" get the first color, and anything else, including null and
     * unknown codes, gets the second. Color.parseColor turns the #RRGGBB text into an opaque ARGB
     * int on every call.
     */
    public int getStatusColor() {
        if (TextUtils.equals("1", orderStatus) || TextUtils.equals("2", orderStatus)) {
            return Color.parseColor("#FE6D12");
        } else {
            return Color.parseColor("#4C93FF");
        }
    }

    /**
     * Returns "" for null or for any code outside "1" to "4". The checks are separate ifs rather
     * than else-if, but a string can equal at most one of these literals, so at most one of them
     * assigns msg. The context is fetched before any check, so even an unknown status needs the
     * launcher agent to return one.
     */
    public String getStatusString() {
        String msg = "";
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // string resource ids for the order status texts
        if (TextUtils.equals("1", orderStatus)) {
            msg = context.getString(805831020);
        }

        if (TextUtils.equals("2", orderStatus)) {
            msg = context.getString(805830923);
        }

        if (TextUtils.equals("3", orderStatus)) {
            msg = context.getString(805830925);
        }

        if (TextUtils.equals("4", orderStatus)) {
            msg = context.getString(805830921);
        }
        return msg;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * True only for the exact code "1". Code "2", which getStatusColor colors the same way, does
     * not count as failed.
     */
    public boolean isPayFailed() {
        return TextUtils.equals(orderStatus, "1");
    }

}
