/*
 * Connects the two views that GoldenCodeTransactionListActivity marks with @BindView to its
 * fields, and clears them again in unbind.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoldenCodeTransactionListActivity_ViewBinding implements Unbinder {
    private GoldenCodeTransactionListActivity target;

    @UiThread
    public GoldenCodeTransactionListActivity_ViewBinding(GoldenCodeTransactionListActivity target, View source) {
        this.target = target;

        target.rvTransactionList = Utils.findRequiredViewAsType(source, 806289757, "field 'rvTransactionList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 806289756, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldenCodeTransactionListActivity target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTransactionList = null;
        target.swipeRefreshLayout = null;
    }
}
