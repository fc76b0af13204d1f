/*
 * Binds each annotated view field of NanningRealNameActivity to the view that has the matching id
 * under a root view, and clears those fields on unbind. The constructor looks up all ten views
 * eagerly and casts each one to its declared type. unbind nulls the same ten fields and drops the
 * target, so one binding object supports a single bind followed by a single unbind.
 */
package com.fenvolin.busride.insidecode.activity.nanning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class NanningRealNameActivity_ViewBinding implements Unbinder {
  private NanningRealNameActivity target;

  @UiThread
  public NanningRealNameActivity_ViewBinding(NanningRealNameActivity target, View source) {
    // The target is stored so that unbind can later null the same Activity's fields.
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class stops binding, with the
    // quoted field name in the error. The EditText lookups matter most, because the Activity reads
    // their text when it submits.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvNameWarning = Utils.findRequiredViewAsType(source, R.id.tv_name_warning, "field 'tvNameWarning'", TextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.tvIdCardWarning = Utils.findRequiredViewAsType(source, R.id.tv_id_card_warning, "field 'tvIdCardWarning'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneWarning = Utils.findRequiredViewAsType(source, R.id.tv_phone_warning, "field 'tvPhoneWarning'", TextView.class);
    target.btnRealName = Utils.findRequiredViewAsType(source, R.id.btn_real_name, "field 'btnRealName'", Button.class);
    target.tvProtocolTip = Utils.findRequiredViewAsType(source, R.id.tv_protocol_tip, "field 'tvProtocolTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanningRealNameActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so views are not kept reachable
    // through the Activity after unbinding.
    target.tvTitle = null;
    target.tvTips = null;
    target.etName = null;
    target.tvNameWarning = null;
    target.etIdCard = null;
    target.tvIdCardWarning = null;
    target.etPhone = null;
    target.tvPhoneWarning = null;
    target.btnRealName = null;
    target.tvProtocolTip = null;
  }
}
