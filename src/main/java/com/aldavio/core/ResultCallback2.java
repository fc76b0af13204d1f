/*
 * Generic callback: onComplete gets the result, and onFailure gets an SdkException.
 */
package com.aldavio.core;

import com.prileLix.srsZKR.error.SdkException;

public abstract class ResultCallback2<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(SdkException exception);
}
