/*
 * Measures how long an activity stays in the foreground. onResume stamps the start time, and
 * onPause works out the elapsed milliseconds. The time is recorded only when it is above 3000,
 * under the page type that each subclass returns from getAnalyticsType.
 */
package com.fenvolin.busride.insidecode.activity;

import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.Calendar;

public abstract class AnalyticsStayTimeActivity extends BaseActivity {

    private long mPageStartTime = -1;

    @Override
    protected void onResume() {
        super.onResume();
        mPageStartTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        calculateStayTime();
    }

    /**
     * 计算页面停留时长，超过3秒才上报
     */
    private void calculateStayTime() {
        if (-1 != mPageStartTime) {
            long stayTime = Calendar.getInstance().getTimeInMillis() - mPageStartTime;
            if (stayTime > 3000) {
                BusRideHelper.recordPageEventWithValue(getAnalyticsType(), String.valueOf(stayTime));
            }
            // Resetting to -1 makes a second onPause without a new onResume report nothing. For
            // example, resuming at 10000 ms and pausing at 14500 ms reports 4500 once.
            mPageStartTime = -1;
        }
    }

    /**
     * Activity不同的type的字段由子类实现
     */
    protected abstract AnalyticsPageType getAnalyticsType();
}
