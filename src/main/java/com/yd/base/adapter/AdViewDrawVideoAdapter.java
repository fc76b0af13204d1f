/*
 * Draw-video adapter base: initAdapter copies key, container, uuid and the result flag from the
 * draw-video manager and fetches the listener registered for the key with the "_draw_video"
 * suffix. Subclasses check isConfigDataReady first, then report display through onYdAdSuccess,
 * which calls onAdShow, and clicks through onYdAdClick.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewDrawVideoListener;
import com.yd.base.manager.AdViewDrawVideoManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * AdViewDrawVideoAdapter
 */
public abstract class AdViewDrawVideoAdapter extends AdViewAdapter {

    protected AdPlace adPlace;
    protected AdViewDrawVideoListener listener;

    protected ViewGroup container;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Throws if the context is not an Activity; the casts below need an
        // AdViewDrawVideoManager.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewDrawVideoManager) adViewManagerReference.get()).key;
        // container is copied once here, so later changes on the manager are not seen.
        this.container = ((AdViewDrawVideoManager) adViewManagerReference.get()).container;
        this.uuid = ((AdViewDrawVideoManager) adViewManagerReference.get()).uuid;
        this.isResultReturn = ((AdViewDrawVideoManager) adViewManagerReference.get()).isResultReturn;
        this.listener = (AdViewDrawVideoListener) adViewManager.getAdInterface(key, "_draw_video");
    }

    /**
     * 判断配置数据是否准备完成
     */
    protected boolean isConfigDataReady() {
        boolean isReady = true;
        // 回调监听未初始化
        if (listener == null) {
            isReady = false;
            // Logged at error level here; no callback is possible without a listener.
            LogcatUtil.e("回调监听未初始化");
        } else {
            if (activityRef == null) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到上下文"));
            } else {
                if (ration == null || ration.adplaces == null || ration.adplaces.size() == 0) {
                    // An empty or missing ad place list returns false without notifying the
                    // listener.
                    isReady = false;
                } else {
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
     */
    protected void onYdAdSuccess() {
        if (listener != null) {
            listener.onAdShow();
            // Marks the result and resets rollover only when a listener was found.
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
