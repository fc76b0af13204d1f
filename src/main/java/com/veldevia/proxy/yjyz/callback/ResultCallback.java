/*
 * Generic hook that is handed a Callback<T> through register.
 */
package com.veldevia.proxy.yjyz.callback;

import com.veldevia.proxy.yjyz.callback.resultcallback.Callback;

public interface ResultCallback<T> {
    void register(Callback<T> it);
}
