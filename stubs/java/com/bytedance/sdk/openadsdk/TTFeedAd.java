/*
 * Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad network
 * that answers each load on the main thread with a plain ad built from the request (a view
 * labelled with the code id), or no fill when the request has no code id.
 */
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(String label) {
        super(label);
    }

    public String getTitle() {
        return label;
    }

    public String getDescription() {
        return label;
    }

    public String getSource() {
        return "TT";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }
}
