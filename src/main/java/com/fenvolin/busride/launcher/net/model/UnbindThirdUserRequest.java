package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class UnbindThirdUserRequest extends CommonRequestBody {
}
