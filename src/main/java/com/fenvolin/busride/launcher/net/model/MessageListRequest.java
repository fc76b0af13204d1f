package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：首页消息
 */
public class MessageListRequest extends CommonRequestBody {
}
