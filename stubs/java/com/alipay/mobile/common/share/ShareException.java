// Stand-in for the framework's ShareException (status code + message of a failed share).
package com.alipay.mobile.common.share;

public class ShareException extends Exception {
    private final int mStatusCode;

    public ShareException(int statusCode, String message) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
