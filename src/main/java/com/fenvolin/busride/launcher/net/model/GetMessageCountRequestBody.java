/*
 * Request body that adds a program type id and an update time, held as a long, to the common
 * request fields.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：未读消息数
 */
public class GetMessageCountRequestBody extends CommonRequestBody {
    private String programTypeId;
    private long updateTime;

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
