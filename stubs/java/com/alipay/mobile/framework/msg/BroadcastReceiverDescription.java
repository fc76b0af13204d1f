// Stand-in for the micro-app framework's BroadcastReceiverDescription (receiver class and its message codes).
package com.alipay.mobile.framework.msg;

import com.alipay.mobile.framework.MicroDescription;

public class BroadcastReceiverDescription extends MicroDescription<BroadcastReceiverDescription> {
    private String[] mMsgCode;
    private boolean mRunInSubThread;

    public BroadcastReceiverDescription setMsgCode(String[] msgCode) {
        mMsgCode = msgCode;
        return this;
    }

    public String[] getMsgCode() {
        return mMsgCode;
    }

    public BroadcastReceiverDescription setRunInSubThread(boolean runInSubThread) {
        mRunInSubThread = runInSubThread;
        return this;
    }
}
