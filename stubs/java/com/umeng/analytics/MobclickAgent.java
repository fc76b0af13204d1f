// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (analytics SDK, not served): counts the
// pages and events reported, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static boolean activityDurationTrack = true;

    public static void onPageStart(String page) {
        EVENTS.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        EVENTS.add("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        EVENTS.add("resume:" + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        EVENTS.add("pause:" + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add("event:" + eventId + ":" + label);
    }

    /**
     * Here the flag is only stored and changes nothing; in Umeng, false turns off automatic
     * activity page tracking and leaves pages to onPageStart and onPageEnd.
     */
    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    /** What was reported so far. */
    public static List<String> reported() {
        return new ArrayList<>(EVENTS);
    }
}
