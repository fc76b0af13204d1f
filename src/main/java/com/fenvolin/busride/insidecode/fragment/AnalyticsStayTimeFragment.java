/*
 * Measures how long a page stays resumed: onResume stamps the start time, and onPause reports the
 * elapsed milliseconds under the subclass's page type when the stay is longer than three seconds.
 */
package com.fenvolin.busride.insidecode.fragment;

import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.Calendar;

public abstract class AnalyticsStayTimeFragment extends BaseFragment {
    private long mPageStartTime = -1;

    @Override
    public void onResume() {
        super.onResume();
        mPageStartTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        calculateStayTime();
    }

    private void calculateStayTime() {
        if (-1 != mPageStartTime) {
            long stayTime = Calendar.getInstance().getTimeInMillis() - mPageStartTime;
            // E.g. a pause 5200 ms after resume reports "5200", while a pause after 2000 ms
            // reports nothing.
            if (stayTime > 3000) {
                BusRideHelper.recordPageEventWithValue(getAnalyticsType(), String.valueOf(stayTime));
            }
            // Reset so that a second pause without a new resume cannot report again.
            mPageStartTime = -1;
        }
    }

    protected abstract AnalyticsPageType getAnalyticsType();

}
