/*
 * Callback contract that delivers either a typed success result or an SdkException.
 */
package com.prileLix.srsZKR.core;

import com.prileLix.srsZKR.error.SdkException;

public interface ResultCallback2<T> {
    void onSuccess(T result);

    void onFailure(SdkException error);
}
