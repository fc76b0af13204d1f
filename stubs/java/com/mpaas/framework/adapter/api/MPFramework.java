// Stand-in for the mPaaS framework adapter MPFramework (shortcuts to the framework's MicroApplicationContext).
package com.mpaas.framework.adapter.api;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

public class MPFramework {
    public static MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    public static <T> T getExternalService(String interfaceName) {
        return getMicroApplicationContext().findServiceByInterface(interfaceName);
    }
}
