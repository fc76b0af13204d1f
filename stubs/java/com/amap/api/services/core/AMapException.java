// Stand-in for AMap's com.amap.api.services.core.AMapException (AMap search SDK, not served).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final String AMAP_CLIENT_INVALID_PARAMETER = "无效的参数 - IllegalArgumentException";

    private int errorCode = 1000;

    public AMapException(String message) {
        super(message);
        // Any other message keeps code 1000 here, whereas AMap gives each of its known error
        // messages its own code.
        if (AMAP_CLIENT_INVALID_PARAMETER.equals(message)) errorCode = CODE_AMAP_CLIENT_INVALID_PARAMETER;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
