/*
 * Read-only record of one message-centre entry. Nothing in the class assigns its fields, so each
 * getter returns null until they are filled some other way.
 */
package com.fenvolin.busride.launcher.net.model;

/**
 * 消息中心的一条消息
 */
public class MsgDetail {
    private String title;
    private String description;
    private String detailUrl;
    /**
     * Both times are plain strings, and nothing here parses or checks their format.
     */
    private String createTime;
    private String updateTime;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
