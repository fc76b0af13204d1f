/*
 * Spread ad callbacks: display, close and click by ad id, plus failure.
 */
package com.yd.base.interfaces;

public interface AdViewSpreadListener extends AdViewListener {

    void onAdDisplay();

    void onAdClose();

    void onAdClick(String ydadId);
}
