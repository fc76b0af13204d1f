/*
 * Measures how long the fragment is actually visible and reports any stay longer than three
 * seconds through PageRouter under the page type a subclass supplies. Timing starts on resume or
 * when the fragment is shown, and it ends on pause or when it is hidden, so time spent hidden
 * behind another fragment is not counted.
 */
package com.fenvolin.busride.launcher.fragment;

import android.support.v4.app.Fragment;

import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.util.Calendar;

public abstract class AnalyticsStayTimeFragment extends Fragment {

    /**
     * A value of -1 means no timing is running; calculateStayTime resets it so that a pause
     * followed by a hide reports only once.
     */
    private long mPageStartTime = -1;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            mPageStartTime = Calendar.getInstance().getTimeInMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            calculateStayTime();
        }
    }

    private void calculateStayTime() {
        if (-1 != mPageStartTime) {
            long stayTime = Calendar.getInstance().getTimeInMillis() - mPageStartTime;
            // Stays of three seconds or less are dropped, though the start time is still cleared.
            if (stayTime > 3000) {
                PageRouter.trackPageWithValue(getAnalyticsType(), String.valueOf(stayTime));
            }
            mPageStartTime = -1;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            calculateStayTime();
        } else {
            mPageStartTime = Calendar.getInstance().getTimeInMillis();
        }
    }

    protected abstract AnalyticsPageType getAnalyticsType();

}
