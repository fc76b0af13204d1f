/*
 * Native adapter base: initAdapter copies key, uuid, ad count, size and the manual-report flag
 * from the native manager. It fetches no listener, so listener stays null until a subclass assigns
 * it, for example in handle(AdViewNativeListener). Until then isConfigDataReady only logs and
 * returns false. A missing ration or ad place is reported to the listener through onAdFailed.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewNativeManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * AdViewNativeAdapter
 */
public abstract class AdViewNativeAdapter extends AdViewAdapter {

    protected AdPlace adPlace;
    protected AdViewNativeListener listener;

    protected int width;
    protected int height;
    /**
     * 需要返回广告的数量
     */
    protected int adCount;
    /**
     * 是否手动汇报
     */
    public boolean isManualReport;

    /**
     * Variant of handle that receives the listener; isConfigDataReady reports to whatever a
     * subclass stores in the listener field.
     */
    public abstract void handle(AdViewNativeListener listener);

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Throws if the context is not an Activity; the casts below need an AdViewNativeManager.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewNativeManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewNativeManager) adViewManagerReference.get()).uuid;
        this.adCount = ((AdViewNativeManager) adViewManagerReference.get()).adCount;
        this.width = ((AdViewNativeManager) adViewManagerReference.get()).width;
        this.height = ((AdViewNativeManager) adViewManagerReference.get()).height;
        // isResultReturn and listener are not copied from the manager, so both keep their
        // defaults.
        this.isManualReport = ((AdViewNativeManager) adViewManagerReference.get()).isManualReport;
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
                if (ration == null || ration.adplaces == null || ration.adplaces.size() == 0) {
                    isReady = false;
                    listener.onAdFailed(new YdError("未能获取到广告主信息"));
                } else {
                    // Only the first ad place is used.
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
     * 广告被点击
     */
    protected void onYdAdClick() {
        if (listener == null) {

        }
    }
}
