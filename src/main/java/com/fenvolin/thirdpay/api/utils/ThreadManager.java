/*
 * Runs payment tasks one at a time, in submission order, on a single shared background thread.
 * Both methods lock the class, so a shutdown and an execute can't interleave. shutdown lets tasks
 * already queued finish and clears the field.
 */
package com.fenvolin.thirdpay.api.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支付用的后台线程，shutdown 之后下次 execute 重新创建
 */
public class ThreadManager {
    private static ExecutorService sExecutor;

    public static synchronized void execute(Runnable runnable) {
        // A missing or stopped executor is replaced, so execute works again after shutdown.
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        sExecutor.execute(runnable);
    }

    public static synchronized void shutdown() {
        if (sExecutor != null) {
            sExecutor.shutdown();
            sExecutor = null;
        }
    }
}
