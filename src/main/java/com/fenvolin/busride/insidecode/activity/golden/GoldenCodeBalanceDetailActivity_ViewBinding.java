/*
 * Binds the three @BindView fields of GoldenCodeBalanceDetailActivity to views found under a given
 * root, and clears them again in unbind. The constructor looks up each id with
 * findRequiredViewAsType, which throws if the view is missing or has another type. A second call
 * to unbind throws IllegalStateException, because the first call nulls the activity reference.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class GoldenCodeBalanceDetailActivity_ViewBinding implements Unbinder {

    private GoldenCodeBalanceDetailActivity activity;

    @UiThread
    public GoldenCodeBalanceDetailActivity_ViewBinding(GoldenCodeBalanceDetailActivity activity, View view) {
        this.activity = activity;
        activity.rvBalanceList = Utils.findRequiredViewAsType(view, R.id.rv_balance_list, "field 'rvBalanceList'", RecyclerView.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        activity.llBalanceEmpty = Utils.findRequiredViewAsType(view, R.id.ll_balance_empty, "field 'llBalanceEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldenCodeBalanceDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is nulled before the fields are cleared, so a repeat call is caught by the
        // check above.
        this.activity = null;

        target.rvBalanceList = null;
        target.swipeRefreshLayout = null;
        target.llBalanceEmpty = null;
    }
}
