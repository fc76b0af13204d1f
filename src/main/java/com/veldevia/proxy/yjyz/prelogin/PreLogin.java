/*
 * Fluent base for pre-fetching a number token. The setters write into AldaVio's static settings or
 * the "YJYZ_SP" store and return self as PV for chaining. getToken wraps the caller's callback
 * before delegating to doGetToken.
 */
package com.veldevia.proxy.yjyz.prelogin;

import com.veldevia.proxy.yjyz.callback.ResultCallback;
import com.veldevia.proxy.yjyz.callback.resultcallback.CallBackWrapper;
import com.veldevia.proxy.yjyz.callback.resultcallback.Callback;
import com.veldevia.proxy.yjyz.exception.YJYZException;
import com.aldavio.core.AldaVio;
import com.sdk.AppContextHolder;
import com.aldavio.ui.utils.PrefStore;

@SuppressWarnings("unchecked")
public abstract class PreLogin<PV extends PreLogin<PV>> {
    private PV self = (PV) this;

    protected PrefStore sp = new PrefStore(AppContextHolder.getContext());

    protected PreLogin() {
        // The store is opened in the constructor so disableOperator can write to it immediately.
        sp.open("YJYZ_SP", 1);
    }

    /**
     * 设置调用debug
     *
     * @param isDebug true开启 false不开启
     */
    public PV setDebug(boolean isDebug) {
        AldaVio.setDebugMode(isDebug);
        return self;
    }

    /**
     * 设置超时时长
     */
    public PV setTimeOut(int connectionTimeOut) {
        AldaVio.setTimeout(connectionTimeOut);
        return self;
    }

    public PV closeCache(boolean close) {
        // The flag is inverted: closeCache(true) turns caching off.
        AldaVio.setUseCache(!close);
        return self;
    }

    /**
     * @param isDisableCmcc 禁用cmcc true 禁用，false 不禁用
     * @param isDisableCucc 禁用cucc true 禁用，false 不禁用
     * @param isDisableCtcc 禁用ctcc true 禁用，false 不禁用
     */
    public PV disableOperator(boolean isDisableCmcc, boolean isDisableCucc, boolean isDisableCtcc) {
        // These are stored rather than held in fields so login implementations, which read the
        // same keys, see the choice too.
        sp.put("disable_ctcc", isDisableCtcc);
        sp.put("disable_cmcc", isDisableCmcc);
        sp.put("disable_cucc", isDisableCucc);
        return self;
    }

    /**
     * 调用预取号接口
     */

    public final void getToken(final ResultCallback<Void> resultCallback) {
        final Callback successCallback = new Callback();
        if (resultCallback != null) {
            resultCallback.register(successCallback);
        }

        // A YJYZException thrown synchronously by doGetToken is routed to onError, just like an
        // asynchronous failure.
        final CallBackWrapper<Object> wrapper = new CallBackWrapper<>(successCallback);

        try {
            doGetToken(wrapper);
        } catch (YJYZException exception) {
            if (wrapper.onError != null) {
                wrapper.onError.handle(exception);
            }
        }
    }

    public final void getToken() {
        getToken(null);
    }

    protected abstract void doGetToken(final CallBackWrapper wrapper) throws YJYZException;
}
