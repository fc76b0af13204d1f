/*
 * Keeps an ordered, process-wide list of live activities: an activity is pushed with addActivity
 * and dropped by either remove method, the last one pushed is reported as current, and
 * finishAllActivityExcludeMain takes out and finishes every activity whose class simple name
 * differs from MAIN_ACTIVITY. Every stack access holds this object's monitor, so the one shared
 * instance can be called from several threads.
 */
package com.fenvolin.busride.common.api.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：页面基类在创建时入栈，销毁或 finish 时出栈
 */
public class AppManager {

    //首页，finishAllActivityExcludeMain 时保留
    private static final String MAIN_ACTIVITY = "MainActivity";

    /**
     * volatile so the double-checked creation in getAppManager publishes a fully built instance to
     * other threads.
     */
    private static volatile AppManager sInstance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    private AppManager() {
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first means adding the same activity again moves it to the top instead of
        // listing it twice.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public synchronized void removeActivityOnDestory(Activity activity) {
        activityStack.remove(activity);
    }

    public synchronized void removeActivityOnFinish(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后加入的）Activity，栈空时为 null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized boolean asStackEmpty() {
        return activityStack.isEmpty();
    }

    /**
     * 关闭除首页外的所有 Activity
     */
    public void finishAllActivityExcludeMain() {
        List<Activity> toFinish = new ArrayList<>();
        // Matching activities are collected and taken off the stack under the lock, while finish()
        // is called only after the lock is released.
        synchronized (this) {
            for (Activity activity : activityStack) {
                if (!MAIN_ACTIVITY.equals(activity.getClass().getSimpleName())) {
                    toFinish.add(activity);
                }
            }
            activityStack.removeAll(toFinish);
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
