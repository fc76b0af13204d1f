package com.fenvolin.busride.launcher.widget.scroller.util;

import android.graphics.PathMeasure;

public class FloatUtils {
    private static final PathMeasure pathMeasure = new PathMeasure();

    /**
     * Check is two float very close or equivalent.
     *
     * @param v1        one of the float.
     * @param v2        another one of the float.
     * @param tolerance the range that the v1 and v2 should fit in.
     * @return If the range of two float laid in tolerance == true else false.
     */
    public static boolean isClose(float v1, float v2, float tolerance) {
        // The bound is inclusive, so isClose(1.0f, 1.5f, 0.5f) is true. A negative tolerance
        // always gives false.
        return Math.abs(v1 - v2) <= tolerance;
    }
}
