package com.veldevia.proxy.yjyz.util;

import com.aldavio.core.cache.CarrierUtils;

public final class OperatorUtils {

    /**
     * 1 移动，2 联通，3 电信，-1 无 SIM 卡
     */
    public static int getCellularOperatorType() {
        return CarrierUtils.getOperatorType();
    }
}
