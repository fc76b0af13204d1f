/*
 * Request body for sending or checking an SMS code; operation is a free string set by the caller
 * and not checked here.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：发送/校验短信验证码
 */
public class VerifyCodeRequest extends CommonRequestBody {
    private String operation;

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
