/*
 * Reports whether the app may post notifications, choosing a reflection-based check by API level:
 * on API 26 and above it queries the notification service, and below that the app-ops service.
 * Both checks catch reflection failures, log them and report false.
 */
package com.fenvolin.busride.launcher.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationPermissionUtils {

    private static String logTag = NotificationPermissionUtils.class.getSimpleName();

    public static boolean isNotificationEnabled(Context context) {
        // API 26 is Android 8.0; older releases use the app-ops path.
        if (Build.VERSION.SDK_INT >= 26) {
            return isNotificationEnabledByService(context);
        } else {
            return isNotificationEnabledByAppOps(context);
        }

    }


    // Reads OP_POST_NOTIFICATION through AppOpsManager.checkOpNoThrow via reflection
    public static boolean isNotificationEnabledByAppOps(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        // The uid and the package name together identify this app to the app-ops check.
        int uid = appInfo.uid;

        final Class appOpsManagerClass = AppOpsManager.class;


        try {
            Class appOpsClass = Class.forName(appOpsManagerClass.getName());


            Method checkOp = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

            Field field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the object passed to field.get is ignored.
            int value = (Integer) field.get(Integer.class);

            // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all give
            // false.
            return ((Integer) checkOp.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            Log.e(logTag, e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(logTag, e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.e(logTag, e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(logTag, String.valueOf(e.getMessage()), e);
        } catch (IllegalAccessException e) {
            Log.e(logTag, e.getMessage());
        }
        // Reached only when one of the caught reflection exceptions occurred.
        return false;
    }


    // Asks the hidden notification service whether notifications are enabled for this package
    public static boolean isNotificationEnabledByService(Context context) {
        boolean areEnabled = false;
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            // getService returns the binder interface behind NotificationManager; the method is
            // private, hence the setAccessible call.
            Object iNotificationManager = getService.invoke(notificationManager);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Method sServiceMethod = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            sServiceMethod.setAccessible(true);

            // areNotificationsEnabledForPackage takes the package name and the uid; a failure
            // anywhere above leaves areEnabled false.
            areEnabled = (Boolean) sServiceMethod.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            Log.e(logTag, String.valueOf(e.getMessage()), e);
        }

        return areEnabled;
    }
}
