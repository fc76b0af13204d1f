/*
 * Stand-in for the GDT ad SDK (com.qq.e, not served): a plain ad network that answers each load on
 * the main thread with a plain ad built from the request (a view labelled with the position id),
 * or no fill (onNoAD) when the request has no position id.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
