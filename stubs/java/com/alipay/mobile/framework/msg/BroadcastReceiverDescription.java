// Stand-in for the micro-app framework's BroadcastReceiverDescription (receiver class and its message codes).
package com.alipay.mobile.framework.msg;

import com.alipay.mobile.framework.MicroDescription;

public class BroadcastReceiverDescription extends MicroDescription<BroadcastReceiverDescription> {

    public BroadcastReceiverDescription setMsgCode(String[] msgCode) {
        return this;
    }

    public BroadcastReceiverDescription setRunInSubThread(boolean runInSubThread) {
        return this;
    }
}
