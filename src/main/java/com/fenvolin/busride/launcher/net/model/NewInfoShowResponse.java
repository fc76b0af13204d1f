/*
 * Read-only reply for one tab's red dot; isFlag says whether to show it, and unset fields read as
 * false, 0 and null.
 */
package com.fenvolin.busride.launcher.net.model;

/**
 * 底部标签红点：flag 为有新内容，modifyDate 为最近更新时间
 */
public class NewInfoShowResponse {
    private boolean flag;
    private int type;
    private String modifyDate;

    public boolean isFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }

    public String getModifyDate() {
        return modifyDate;
    }
}
