/*
 * Request body for one page of ride records in a month, filtered by channel, card numbers and
 * third-party users, all set through setters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

import java.util.List;

/**
 * 请求：乘车记录（按月分页）
 */
public class TakeBusRecordRequest extends CommonRequestBody {
    /**
     * pageNum is a plain int, so a page number that is never set is sent as 0.
     */
    private int pageNum;
    private String queryMonth;
    private int channelType;
    /**
     * cardNos is typed List<Object>, so any element type fits; the setter stores the caller's list
     * itself, not a copy.
     */
    private List<Object> cardNos;
    private List<String> thridUsers;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setQueryMonth(String queryMonth) {
        this.queryMonth = queryMonth;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCardNos(List<Object> cardNos) {
        this.cardNos = cardNos;
    }

    public void setThridUsers(List<String> thridUsers) {
        this.thridUsers = thridUsers;
    }
}
