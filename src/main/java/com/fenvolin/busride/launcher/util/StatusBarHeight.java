/*
 * Reads the status bar height from the platform's dimension resource.
 */
package com.fenvolin.busride.launcher.util;

import android.content.Context;

/**
 * 系统状态栏高度（像素）
 */
public class StatusBarHeight {
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the method then reports 0
        // pixels.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
