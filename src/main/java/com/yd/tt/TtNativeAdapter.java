/*
 * Requests feed ads and converts each one into a YdNativePojo, then hands the whole list to the
 * native listener at once. handle(listener) stores the listener, reports the request, starts the
 * shared manager if needed and loads adCount ads. The no-argument handle() and destroy() do
 * nothing. Each converted pojo receives this adapter. reportDisplay and reportClick take a uuid
 * and send exposure and click reports under this adapter's key and ration.
 */
package com.yd.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.rest.ReportHelper;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;
import com.yd.tt.config.TtPojoTransfer;

import java.util.ArrayList;
import java.util.List;

public class TtNativeAdapter extends AdViewNativeAdapter {


    /**
     * Type 3 gives the registry key "头条_3".
     */
    private static int networkType() {
        return 3;
    }

    public static void load(AdViewAdRegistry registry, Context... contexts) {
        try {
            // Registers only when the SDK class loads; a missing class is silently ignored.
            if( Class.forName("com.bytedance.sdk.openadsdk.TTAdNative") != null ) {
                registry.registerClass("头条_" + networkType(), TtNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {}
    }

    @Override
    public void handle() {
    }

    @Override
    public void destroy() {
    }

    public void reportDisplay(String uuid) {
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }



    /**
     * Both the click callback and the click report happen only when a listener is set.
     */
    public void reportClick(int index, String uuid) {
        if( listener != null ) {
            listener.onAdClick(index, "");
            ReportHelper.getInstance().reportClick(key, uuid, ration);
        }
    }

    @Override
    public void handle(AdViewNativeListener listener) {
        // The listener is stored before the config check, so it is in place even when the method
        // returns early.
        this.listener = listener;
        if (!isConfigDataReady()) return;

        ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);
        if( !TTAdManagerHolder.sInit ) {
            TTAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if( ttAdManager == null ) {
            if( this.listener != null ) {
                this.listener.onAdFailed(new YdError("no ad fill"));
            }
            return;
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activityRef.get());

        // The image size is fixed at 690 by 388, and adCount sets how many ads are requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(adCount)
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    // An empty result is sent with code 0, which disposeError reports as "2020".
                    disposeError(new YdError(0, "没有广告返回"));
                    return;
                }
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                // Without a listener the display is still reported, but no ads are converted and
                // onSuccess is not called.
                if(TtNativeAdapter.this.listener != null) {
                    List<YdNativePojo> ads = new ArrayList<YdNativePojo>();
                    for (TTFeedAd temp : list) {
                        // indexOf returns the first equal element, so the index matches the loop
                        // position unless the same ad appears twice in the list, in which case
                        // both copies share the first index.
                        int index = list.indexOf(temp);
                        // 转换对象
                        YdNativePojo data = new TtPojoTransfer().ttToYd(index, temp, TtNativeAdapter.this);
                        data.uuid = uuid;
                        // 添加进入队列
                        ads.add(data);
                    }
                    // 返回数据
                    TtNativeAdapter.this.listener.onAdDisplay(ads);
                    // Success is signalled only after the listener has received the converted
                    // list.
                    onSuccess();
                }
            }
        });
    }

    @Override
    protected void disposeError(YdError err) {
        // The log line shows a new YdError built from the same code and message.
        LogcatUtil.e("native-error-tt == " + new YdError(err.getCode(), err.getMsg()));
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + err.getCode(), err.getMsg());
        if (listener != null) {
            listener.onAdFailed(err);
        }
    }

}
