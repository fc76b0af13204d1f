/*
 * Wraps the SDK's unified interstitial in the AdViewInterstitialAdapter contract. handle reports a
 * request and loads one ad. onADReceive marks the ad ready and signals success, exposure triggers
 * onAdDisplay, and click and close callbacks are forwarded. showInterstitialAd shows the loaded ad
 * and clears the ready flag, so each load backs one show, and destroy releases the ad and clears
 * the reference.
 */
package com.yd.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewInterstitialAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

public class GdtInterstitialAdapter extends AdViewInterstitialAdapter {
    private UnifiedInterstitialAD iad;

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD") != null) {
                registry.registerClass("广点通_" + networkType(), GdtInterstitialAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // A missing SDK class prints a stack trace here, and registration is still skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (iad != null) {
            iad.destroy();
            // Nulling the reference makes a later showInterstitialAd skip the SDK call.
            iad = null;
        }
    }

    @Override
    public void handle() {
        if (isConfigDataReady()) {
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);

            iad = new UnifiedInterstitialAD(activityRef.get(), adPlace.appId, adPlace.adPlaceId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Set before onYdAdSuccess, so code reacting to success already sees the ad as
                    // ready.
                    isIntersReady = true;
                    ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                    onYdAdSuccess();
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                    ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                    if (listener != null) {
                        // The caller's display callback fires on exposure, not on receipt.
                        listener.onAdDisplay();
                    }
                }

                @Override
                public void onADClicked() {
                    ReportHelper.getInstance().reportClick(key, uuid, ration);
                    onYdAdClick("");
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
            iad.loadAD();
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("interstitial-error-gdt ==== " + error.toString());
        // Uses the same coded string as the other adapters, e.g. 5004 becomes "2015004". Here the
        // listener is told regardless of isTimeout.
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + error.getCode() , error.getMsg());
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void showInterstitialAd() {
        super.showInterstitialAd();
        if (iad != null) {
            iad.show();
            // Reset after showing, so a new load is needed before the ad counts as ready again.
            isIntersReady = false;
        }
    }

    private static int networkType() {
        return 2;
    }
}
