/*
 * Connects GoldenCodeRechargeActivity's annotated fields and recharge click handler to the views
 * of a layout, and releases them on unbind. The constructor finds each required view by id, casts
 * it to the field's declared type (RoundedImageView for the logo and background, LineGridView for
 * the amounts) and assigns it to the target. The description string passed with each lookup names
 * the field in the error raised when a view is missing or of the wrong type. The recharge button
 * also gets a DebouncingOnClickListener that calls onViewClicked. The pay-way RecyclerView is not
 * bound here.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.widget.LineGridView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GoldenCodeRechargeActivity_ViewBinding implements Unbinder {
  private GoldenCodeRechargeActivity target;

  /**
   * Held so that unbind can detach the click listener.
   */
  private View rechargeButtonView;

  @UiThread
  public GoldenCodeRechargeActivity_ViewBinding(final GoldenCodeRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    target.gvRechargeValue = Utils.findRequiredViewAsType(source, R.id.gv_recharge_value, "field 'gvRechargeValue'", LineGridView.class);
    // One lookup serves both the btnRecharge field and the onViewClicked binding.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    rechargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", RoundedImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.llCardInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_info_container, "field 'llCardInfoContainer'", LinearLayout.class);
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_cardbg, "field 'ivCardBg'", RoundedImageView.class);
    target.tvRemindText = Utils.findRequiredViewAsType(source, R.id.tv_remind_text, "field 'tvRemindText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenCodeRechargeActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvRechargeValue = null;
    target.btnRecharge = null;
    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvCardNo = null;
    target.llCardInfoContainer = null;
    target.ivCardBg = null;
    target.tvRemindText = null;

    // Clearing the listener stops clicks from reaching the unbound activity.
    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
  }
}
