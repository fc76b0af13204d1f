/*
 * Turns a parsed ad list into what an OnYqAdListener receives, and handles clicks. viewManager
 * stores the context and listener, then either hands native data over for type 3, or builds an
 * ImageView for the first ad, fetches its image through AdHttpUtils, reports the display and
 * delivers the view; type 5 gets both. doOnClick records the click position, reports it and
 * notifies the listener, then acts on ac_type: 1 downloads, 6 opens a deep link with a web-page
 * fallback, 7 opens a mini program.
 */
package com.yd.common.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.common.h5.YdH5Activity;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.exception.YdError;
import com.yd.config.http.HttpCallbackBytesListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * API广告展示：按广告类型给出原生数据或图片视图，处理点击
 * 类型：1 banner，2 插屏，3 原生，5 激励视频，7 开屏，8 icon，10 模板，12 draw视频，13 全屏视频，99 启动屏
 */
public class CommLayoutHelper {

    private WeakReference<Context> contextRef;
    private String key;
    private AdInfoPoJo adInfo;
    private OnYqAdListener listener;

    public void viewManager(WeakReference<Context> contextRef, String key, List<AdInfoPoJo> adInfos, int type,
                            int width, int height, OnYqAdListener listener) {
        // Stored before the checks below, so doOnClick and loadImage use the most recent call's
        // context and listener.
        this.contextRef = contextRef;
        this.key = key;
        this.listener = listener;
        if (listener == null) {
            return;
        }
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return;
        }
        if (adInfos == null || adInfos.size() == 0) {
            listener.onAdFailed(new YdError("adInfoList is empty"));
            return;
        }
        // Only the first ad backs the image view and clicks; type 3 still receives the whole list.
        adInfo = adInfos.get(0);
        // Native type 3 ends here with data only: no view, no display report, no click wiring.
        if (type == 3) {
            listener.onNativeAdReceived(adInfos);
            return;
        }
        // Reward video type 5 receives the native data and still gets an image view below.
        if (type == 5) {
            listener.onNativeAdReceived(adInfos);
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A size of 0 or less means MATCH_PARENT: width 0 with height 300 gives a full-width view
        // 300 pixels tall.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        loadImage(imageView, adInfo.img_url, type == 5);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnClick(v);
            }
        });
    }

    private void deliverAdView(ImageView imageView, AdInfoPoJo info, OnYqAdListener adListener) {
        // The display is reported just before the view is handed over, so a failed image load
        // reports nothing.
        CommReportHelper.getInstance().reportDisplay(info);
        adListener.onAdViewReceived(imageView);
    }

    private void loadImage(final ImageView imageView, String url, final boolean nativeReceived) {
        // Captured now so a later viewManager call, which replaces these fields, cannot redirect
        // this pending load.
        final AdInfoPoJo info = adInfo;
        final OnYqAdListener adListener = listener;
        // No image URL: the view is delivered at once without a picture.
        if (TextUtils.isEmpty(url)) {
            deliverAdView(imageView, info, adListener);
            return;
        }
        AdHttpUtils.getInstance().doGet(url, new HttpCallbackBytesListener() {
            @Override
            public void onSuccess(byte[] data) {
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                deliverAdView(imageView, info, adListener);
            }

            @Override
            public void onError(Exception e) {
                // A reward video (type 5) already went out as native data; only its end card is missing.
                if (!nativeReceived) {
                    adListener.onAdFailed(new YdError("ad image load failed"));
                }
            }
        });
    }

    /**
     * 点击：上报（带坐标），回调点击地址；下载、深链、小程序在此处理，落地页由回调方打开
     */
    public void doOnClick(View view) {
        // Nothing happens before viewManager has stored an ad.
        if (adInfo == null) {
            return;
        }
        if (view != null) {
            // Position relative to the parent, then absolute on screen, stored on adInfo so
            // reportClick carries them.
            adInfo.r_pos_x = view.getX();
            adInfo.r_pos_y = view.getY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            adInfo.a_pos_x = location[0];
            adInfo.a_pos_y = location[1];
        }
        CommReportHelper.getInstance().reportClick(adInfo);
        if (listener != null) {
            listener.onAdClick(adInfo.click_url);
        }
        Context context = contextRef == null ? null : contextRef.get();
        // A collected Context stops the actions, though the click was already reported and passed
        // on.
        if (context == null) {
            return;
        }
        if ("1".equals(adInfo.ac_type)) {
            CommClickHelper.getInstance().downloadAPK(context, adInfo, adInfo.click_url);
        } else if ("6".equals(adInfo.ac_type)) {
            try {
                if (TextUtils.isEmpty(adInfo.deep_url)) {
                    // Sends an empty deep link down the same fallback path as a failed start.
                    throw new IllegalStateException("deep_url is empty");
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.deep_url));
                // Needed because the stored Context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Deep-link outcome code 1 follows a successful start, 3 the fallback to the web
                // page.
                CommReportHelper.getInstance().reportDeepLink(adInfo.deeplink_notice_urls, 1);
            } catch (Exception e) {
                YdH5Activity.launch(context, adInfo.click_url);
                CommReportHelper.getInstance().reportDeepLink(adInfo.deeplink_notice_urls, 3);
            }
        } else if ("7".equals(adInfo.ac_type)) {
            try {
                // Opens the mini program given by its origin id, with the path only when one is
                // set; any failure is only printed.
                IWXAPI api = WXAPIFactory.createWXAPI(context, adInfo.wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adInfo.miniProgramOriginId;
                if (!TextUtils.isEmpty(adInfo.miniPath)) {
                    req.path = adInfo.miniPath;
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
