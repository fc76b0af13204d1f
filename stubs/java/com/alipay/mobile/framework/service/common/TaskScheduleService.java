// Stand-in for the micro-app framework's TaskScheduleService (hands out thread pools by schedule type).
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class TaskScheduleService extends ExternalService {
    public enum ScheduleType {
        RPC
    }

    public abstract ThreadPoolExecutor acquireExecutor(ScheduleType type);
}
