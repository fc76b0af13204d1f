/*
 * Connects SearchActivity's fields to their views: each id is looked up in the source view and the
 * result is cast and assigned to the matching activity field, and the back button's clicks are
 * routed to onViewClicked. unbind reverses this: it clears those fields and the click listener,
 * and it may run only once.
 */
package com.fenvolin.busride.busline20.searchlist;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View ivBackView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchHistory'", RecyclerView.class);
    target.llEmptyHistory = Utils.findRequiredViewAsType(source, R.id.ll_empty_history, "field 'llEmptyHistory'", LinearLayout.class);
    target.llEmptyResult = Utils.findRequiredViewAsType(source, R.id.ll_empty_result, "field 'llEmptyResult'", LinearLayout.class);
    target.ivClearInput = Utils.findRequiredViewAsType(source, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to the views after unbinding.
    target.ivBack = null;
    target.etSearch = null;
    target.rvSearchHistory = null;
    target.llEmptyHistory = null;
    target.llEmptyResult = null;
    target.ivClearInput = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
