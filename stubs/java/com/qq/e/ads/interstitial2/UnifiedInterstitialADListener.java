/*
 * Stand-in for the GDT ad SDK (com.qq.e, not served): a plain ad network that answers each load on
 * the main thread with a plain ad built from the request (a view labelled with the position id),
 * or no fill (onNoAD) when the request has no position id.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
