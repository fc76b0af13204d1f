/*
 * Callback that receives a raw response body as bytes, or the exception that ended the request.
 */
package com.yd.config.http;

public interface HttpCallbackBytesListener {

    void onSuccess(byte[] data);

    void onError(Exception e);
}
