/*
 * Holds one process-wide pool of four threads, lazily created with double-checked locking, that
 * AdHttpUtils submits its requests to. Tasks beyond four wait in the pool's queue, and this class
 * offers no way to shut the pool down.
 */
package com.yd.config.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * SDK后台线程池
 */
public class ScheduledExecutorUtil {

    private static ScheduledExecutorUtil sInstance;
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4);

    public static ScheduledExecutorUtil getInstance() {
        if (sInstance == null) {
            synchronized (ScheduledExecutorUtil.class) {
                if (sInstance == null) {
                    sInstance = new ScheduledExecutorUtil();
                }
            }
        }
        return sInstance;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }
}
