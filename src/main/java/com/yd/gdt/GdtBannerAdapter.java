/*
 * Adapts the third-party SDK's unified banner to the AdViewBannerAdapter contract. load registers
 * the class under a fixed prefix plus 1, and only when the SDK banner class is on the classpath.
 * handle reports a request, builds the banner view from the ad place's app id and place id, and
 * starts loading. SDK callbacks report display, valid exposure and clicks, and hand the view to
 * onYdAdSuccess, while no-ad results go through disposeError. Errors arriving after the timeout
 * flag is set are still reported but not passed on, and a banner received then is ignored.
 */
package com.yd.gdt;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewBannerAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

public class GdtBannerAdapter extends AdViewBannerAdapter {
    private UnifiedBannerView banner;

    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws rather than returning null when the class is absent, so
            // registration is skipped through the empty catch.
            if (Class.forName("com.qq.e.ads.banner2.UnifiedBannerView") != null) {
                registry.registerClass("广点通_" + networkType(), GdtBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("ms_banner-error-gdt == " + new YdError(error.getCode(), error.getMsg()));

        // The SDK code is prefixed as text, e.g. code 5004 becomes "2015004".
        ReportHelper.getInstance().reportError(key, uuid, ration, "201"+error.getCode(), error.getMsg());
        if (!isTimeout && listener != null) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void handle() {
        if (isConfigDataReady()) {
            ReportHelper.getInstance().reportRequest(key, uuid, ration,1);
            // The view is built on the activity held by activityRef, using the configured app id
            // and ad place id.
            banner = new UnifiedBannerView(activityRef.get(), adPlace.appId, adPlace.adPlaceId, new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
                        }

                        @Override
                        public void onADReceive() {
                            // A banner arriving after the timeout is neither reported as a display
                            // nor handed on.
                            if (!isTimeout) {
                                ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                                if (banner != null) {
                                    onYdAdSuccess(banner);
                                }
                            }
                        }

                        @Override
                        public void onADExposure() {
                            ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                        }

                        @Override
                        public void onADClosed() {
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
                        public void onADOpenOverlay() {
                        }

                        @Override
                        public void onADCloseOverlay() {
                        }
                    }
            );
            banner.setRefresh(0);
            banner.loadAD();
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs before the SDK view is destroyed.
        super.destroy();
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * The number forms part of the registry key. This adapter registers with 1, and the
     * interstitial and native adapters use 2 and 3.
     */
    private static int networkType() {
        return 1;
    }

}
