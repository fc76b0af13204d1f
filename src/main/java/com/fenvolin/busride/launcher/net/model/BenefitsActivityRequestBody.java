package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.launcher.net.PagingParams;

/**
 * 请求：福利页活动列表（分页）
 */
public class BenefitsActivityRequestBody extends PagingParams {
}
