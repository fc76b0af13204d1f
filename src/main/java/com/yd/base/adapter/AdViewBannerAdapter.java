/*
 * Banner adapter base: initAdapter copies key, uuid, size and the result flag from the banner
 * manager and looks up the listener registered under the key with the "_banner" suffix. Subclasses
 * call isConfigDataReady before requesting, then report a received view through onYdAdSuccess and
 * clicks through onYdAdClick.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.base.manager.AdViewBannerManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * AdViewBannerAdapter
 */
public abstract class AdViewBannerAdapter extends AdViewAdapter {

    protected AdPlace adPlace;
    protected AdViewBannerListener listener;

    protected int width;
    protected int height;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The context must be an Activity or this cast throws; the manager must be an
        // AdViewBannerManager for the casts below.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewBannerManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewBannerManager) adViewManagerReference.get()).uuid;
        this.width = ((AdViewBannerManager) adViewManagerReference.get()).width;
        this.height = ((AdViewBannerManager) adViewManagerReference.get()).height;
        this.isResultReturn = ((AdViewBannerManager) adViewManagerReference.get()).isResultReturn;
        // key is assigned above, so the lookup uses the manager's key.
        this.listener = (AdViewBannerListener) adViewManager.getAdInterface(key, "_banner");
    }

    /**
     * 判断配置数据是否准备完成
     */
    protected boolean isConfigDataReady() {
        boolean isReady = true;
        // 回调监听未初始化
        if (listener == null) {
            isReady = false;
            LogcatUtil.i("回调监听未初始化");
        } else {
            if (activityRef == null) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到上下文"));
            } else {
                // Unlike a missing context, a missing ration or an empty ad place list returns
                // false without calling the listener.
                if (ration == null || ration.adplaces == null || ration.adplaces.size() == 0) {
                    isReady = false;
                } else {
                    // Only the first ad place is used; with three places, index 0 is taken and the
                    // rest are ignored.
                    adPlace = ration.adplaces.get(0);
                }
            }
        }
        return isReady;
    }

    /**
     * 处理错误
     *
     * @param error 错误信息
     */
    protected abstract void disposeError(YdError error);

    /**
     * 广告已显示
     *
     * @param banner banner
     */
    protected void onYdAdSuccess(View banner) {
        if (listener != null) {
            listener.onReceived(banner);
            // Runs only when a listener exists, so without one the result is not marked and
            // rollover is not reset.
            onSuccess();
        }
    }

    /**
     * 广告被点击
     */
    protected void onYdAdClick(String code) {
        if (listener != null) {
            listener.onAdClick(code);
        }
    }

}
