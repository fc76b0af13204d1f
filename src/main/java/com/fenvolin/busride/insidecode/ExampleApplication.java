/*
 * On Android P and later, uses reflection to set ActivityThread's mHiddenApiWarningShown flag to
 * true when the application is created, so the platform treats its hidden-API warning as already
 * shown. It also keeps a static map from names to activities so that every registered activity can
 * be finished in one call.
 */
package com.fenvolin.busride.insidecode;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ExampleApplication extends Application {

    public static boolean enabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        disableHiddenApiWarning();
    }

    /**
     * Keyed by name, so registering a second activity under the same name replaces the first.
     * finishAllActivities finishes only the latest activity per name, and entries are never
     * removed.
     */
    private static Map<String, Activity> activityMap = new HashMap<>();

    public static void registerActivity(Activity activity, String name) {
        activityMap.put(name, activity);
    }

    public static void finishAllActivities() {
        for (String name : activityMap.keySet()){
            activityMap.get(name).finish();
        }
    }

    /**
     * Any failure in the reflective lookups or the field write is caught and printed, and the
     * application carries on unchanged.
     */
    private  void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
