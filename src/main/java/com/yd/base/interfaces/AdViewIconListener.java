/*
 * Icon callbacks: the displayed view and clicks by ad id, plus failure.
 */
package com.yd.base.interfaces;

import android.view.View;

public interface AdViewIconListener extends AdViewListener {

    void onAdDisplay(View view);

    void onAdClick(String ydadId);
}
