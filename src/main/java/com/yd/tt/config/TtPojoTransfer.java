/*
 * Converts one SDK feed ad into the project's native-ad pojo and routes its clicks and exposure
 * back to the native adapter. ttToYd copies the title, description, source, icon URL, first image
 * URL and a button label into an anonymous pojo. That pojo's bindViewGroup and bindClickViews
 * store the container and click views on this transfer object, and render registers them with the
 * feed ad. Because these fields are shared, one instance should serve one ad: a second ttToYd call
 * replaces the ad, adapter and pojo that the first pojo's render would use.
 */
package com.yd.tt.config;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.common.pojo.YdNativePojo;
import com.yd.tt.TtNativeAdapter;

import java.util.List;

public class TtPojoTransfer {

    YdNativePojo ydNativePojo;
    TTFeedAd ttFeedAd;
    TtNativeAdapter adapter;
    private ViewGroup viewGroup;
    private List<View> clickViewList;

    public YdNativePojo ttToYd(final int index, TTFeedAd ttFeedAd, TtNativeAdapter adapter) {
        this.ttFeedAd = ttFeedAd;
        this.adapter = adapter;
        ydNativePojo = new YdNativePojo() {
            @Override
            public void bindViewGroup(ViewGroup group) {
                viewGroup = group;
            }

            @Override
            public void bindClickViews(List<View> clickViews) {
                clickViewList = clickViews;
            }

            @Override
            public void render() {
                // bindViewGroup and bindClickViews must run before render. Otherwise null views
                // are handed to registerViewForInteraction. The index comes from ttToYd and the
                // uuid from the pojo.
                bindInteraction(index, uuid);
            }

            @Override
            public void reportDisplay() {
                // The isReportExposure flag ensures display is reported at most once per pojo.
                if (!isReportExposure) {
                    isReportExposure = true;
                    adapter.reportDisplay(uuid);
                }
            }

            @Override
            public void clickAD(View view) {

            }

            @Override
            public void manualReportClick(View view) {
            }
        };
        ydNativePojo.title = ttFeedAd.getTitle();
        ydNativePojo.desc = ttFeedAd.getDescription();
        ydNativePojo.source = ttFeedAd.getSource();
        if (ttFeedAd.getIcon() != null) {
            ydNativePojo.iconUrl = ttFeedAd.getIcon().getImageUrl();
        }
        // Only the first image is used. A null or empty list leaves imgUrl unset.
        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            ydNativePojo.imgUrl = ttFeedAd.getImageList().get(0).getImageUrl();
        }
        ydNativePojo.btnText = getADButtonText(ttFeedAd.getInteractionType());
        return ydNativePojo;
    }

    /**
     * Interaction type 4 gives the download label and 5 gives the call label. Every other value,
     * including 2 and 3, gives the details label.
     */
    private static String getADButtonText(int interactionType) {
        String result = "";
        switch (interactionType) {
            case 4:
                result = "点击下载";
                break;
            case 5:
                result = "立即拨打";
                break;
            case 3:
            case 2:
                result = "查看详情";
                break;
            default:
                result = "查看详情";
        }
        return result;
    }

    private void bindInteraction(final int index, final String uuid) {
        // The same click list is passed as both the click views and the creative views. Either
        // click callback sends adapter.reportClick with this index and uuid.
        ttFeedAd.registerViewForInteraction(viewGroup, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null && adapter != null) {
                    adapter.reportClick(index, uuid);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null && adapter != null) {
                    adapter.reportClick(index, uuid);
                }

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // This shares the pojo's flag with reportDisplay, so whichever path fires first
                // reports the display and the other is skipped.
                if (ad != null && ydNativePojo != null && !ydNativePojo.isReportExposure) {
                    ydNativePojo.isReportExposure = true;
                    if (adapter != null) {
                        adapter.reportDisplay(uuid);
                    }
                }
            }
        });
    }
}
