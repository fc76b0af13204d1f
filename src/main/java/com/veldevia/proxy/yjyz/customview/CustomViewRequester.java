/*
 * Creates custom view implementations by reflection from their class. If instantiation throws, the
 * error is logged and null is returned, so defaultImpl can yield null.
 */
package com.veldevia.proxy.yjyz.customview;

import com.prileLix.srsZKR.log.LogManager;

public class CustomViewRequester {
    /**
     * 默认构造器
     */
    public CustomViewRequester() {
    }

    private <T extends CustomViewImpl> T setImplement(Class<T> clss) {
        T impl = null;
        try {
            impl = clss.newInstance();
        } catch (Throwable e) {
            LogManager.getLogger().log(e);
        }
        return impl;
    }

    /**
     * 默认授权页实现
     */
    public DefaultImpl defaultImpl() {
        return setImplement(DefaultImpl.class);
    }

}
