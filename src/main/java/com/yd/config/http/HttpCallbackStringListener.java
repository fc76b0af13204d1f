/*
 * Callback that receives a response body as text (AdHttpUtils decodes it as UTF-8), or the
 * exception that ended the request.
 */
package com.yd.config.http;

public interface HttpCallbackStringListener {

    void onSuccess(String data);

    void onError(Exception e);
}
