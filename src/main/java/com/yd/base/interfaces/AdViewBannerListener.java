/*
 * Banner callbacks: the received view and clicks by ad id, plus failure.
 */
package com.yd.base.interfaces;

import android.view.View;

public interface AdViewBannerListener extends AdViewListener {

    void onReceived(View view);

    void onAdClick(String ydadId);
}
