/*
 * Template adapter base: initAdapter copies key, uuid, ad count and size from the template manager
 * but fetches no listener. listener therefore stays null until a subclass assigns it, for example
 * from handle(AdViewTemplateListener). isConfigDataReady must pass before a request; results come
 * back as a list of views through onYdAdSuccess, and clicks carry an index along with the code.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewTemplateManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * AdViewTemplateAdapter
 */
public abstract class AdViewTemplateAdapter extends AdViewAdapter {

    protected AdPlace adPlace;
    protected AdViewTemplateListener listener;

    protected int width;
    protected int height;
    /**
     * 需要返回广告的数量
     */
    protected int adCount;


    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Throws if the context is not an Activity; the casts need an AdViewTemplateManager.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewTemplateManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewTemplateManager) adViewManagerReference.get()).uuid;
        this.adCount = ((AdViewTemplateManager) adViewManagerReference.get()).adCount;
        this.width = ((AdViewTemplateManager) adViewManagerReference.get()).width;
        this.height = ((AdViewTemplateManager) adViewManagerReference.get()).height;

    }

    /**
     * 判断配置数据是否准备完成
     */
    protected boolean isConfigDataReady() {
        // A null listener is only logged; without a ration or an ad place onAdFailed is reported.
        // Otherwise the first ad place is used.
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
                // Read again so the check uses the manager's current count rather than the one
                // copied in initAdapter.
                adCount = ((AdViewTemplateManager) adViewManagerReference.get()).adCount;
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
     * Receives the listener from the caller; isConfigDataReady reports to whatever is stored in
     * the listener field.
     */
    public abstract void handle(AdViewTemplateListener listener);

    /**
     * 广告已显示
     */
    protected void onYdAdSuccess(List<View> views) {
        // Set before the listener check, so the result counts as returned even with no listener;
        // rollover is reset only when one exists.
        isResultReturn = true;
        if (listener != null) {
            listener.onReceived(views);
            onSuccess();
        }
    }

    /**
     * 广告被点击
     */
    protected void onYdAdClick(int index, String code) {
        if (listener != null) {
            listener.onAdClick(index, code);
        }
    }


}
