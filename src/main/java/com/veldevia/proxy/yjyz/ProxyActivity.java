/*
 * Gives page logic running inside a host Activity access to that activity; the activity field must
 * be set before any method here is called.
 */
package com.veldevia.proxy.yjyz;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sdk.tools.utils.ResourceIdFinder;

/**
 * 代理页面：由宿主 Activity 调用 onCreate，视图按资源名查找
 */
public abstract class ProxyActivity {
    protected Activity activity;

    public void onCreate() {
    }

    public Context getContext() {
        return activity;
    }

    public View findViewByResName(String name) {
        // ResourceIdFinder turns the id name into a resource id on every call.
        return activity.findViewById(ResourceIdFinder.getResId(activity, "id", name));
    }

    public void finish() {
        activity.finish();
    }
}
