/*
 * Two static display helpers: one returns the screen height in pixels from the context's display
 * metrics, and one converts dp to pixels by delegating to DensityUtil.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import android.content.Context;

import com.fenvolin.busride.common.api.utils.DensityUtil;

public class DimenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
