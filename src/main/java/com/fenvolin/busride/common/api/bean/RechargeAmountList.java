/*
 * Holds the settings for a list of recharge amounts: display text, a channel id, a target URL and
 * the amounts as Longs. It has no constructor or setters, so each field keeps its Java default
 * (null or 0) unless set from outside this class.
 */
package com.fenvolin.busride.common.api.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeAmountList implements Serializable{
    private String showText;
    private int channelId;
    private long rechargeAmountModifyTime;
    private String targetUrl;
    private List<Long> amountList;

    public String getShowText() {
        return showText;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Returns null, not an empty list, when nothing has filled the field.
     */
    public List<Long> getAmountList() {
        return amountList;
    }

    public int getChannelId() {
        return channelId;
    }
}
