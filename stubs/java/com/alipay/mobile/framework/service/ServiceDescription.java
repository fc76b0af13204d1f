// Stand-in for the micro-app framework's ServiceDescription (interface name -> service class, lazy flag).
package com.alipay.mobile.framework.service;

import com.alipay.mobile.framework.MicroDescription;

public class ServiceDescription extends MicroDescription<ServiceDescription> {
    private String mInterfaceClass;
    private boolean mLazy = true;

    public ServiceDescription setInterfaceClass(String interfaceClass) {
        mInterfaceClass = interfaceClass;
        return this;
    }

    public String getInterfaceClass() {
        return mInterfaceClass;
    }

    public ServiceDescription setLazy(boolean lazy) {
        mLazy = lazy;
        return this;
    }

    public boolean isLazy() {
        return mLazy;
    }

    /**
     * This and setSurviveRegionChange ignore their argument here; the framework's
     * ServiceDescription stores both.
     */
    public ServiceDescription setDestroyWeight(int destroyWeight) {
        return this;
    }

    public ServiceDescription setSurviveRegionChange(boolean surviveRegionChange) {
        return this;
    }
}
