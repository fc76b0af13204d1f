/*
 * Supplies an Application.ActivityLifecycleCallbacks whose every callback is empty, so registering
 * it observes activity events without acting on them.
 */
package com.caltalin.onekey.impl.ui.style;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * SDK 注册的 Activity 生命周期回调（不做处理）
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Each call builds a new instance, so registering two results adds two separate callbacks to
     * the application.
     */
    public static Application.ActivityLifecycleCallbacks create(Context context) {
        return new ActivityTracker();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
