/*
 * Lazily created singleton whose getServiceTime returns the device clock from
 * System.currentTimeMillis rather than a server-supplied time, so it follows any change to the
 * system clock.
 */
package com.fenvolin.busride.common.api.manager;

/**
 * 当前时间（毫秒）
 */
public class TimeManager {

    private static volatile TimeManager sInstance;

    public static TimeManager getInstance() {
        if (sInstance == null) {
            synchronized (TimeManager.class) {
                if (sInstance == null) {
                    sInstance = new TimeManager();
                }
            }
        }
        return sInstance;
    }

    private TimeManager() {
    }

    public long getServiceTime() {
        return System.currentTimeMillis();
    }
}
