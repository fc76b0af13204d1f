/*
 * Looks up the transaction list's RecyclerView and SwipeRefreshLayout in the given root view and
 * stores them in the activity. unbind nulls both fields, and a second unbind throws an
 * IllegalStateException.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class TqrCodeTransactionListActivity_ViewBinding implements Unbinder {
    private TqrCodeTransactionListActivity target;

    @UiThread
    public TqrCodeTransactionListActivity_ViewBinding(TqrCodeTransactionListActivity target, View view) {
        this.target = target;

        // A missing id or a wrong view type here throws at bind time, not later when the activity
        // first uses the field.
        target.rvTransactionList = Utils.findRequiredViewAsType(view, R.id.rv_transaction_list, "field 'rvTransactionList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views are nulled, so a repeated call fails at the null
        // check.
        TqrCodeTransactionListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvTransactionList = null;
        target.swipeRefreshLayout = null;
    }
}
