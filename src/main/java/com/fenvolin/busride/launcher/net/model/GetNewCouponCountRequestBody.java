/*
 * Request payload that adds a single long, takeTime, to the common request fields; takeTime is 0
 * until setTakeTime is called.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GetNewCouponCountRequestBody extends CommonRequestBody {
    private long takeTime;

    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }
}
