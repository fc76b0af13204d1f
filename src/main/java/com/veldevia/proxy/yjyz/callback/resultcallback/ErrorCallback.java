/*
 * Single-method handler that receives a failure as a YJYZException.
 */
package com.veldevia.proxy.yjyz.callback.resultcallback;

import com.veldevia.proxy.yjyz.exception.YJYZException;

public interface ErrorCallback {
    void handle(YJYZException e);
}
