/*
 * Screen ad callbacks: display, click, ticks carrying seconds and skip, plus failure.
 */
package com.yd.base.interfaces;

public interface AdViewScreenListener extends AdViewListener {

    void onAdDisplay();

    void onAdClick(String ydadId);

    void onAdTick(int seconds);

    void onAdSkipped();
}
