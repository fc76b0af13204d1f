package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.launcher.net.PagingParams;

/**
 * 请求：领券页活动列表（分页）
 */
public class CouponActivityRequestBody extends PagingParams {
}
