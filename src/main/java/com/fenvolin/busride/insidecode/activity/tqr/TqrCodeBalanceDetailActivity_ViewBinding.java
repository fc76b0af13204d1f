/*
 * Assigns the activity's three bound view fields from the given source view when constructed, and
 * clears them again in unbind.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class TqrCodeBalanceDetailActivity_ViewBinding implements Unbinder {
  private TqrCodeBalanceDetailActivity target;

  @UiThread
  public TqrCodeBalanceDetailActivity_ViewBinding(TqrCodeBalanceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or has the wrong type; the quoted text
    // names the field in that error.
    target.rvBalanceList = Utils.findRequiredViewAsType(source, R.id.rv_balance_list, "field 'rvBalanceList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llBalanceEmpty = Utils.findRequiredViewAsType(source, R.id.ll_balance_empty, "field 'llBalanceEmpty'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TqrCodeBalanceDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBalanceList = null;
    target.swipeRefreshLayout = null;
    target.llBalanceEmpty = null;
  }
}
