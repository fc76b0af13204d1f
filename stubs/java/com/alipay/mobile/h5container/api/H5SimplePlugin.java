// Stand-in for the H5 container's H5SimplePlugin: a bridge plugin that names its events in onPrepare and
// answers them in handleEvent (false = not handled).
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {
    public void onPrepare(H5EventFilter filter) {
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
