/*
 * Shared singleton that runs one repeating TimerTask on a background Timer thread. setTask stores
 * the task, start cancels any running timer and schedules a wrapper around the stored task, and
 * stop cancels the timer and clears the task, so a later start does nothing until setTask is
 * called again.
 */
package com.fenvolin.busride.common.api.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：setTask 后 start/startTask 按周期执行，stop 取消并清除任务
 */
public class DynamicTaskManager {

    private static volatile DynamicTaskManager sInstance;

    private Timer mTimer;
    private TimerTask mTask;

    public static DynamicTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (DynamicTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new DynamicTaskManager();
                }
            }
        }
        return sInstance;
    }

    private DynamicTaskManager() {
    }

    public synchronized void setTask(TimerTask task) {
        mTask = task;
    }

    /**
     * 间隔 period 毫秒后首次执行，之后每 period 毫秒执行一次
     */
    public synchronized void start(long period) {
        if (mTask == null) {
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Copied to a final local, so a later setTask does not alter a schedule already running;
        // it takes effect on the next start.
        final TimerTask task = mTask;
        // A TimerTask can be scheduled only once, and Timer throws IllegalStateException on a
        // second schedule, so a fresh wrapper is built each time to let the same task be
        // restarted.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, period, period);
    }

    public void startTask(long period) {
        start(period);
    }

    public synchronized void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTask = null;
    }
}
