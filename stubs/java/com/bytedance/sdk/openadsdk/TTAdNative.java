/*
 * Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad network
 * that answers each load on the main thread with a plain ad built from the request (a view
 * labelled with the code id), or no fill when the request has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int NO_FILL = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private static boolean noFill(AdSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.codeId);
    }

    /**
     * Ads are built locally with no network request, unlike the real SDK, which fetches them from
     * its servers, so a slot with a code id always fills with exactly adCount ads here.
     */
    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        PlainAds.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(slot)) {
                    listener.onError(NO_FILL, "no fill");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, slot.codeId + "#" + i));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        PlainAds.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(slot)) {
                    listener.onError(NO_FILL, "no fill");
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTFeedAd(slot.codeId + "#" + i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        PlainAds.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(slot)) {
                    listener.onError(NO_FILL, "no fill");
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PlainAds.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(slot)) {
                    listener.onError(NO_FILL, "no fill");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /**
     * The timeout argument is ignored here, and onTimeout is never called, unlike the real SDK,
     * which reports a timeout when the splash ad is not ready in time; this stub answers on the
     * next main-thread turn with a local view or no fill.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        PlainAds.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(slot)) {
                    listener.onError(NO_FILL, "no fill");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(PlainAds.view(context, slot.codeId)));
            }
        });
    }
}
