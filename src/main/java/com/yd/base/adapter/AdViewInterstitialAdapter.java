/*
 * Interstitial adapter base: initAdapter copies key, uuid, size and the result flag from the
 * interstitial manager and fetches the listener stored for the key with the "_interstitial"
 * suffix. A subclass checks isConfigDataReady, loads the ad and reports readiness through
 * onYdAdSuccess, which calls onAdReady. Readiness can also be read through isIntersReady, and
 * showInterstitialAd is the display entry point.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.base.manager.AdViewInterstitialManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * AdViewInterstitialAdapter
 */
public abstract class AdViewInterstitialAdapter extends AdViewAdapter {
    protected ViewGroup viewGroup;
    protected AdPlace adPlace;
    /**
     * 广告回调
     */
    protected AdViewInterstitialListener listener;
    /**
     * 广告尺寸
     */
    protected int width;
    protected int height;
    /**
     * False until a subclass sets it; isIntersReady returns it.
     */
    protected boolean isIntersReady;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Throws if the context is not an Activity; the casts below need an
        // AdViewInterstitialManager.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewInterstitialManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewInterstitialManager) adViewManagerReference.get()).uuid;
        this.width = ((AdViewInterstitialManager) adViewManagerReference.get()).width;
        this.height = ((AdViewInterstitialManager) adViewManagerReference.get()).height;
        this.isResultReturn = ((AdViewInterstitialManager) adViewManagerReference.get()).isResultReturn;
        // Uses the key assigned above for the lookup.
        this.listener = (AdViewInterstitialListener) adViewManager.getAdInterface(key, "_interstitial");
    }

    /**
     * 判断配置数据是否准备完成
     */
    protected boolean isConfigDataReady() {
        // Without a listener the result is only logged; without a context onAdFailed is reported.
        // Without a ration or an ad place onAdFailed is reported as well. Otherwise the first ad
        // place is taken.
        boolean isReady = true;
        // 回调监听未初始化
        if (listener == null) {
            isReady = false;
            LogcatUtil.i("回调监听未初始化");
        } else {
            if (activityRef == null) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到上下文"));
            } else if (ration == null || ration.adplaces == null || ration.adplaces.isEmpty()) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到广告位"));
            } else {
                adPlace = ration.adplaces.get(0);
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
     * 广告已就绪
     */
    protected void onYdAdSuccess() {
        // Set before the listener check, so the result counts as returned even when no listener
        // exists; onSuccess, reached only with a listener, sets it again and resets rollover.
        isResultReturn = true;
        if (listener != null) {
            listener.onAdReady();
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

    /**
     * Does nothing in this class; onYdAdSuccess only signals readiness and shows nothing.
     */
    public void showInterstitialAd() {

    }
    public boolean isIntersReady(){
        return isIntersReady;
    }
}
