/*
 * Supplies a wheel's item count plus, per index, display text and a separate value of at least 1.
 */
package com.fenvolin.busride.launcher.widget.scroller;

import android.support.annotation.IntRange;

public interface WheelAdapter {
    int getItemCount();

    /**
     * @param index 取文字用
     */
    String getItemText(int index);

    /**
     * @param index 取真实值用
     */
    @IntRange(from = 1)
    int getItemValue(int index);
}
