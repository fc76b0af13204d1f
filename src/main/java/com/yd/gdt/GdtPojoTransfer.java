/*
 * Wraps one NativeUnifiedADData as a YdNativePojo by copying its text and image fields and mapping
 * the pojo's hooks onto it. bindViewGroup and bindClickViews only store views; render then
 * registers an event listener and binds the ad to those stored views, so both binds must come
 * first. Exposure events go through the pojo's reportDisplay, which reports at most once per pojo,
 * and clicks go to the adapter with the ad's index and title.
 */
package com.yd.gdt;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.common.pojo.YdNativePojo;

import java.util.List;

/**
 * 广点通原生广告转为YdNativePojo，每条广告用一个实例
 */
public class GdtPojoTransfer {

    YdNativePojo ydNativePojo;
    NativeUnifiedADData adData;
    GdtNativeAdapter adapter;
    private ViewGroup viewGroup;
    private List<View> clickViewList;

    public YdNativePojo gdtToYd(final int index, NativeUnifiedADData adData, GdtNativeAdapter adapter) {
        this.adData = adData;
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
                bindInteraction(index);
            }

            @Override
            public void reportDisplay() {
                if (!isReportExposure) {
                    isReportExposure = true;
                    // uuid is never set in this class, so the exposure report carries whatever
                    // value the caller assigned.
                    GdtPojoTransfer.this.adapter.reportExposure(uuid);
                }
            }

            @Override
            public void clickAD(View view) {

            }

            @Override
            public void manualReportClick(View view) {
            }
        };
        ydNativePojo.title = adData.getTitle();
        ydNativePojo.desc = adData.getDesc();
        ydNativePojo.iconUrl = adData.getIconUrl();
        ydNativePojo.imgUrl = adData.getImgUrl();
        // App ads get a download label and all others a view-details label.
        ydNativePojo.btnText = adData.isAppAd() ? "点击下载" : "查看详情";
        return ydNativePojo;
    }

    private void bindInteraction(final int index) {
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                ydNativePojo.reportDisplay();
            }

            @Override
            public void onADClicked() {
                adapter.reportClick(index, ydNativePojo.title);
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // If no container was bound, both the context and the container are passed as null.
        adData.bindAdToView(viewGroup == null ? null : viewGroup.getContext(), viewGroup, clickViewList);
    }
}
