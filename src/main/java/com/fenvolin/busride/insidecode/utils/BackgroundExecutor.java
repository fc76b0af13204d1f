/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 * Shutting down discards the pool, and the next execute call lazily creates a fresh one.
 */
package com.fenvolin.busride.insidecode.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 执行一个任务
     *
     * @param command
     */
    public static synchronized void execute(Runnable command) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(command);
    }

    /**
     * 关闭线程池
     */
    public static synchronized void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
    }
}
