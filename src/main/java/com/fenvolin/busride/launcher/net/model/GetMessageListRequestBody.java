/*
 * Request payload for fetching one page of messages. It adds a page number, a program type id and
 * a city code to the common request fields, and each is set through its setter before the body is
 * sent.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GetMessageListRequestBody extends CommonRequestBody {
    /**
     * A primitive int, so page is 0 when never set, while the two String fields below stay null.
     */
    private int page;
    private String programTypeId;
    private String cityCode;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
