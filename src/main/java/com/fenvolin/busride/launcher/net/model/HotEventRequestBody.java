/*
 * Request body that adds a page number and a module code to the common fields; both can only be
 * written here.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：福利页热门活动（按模块分页）
 */
public class HotEventRequestBody extends CommonRequestBody {
    private int pageNum;
    private String modelCode;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
