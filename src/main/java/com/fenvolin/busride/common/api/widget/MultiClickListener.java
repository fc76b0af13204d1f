/*
 * Base click listener that drops a click when ViewUtils.isMultClick judges it too close to the
 * last accepted one. An accepted click stores its time, runs onMultiClick, then records the
 * optional AnalyticsBean through AnalyticsUtils. Each listener instance keeps its own timestamp,
 * so separate views do not throttle each other.
 */
package com.fenvolin.busride.common.api.widget;

import android.view.View;

import com.fenvolin.busride.common.api.bean.AnalyticsBean;
import com.fenvolin.busride.common.api.utils.AnalyticsUtils;
import com.fenvolin.busride.common.api.utils.ViewUtils;

/**
 * 点击事件工具类, 防止重复点击
 * 可做行为埋点
 */
public abstract class MultiClickListener implements View.OnClickListener {

    /**
     * -1 means no click has been accepted yet; it is only replaced by the time of an accepted
     * click.
     */
    private long mLastClickTime = -1;
    private AnalyticsBean analyticsBean;

    public MultiClickListener() {
    }

    public MultiClickListener(AnalyticsBean analyticsBean) {
        this.analyticsBean = analyticsBean;
    }

    /**
     * @param v View
     */
    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();

        //核心思想是控制事件处理(响应事件or拦截事件), 本质是留时间差
        if (!ViewUtils.isMultClick(mLastClickTime, now)) {
            // Only accepted clicks update the stored time, so rejected clicks never extend the
            // waiting period; analytics are added after onMultiClick returns.
            mLastClickTime = now;
            onMultiClick(v);
            if(analyticsBean != null){
                addLocalAnalytics();
            }

        }
    }

    private void addLocalAnalytics() {
        AnalyticsUtils.addAnalyticItem(analyticsBean);
    }

    /**
     * 非重复点击时回调
     */
    public abstract void onMultiClick(View v);
}
