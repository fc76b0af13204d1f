/*
 * Request body for the analytics upload: the common fields of CommonRequestBody plus a data list
 * holding the queued AnalyticsBean records being sent.
 */
package com.fenvolin.busride.common.api.net;

import com.fenvolin.busride.common.api.bean.AnalyticsBean;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;

import java.util.List;

public class UploadAnalyticsRequestBody extends CommonRequestBody {

    private List<AnalyticsBean> data;

    public List<AnalyticsBean> getData() {
        return data;
    }

    public void setData(List<AnalyticsBean> data) {
        this.data = data;
    }
}
