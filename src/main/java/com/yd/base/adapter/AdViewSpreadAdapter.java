/*
 * Adapter base whose readiness check also validates the container and the skip button. initAdapter
 * copies key, uuid and the result flag from the spread manager and fetches the "_spread" listener.
 * The container, skip view and skip click listener are read from the manager only when
 * isConfigDataReady runs. When the ad displays, onYdAdSuccess notifies the listener, attaches the
 * skip click listener to the skip view and resets rollover.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * AdViewSpreadAdapter
 */
public abstract class AdViewSpreadAdapter extends AdViewAdapter {
    protected ViewGroup viewGroup;
    protected AdPlace adPlace;
    /**
     * Declared again here, so code in this class reads and writes this field, while
     * AdViewAdapter's onSuccess sets the base class field.
     */
    protected boolean isResultReturn;
    /**
     * 开屏回调
     */
    protected AdViewSpreadListener listener;
    protected TextView skipView;
    protected View.OnClickListener skipClickListener;


    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Throws if the context is not an Activity; the casts need an AdViewSpreadManager.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewSpreadManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewSpreadManager) adViewManagerReference.get()).uuid;
        this.isResultReturn = ((AdViewSpreadManager) adViewManagerReference.get()).isResultReturn;
        this.listener = (AdViewSpreadListener) adViewManager.getAdInterface(key, "_spread");
    }

    /**
     * 判断配置数据是否准备完成
     */
    protected boolean isConfigDataReady() {
        boolean isReady = true;
        // 回调监听未初始化
        if (listener == null) {
            isReady = false;
            LogcatUtil.e("回调监听未初始化");
        } else {
            if (activityRef == null) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到上下文"));
            } else if (ration == null || ration.adplaces == null || ration.adplaces.isEmpty()) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到广告位"));
            } else {
                // The first ad place is used.
                adPlace = ration.adplaces.get(0);
                // Read at check time, so the values the manager holds when the check runs are the
                // ones used.
                viewGroup = ((AdViewSpreadManager) adViewManagerReference.get()).viewGroup;
                skipView = ((AdViewSpreadManager) adViewManagerReference.get()).skipView;
                skipClickListener = ((AdViewSpreadManager) adViewManagerReference.get()).skipClickListener;
                if (viewGroup == null) {
                    isReady = false;
                } else {
                    int visibility = viewGroup.getVisibility();
                    if (visibility != View.VISIBLE) {
                        isReady = false;
                        disposeError(new YdError(7424, "开屏容器不可见"));
                    } else {
                        if (skipView == null) {
                            isReady = false;
                        } else {
                            // Measured sizes are 0 before the view has been laid out, which fails
                            // the check below.
                            int width = skipView.getMeasuredWidth();
                            int height = skipView.getMeasuredHeight();
                            // Both sides must reach dip2px(3.0F) pixels; if that returns 9, a 120
                            // by 6 view fails on height and reports 7425.
                            if (width < DeviceUtil.dip2px(3.0F) || height < DeviceUtil.dip2px(3.0F)) {
                                isReady = false;
                                disposeError(new YdError(7425, "跳过按钮宽高小于3dp"));
                            }
                        }
                    }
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
     */
    protected void onYdAdSuccess() {
        // Sets this class's field; onSuccess below sets the base field only when a listener
        // exists.
        isResultReturn = true;
        if (listener != null) {
            listener.onAdDisplay();
            if (skipView != null && skipClickListener != null) {
                // The skip click listener is attached only here, after display, and only when both
                // the view and the listener exist.
                skipView.setOnClickListener(skipClickListener);
            }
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
