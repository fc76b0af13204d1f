/*
 * Binds CardPacketActivity's conversion field and search button to their views and routes their
 * events into the activity. The constructor looks up each view, failing if it is missing or has
 * the wrong type, and stores it in the activity's field. It then attaches a TextWatcher that
 * forwards afterTextChanged and a debouncing click listener that forwards doConversion. unbind
 * detaches all of this and may be called only once.
 */
package com.fenvolin.busride.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.launcher.R;

public class CardPacketActivity_ViewBinding implements Unbinder {
  private CardPacketActivity target;

  /**
   * These views and the watcher are kept so unbind can detach exactly the listeners added here.
   */
  private View etConversionView;
  private TextWatcher etConversionTextWatcher;
  private View searchBtnView;

  @UiThread
  public CardPacketActivity_ViewBinding(final CardPacketActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_conversion, "field 'etConversion' and method 'afterTextChanged'");
    target.etConversion = Utils.castView(view, R.id.et_conversion, "field 'etConversion'", EditText.class);
    etConversionView = view;
    // Only the after-change event is forwarded; the other two callbacks do nothing.
    etConversionTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etConversionTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'doConversion'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow the previous one too quickly, then
    // calls doConversion.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConversion(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPacketActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and removing the listeners keeps the views and the activity
    // from referencing each other after unbind.
    target.etConversion = null;
    target.searchBtn = null;

    ((TextView) etConversionView).removeTextChangedListener(etConversionTextWatcher);
    etConversionTextWatcher = null;
    etConversionView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
