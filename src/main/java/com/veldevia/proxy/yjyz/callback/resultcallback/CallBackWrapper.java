/*
 * Copies the completion and error handlers out of a Callback once; later registrations on that
 * Callback do not reach the wrapper.
 */
package com.veldevia.proxy.yjyz.callback.resultcallback;

/**
 * 取出 Callback 中登记的处理
 */
public class CallBackWrapper<T> {
    public final CompleteCallback<T> onComplete;
    public final ErrorCallback onError;

    public CallBackWrapper(Callback<T> callback) {
        this.onComplete = callback.onComplete;
        this.onError = callback.onError;
    }
}
