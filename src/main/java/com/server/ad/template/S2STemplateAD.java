/*
 * Keeps an activity, key, uuid and listener from construction and sends a server-to-server
 * template ad request on each loadAd call.
 */
package com.server.ad.template;

import android.app.Activity;

import com.server.helper.YDSDK;
import com.yd.common.listener.OnYqAdListener;

/**
 * S2S模板广告
 */
public class S2STemplateAD {

    private Activity mActivity;
    private String mKey;
    private String mUuid;
    private OnYqAdListener mListener;

    public S2STemplateAD(Activity activity, String key, String uuid, OnYqAdListener listener) {
        mActivity = activity;
        mKey = key;
        mUuid = uuid;
        mListener = listener;
    }

    public void loadAd(int width, int height, int layoutType) {
        // Each call builds a new YDSDK request from the stored values plus the given width and
        // height and sends it with requestAd(10), so calling twice sends two requests.
        new YDSDK.Builder(mActivity)
                .setKey(mKey)
                .setUuid(mUuid)
                .setWidth(width)
                .setHeight(height)
                .setOnAdListener(mListener)
                .build().requestAd(10);
    }
}
