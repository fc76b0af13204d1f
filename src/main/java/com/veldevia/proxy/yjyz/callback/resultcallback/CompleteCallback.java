/*
 * Single-method handler that receives a successful result of type T.
 */
package com.veldevia.proxy.yjyz.callback.resultcallback;

public interface CompleteCallback<T> {
    void handle(T result);
}
