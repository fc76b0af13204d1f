/*
 * Request body for a tab's red dot: type picks the tab and modifyDate carries a date string, both
 * set only through setters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：标签红点
 */
public class NewInfoShowRequestBody extends CommonRequestBody {
    private int type;
    private String modifyDate;

    public void setType(int type) {
        this.type = type;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
}
