/*
 * Starts a server-to-server native ad request as soon as it is constructed. A YDSDK builder gets
 * the key, uuid, ad count, size and listener, and requestAd(3) sends the request. No reference is
 * kept, so results reach only the listener.
 */
package com.server.ad;

import android.app.Activity;

import com.server.helper.YDSDK;
import com.yd.common.listener.OnYqAdListener;

/**
 * S2S原生广告请求，创建即发起
 */
public class NativeReq {

    public NativeReq(Activity activity, String key, String uuid, int adCount, int width, int height, OnYqAdListener listener) {
        new YDSDK.Builder(activity)
                .setKey(key)
                .setUuid(uuid)
                .setAdCount(adCount)
                .setWidth(width)
                .setHeight(height)
                .setOnAdListener(listener)
                .build().requestAd(3);
    }
}
