/*
 * Request body that adds a template id to the common request fields; the field can only be written
 * here.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：活动参数
 */
public class GetActivityParamsRequest extends CommonRequestBody {
    private String templateId;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
