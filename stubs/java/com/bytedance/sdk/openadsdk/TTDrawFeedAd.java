/*
 * Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad network
 * that answers each load on the main thread with a plain ad built from the request (a view
 * labelled with the code id), or no fill when the request has no code id.
 */
package com.bytedance.sdk.openadsdk;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(String label) {
        super(label);
    }

    public String getButtonText() {
        return "查看详情";
    }
}
