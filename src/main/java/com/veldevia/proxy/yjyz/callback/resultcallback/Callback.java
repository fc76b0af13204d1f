/*
 * Holds the completion and error handlers a caller registers; either stays null until registered,
 * and the same-package wrapper reads these protected fields.
 */
package com.veldevia.proxy.yjyz.callback.resultcallback;

/**
 * 调用方在这里登记完成与出错的处理；后一次登记替换前一次
 */
public class Callback<T> {
    protected CompleteCallback<T> onComplete;
    protected ErrorCallback onError;

    public void onComplete(CompleteCallback<T> onComplete) {
        this.onComplete = onComplete;
    }

    public void onError(ErrorCallback onError) {
        this.onError = onError;
    }
}
