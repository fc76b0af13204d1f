/*
 * Interstitial lifecycle callbacks: ready, displayed, closed and clicked, plus failure.
 */
package com.yd.base.interfaces;

public interface AdViewInterstitialListener extends AdViewListener {

    void onAdReady();

    void onAdDisplay();

    void onAdClosed();

    void onAdClick(String ydadId);
}
