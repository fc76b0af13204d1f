/*
 * Converts dp to pixels by screen density, rounding half up for positive values: 3 dp at density
 * 1.5 is 4.5 + 0.5, cast to 5.
 */
package com.fenvolin.busride.common.api.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
