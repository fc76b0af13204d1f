/*
 * Creates login implementations by reflection. If instantiation throws, the error is logged and
 * null is returned, so callers of defaultImpl must handle null.
 */
package com.veldevia.proxy.yjyz.login;

import com.prileLix.srsZKR.log.LogManager;

@SuppressWarnings("unchecked")
public class LoginRequester {

    private <T extends LoginImpl> T setImplement(Class<T> clazz) {
        LoginImpl t = null;
        try {
            t = clazz.newInstance();
        } catch (Throwable e) {
            LogManager.getLogger().log(e);
        }
        return (T) t;
    }

    public DefaultImpl defaultImpl() {
        return setImplement(DefaultImpl.class);
    }

}
