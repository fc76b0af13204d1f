/*
 * Process-wide static SDK parameters plus a global click debounce.
 */
package com.yd.common.util;

/**
 * SDK公共参数
 */
public class CommonUtil {

    /**
     * 频道ID
     */
    public static String channelId;
    /**
     * 用户ID
     */
    public static String vuid;
    /**
     * 城市编码
     */
    public static String cityCode;

    private static long lastClickTime;

    /**
     * 两次点击间隔不足500毫秒的视为无效点击
     */
    public static synchronized boolean isValidClick() {
        long now = System.currentTimeMillis();
        // Clicks at 1000 ms and 1300 ms: the second is rejected and lastClickTime stays 1000, so a
        // click at 1600 passes. Being synchronized, two threads cannot both pass inside one
        // window.
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
