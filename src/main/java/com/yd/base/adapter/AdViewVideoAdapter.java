/*
 * Base for video ad adapters: initAdapter copies the request settings from the owning
 * AdViewVideoManager and looks up the caller's callback registered under the key with the "_video"
 * suffix. Subclasses call isConfigDataReady before loading, which also picks the AdPlace to use,
 * then report through onYdAdSuccess, onYdAdClick and disposeError, while isVideoReady exposes the
 * loaded state to callers.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewVideoManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * 视频广告适配器
 */
public abstract class AdViewVideoAdapter extends AdViewAdapter {

    /**
     * 激励视频监听
     */
    protected AdViewVideoListener listener;

    /**
     * 条数
     */
    protected int adCount;

    /**
     * 屏幕方向
     */
    protected int orientation;

    /**
     * 视频状态是否准备完毕
     */
    protected boolean isVideoReady;

    /**
     * AdPlace实体
     */
    protected AdPlace adPlace;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The cast requires the passed Context to be an Activity; any other Context throws
        // ClassCastException here.
        activityRef = new WeakReference<Activity>((Activity) context);
        this.ration = ration;
        // These casts require the manager held by the reference to be an AdViewVideoManager.
        key = ((AdViewVideoManager) adViewManagerReference.get()).key;
        uuid = ((AdViewVideoManager) adViewManagerReference.get()).uuid;
        adCount = ((AdViewVideoManager) adViewManagerReference.get()).adCount;
        orientation = ((AdViewVideoManager) adViewManagerReference.get()).orientation;
        isResultReturn = ((AdViewVideoManager) adViewManagerReference.get()).isResultReturn;
        // The lookup pairs the same key with "_video", so it finds a listener only if the manager
        // registered one under exactly that pair.
        listener = (AdViewVideoListener) adViewManager.getAdInterface(key, "_video");
    }

    /**
     * Checks run in order: without a listener the failure can only be logged, a missing context is
     * reported to the listener, and an empty ration returns false with no callback.
     */
    protected boolean isConfigDataReady() {
        if (listener == null) {
            LogcatUtil.e("回调监听未初始化");
            return false;
        }
        if (activityRef == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return false;
        }
        if (ration == null || ration.adplaces == null || ration.adplaces.size() == 0) {
            return false;
        }
        // Only the first AdPlace is used; any later entries are ignored.
        adPlace = ration.adplaces.get(0);
        return true;
    }

    /**
     * 视频广告拉取成功回调
     */
    protected void onYdAdSuccess() {
        // The ready flag is set even without a listener, but onSuccess runs only when one exists.
        isVideoReady = true;
        if (listener != null) {
            listener.onVideoPrepared();
            onSuccess();
        }
    }

    /**
     * 视频广告点击回调
     */
    protected void onYdAdClick(String ydadId) {
        if (listener != null) {
            listener.onAdClick(ydadId);
        }
    }

    public void showRewardVideo() {

    }

    /**
     * 视频是否准备完毕
     */
    public boolean isVideoReady() {
        return isVideoReady;
    }

    /**
     * 拉取错误回调
     */
    protected abstract void disposeError(YdError error);
}
