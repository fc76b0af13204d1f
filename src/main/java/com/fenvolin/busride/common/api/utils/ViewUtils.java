/*
 * Static view helpers that enlarge a child's touch area and detect rapid repeat clicks.
 */
package com.fenvolin.busride.common.api.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {

    /**
     * 扩大热点
     */
    public static void expandHotSpots(View utilView, final View testView, final int top, final int left, final int bottom, final int right) {
        // Posted so that the hit rect is read after layout rather than at call time. The margins
        // are in dp and are converted to pixels.
        utilView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                testView.getHitRect(bounds);
                bounds.top -= DensityUtil.dp2px(testView.getContext(), top);
                bounds.left -= DensityUtil.dp2px(testView.getContext(), left);
                bounds.bottom += DensityUtil.dp2px(testView.getContext(), bottom);
                bounds.right += DensityUtil.dp2px(testView.getContext(), right);

                TouchDelegate touchDelegate = new TouchDelegate(bounds, testView);
                // Only a parent that is a View can hold the delegate. A View holds one
                // TouchDelegate, so expanding a second child of the same parent replaces the
                // first.
                if (View.class.isInstance(testView.getParent())) {
                    ((View) testView.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 是否是需要过滤的快速点击
     */
    public static boolean isMultClick(long lastClickTime, long time) {
        // -1 means there was no earlier click. With the last click at 1000 ms, a click at 1300 ms
        // returns true and one at 1600 ms returns false.
        return lastClickTime != -1 && Math.abs(time - lastClickTime) < 500L;
    }
}
