// Stand-in for the micro-app framework's ValveDescription (a Runnable run on a named pipeline, by weight).
package com.alipay.mobile.framework.pipeline;

import com.alipay.mobile.framework.MicroDescription;

public class ValveDescription extends MicroDescription<ValveDescription> {
    private String mPipelineName;
    private int mWeight;

    public ValveDescription setPipelineName(String pipelineName) {
        mPipelineName = pipelineName;
        return this;
    }

    public String getPipelineName() {
        return mPipelineName;
    }

    public ValveDescription setThreadName(String threadName) {
        return this;
    }

    public ValveDescription setWeight(int weight) {
        mWeight = weight;
        return this;
    }

    public int getWeight() {
        return mWeight;
    }
}
