/*
 * Binds the views of a LoginActivity found under a source View. Typed views are assigned to the
 * activity's fields, and a set of clickable views each get a debounced listener that forwards the
 * click to the activity's single onClick. Each clickable view is also kept in a field of this
 * binding so that unbind can detach its listener. The constructor and unbind form a pair: unbind
 * clears the activity's fields and the listeners, and throws on a second call.
 */
package com.fenvolin.busride.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.launcher.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each View field below exists only so unbind can remove that view's click listener; some of
   * these views have no matching field on the activity, so this is their only reference.
   */
  private View viewIvPswStatus;

  private View viewTvForget;

  private View viewTvSendSms;

  private View viewTvLoginType;

  private View viewIvBack;

  private View viewIvForget;

  private View viewTvSendSmsHint;

  private View viewTvYhxy;

  private View viewTvSxsq;

  /**
   * Lookups run in a fixed order, and a required id that is missing from source makes the lookup
   * throw with the quoted description, so construction stops partway.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    // The view is found once as a plain View and then cast, so the same instance both fills the
    // activity field and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_psw_status, "field 'ivPswStatus' and method 'onClick'");
    target.ivPswStatus = Utils.castView(view, R.id.iv_psw_status, "field 'ivPswStatus'", ImageView.class);
    viewIvPswStatus = view;
    // DebouncingOnClickListener drops a click that comes before the main thread re-enables clicks
    // after the previous one. All handlers call the same target.onClick, which must dispatch on
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onClick'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    viewTvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    viewTvLoginType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProtocolTip = Utils.findRequiredViewAsType(source, R.id.tv_protocol_tip, "field 'tvProtocolTip'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.ivPsw = Utils.findRequiredViewAsType(source, R.id.iv_psw, "field 'ivPsw'", ImageView.class);
    // From here on, views are bound only for their clicks, and the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    viewIvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewTvSendSmsHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali_login, "method 'onClick'");
    viewTvYhxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "method 'onClick'");
    viewTvSxsq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is copied to a local before the field is nulled, so the activity's fields can
    // still be cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPsw = null;
    target.ivPswStatus = null;
    target.tvForget = null;
    target.tvSendSms = null;
    target.tvLoginType = null;
    target.tvProtocolTip = null;
    target.tvLine = null;
    target.ivPsw = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewIvPswStatus.setOnClickListener(null);
    viewIvPswStatus = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;
    viewTvLoginType.setOnClickListener(null);
    viewTvLoginType = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvForget.setOnClickListener(null);
    viewIvForget = null;
    viewTvSendSmsHint.setOnClickListener(null);
    viewTvSendSmsHint = null;
    viewTvYhxy.setOnClickListener(null);
    viewTvYhxy = null;
    viewTvSxsq.setOnClickListener(null);
    viewTvSxsq = null;
  }
}
