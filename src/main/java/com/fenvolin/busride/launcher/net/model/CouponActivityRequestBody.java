package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：领券页活动列表（分页）
 */
public class CouponActivityRequestBody extends CommonRequestBody {
    private int current;
    private int size;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
