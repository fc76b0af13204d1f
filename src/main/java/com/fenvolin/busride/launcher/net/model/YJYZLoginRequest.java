/*
 * Request body for one-tap login, carrying only a loginType int that is 0 when unset.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：一键登录
 */
public class YJYZLoginRequest extends CommonRequestBody {
    private int loginType;

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
