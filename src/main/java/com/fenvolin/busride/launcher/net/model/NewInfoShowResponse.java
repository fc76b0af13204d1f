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

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
}
