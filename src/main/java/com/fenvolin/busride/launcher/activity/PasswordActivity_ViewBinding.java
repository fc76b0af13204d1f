/*
 * Connects PasswordActivity to its layout. The constructor finds each required view by id, casts
 * it into the activity's package-visible fields, and attaches debounced click listeners that
 * forward to onViewClicked or skip. The four clickable views are also kept here so unbind can
 * later remove their listeners and null every bound field.
 */
package com.fenvolin.busride.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.launcher.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings were already cleared.
   */
  private PasswordActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewSendSms;

  private View viewSkip;

  private View viewBack;

  private View viewOk;

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted description is used in that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Clickable views are fetched untyped first, because the same view serves as both the typed
    // field and the listener host.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    viewSendSms = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etAgainPsw = Utils.findRequiredViewAsType(source, R.id.et_again_psw, "field 'etAgainPsw'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.layoutPsw = Utils.findRequiredViewAsType(source, R.id.layout_psw, "field 'layoutPsw'", LinearLayout.class);
    target.layoutPswAgain = Utils.findRequiredViewAsType(source, R.id.layout_psw_again, "field 'layoutPswAgain'", LinearLayout.class);
    target.layoutLoginInput = Utils.findRequiredViewAsType(source, R.id.layout_login_input, "field 'layoutLoginInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'skip'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back_btn has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvSendSms = null;
    target.etPsw = null;
    target.etAgainPsw = null;
    target.tvTitle = null;
    target.layoutPhone = null;
    target.layoutCode = null;
    target.layoutPsw = null;
    target.layoutPswAgain = null;
    target.layoutLoginInput = null;
    target.tvSkip = null;
    target.btnOk = null;

    // Removing the listeners drops the views' references to the target activity through the
    // anonymous listeners.
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
