/*
 * Base type of home-page messages: messageType tells which kind a message is, subclasses such as
 * PayMessage add the fields of each kind, and createTime is a plain string.
 */
package com.fenvolin.busride.launcher.net.model.message;

/**
 * 首页消息，messageType 决定具体类型（1 支付、3 购票、4 提醒、5 拼图活动、6 用券、7-13 通用卡片）
 */
public class HomeMessage {
    private int messageType;
    private String createTime;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
