/*
 * Binds views from a fragment layout to fields on a GoldenCodeFragment and sends clicks on eight
 * of those views to the target's single onViewClicked method. The constructor looks up each
 * required view under the given source view, stores typed references on the target, and keeps its
 * own reference to every clickable view. Later, unbind reverses this by clearing the target's
 * fields and detaching the listeners. It may run only once per instance, and a second call throws.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GoldenCodeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is what unbind's check uses to detect a repeated
   * call.
   */
  private GoldenCodeFragment target;

  /**
   * These eight fields exist so unbind can remove each view's click listener; four of them have no
   * matching field on the target.
   */
  private View btnExceptionView;
  private View ivQrcodeView;
  private View tvRefreshQrcodeView;
  private View tvUsingView;
  private View remarksView;
  private View instructionView;
  private View merchantRulesView;
  private View cancelCardView;

  @UiThread
  public GoldenCodeFragment_ViewBinding(final GoldenCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not the given
    // class, so binding fails outright on a layout lacking any id used here; the string only names
    // the field in that error.
    target.goldencodeIvCardLogo = Utils.findRequiredViewAsType(source, R.id.goldencode_iv_card_logo, "field 'goldencodeIvCardLogo'", RoundedImageView.class);
    target.goldencodeTvCardName = Utils.findRequiredViewAsType(source, R.id.goldencode_tv_card_name, "field 'goldencodeTvCardName'", TextView.class);
    target.goldencodePaymodeIcon = Utils.findRequiredViewAsType(source, R.id.goldencode_paymode_icon, "field 'goldencodePaymodeIcon'", ImageView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
    target.tvExceptionTip = Utils.findRequiredViewAsType(source, R.id.tv_exception_tip, "field 'tvExceptionTip'", TextView.class);
    target.ivException = Utils.findRequiredViewAsType(source, R.id.iv_exception, "field 'ivException'", ImageView.class);
    // The view is found once and then cast for the field, so the target's field and the attached
    // listener share the same instance.
    view = Utils.findRequiredView(source, R.id.btn_exception, "field 'btnException' and method 'onViewClicked'");
    target.btnException = Utils.castView(view, R.id.btn_exception, "field 'btnException'", Button.class);
    btnExceptionView = view;
    // Every listener forwards to the same onViewClicked, so the target must tell clicks apart by
    // the passed view, for example by its id; the debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_qrcode, "field 'tvRefreshQrcode' and method 'onViewClicked'");
    target.tvRefreshQrcode = Utils.castView(view, R.id.tv_refresh_qrcode, "field 'tvRefreshQrcode'", TextView.class);
    tvRefreshQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clCardException = Utils.findRequiredViewAsType(source, R.id.cl_card_exception, "field 'clCardException'", ConstraintLayout.class);
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_using, "field 'tvUsing' and method 'onViewClicked'");
    target.tvUsing = Utils.castView(view, R.id.tv_using, "field 'tvUsing'", TextView.class);
    tvUsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound for clicks only and get no field on the target, so they appear
    // in unbind only as listener removals.
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'onViewClicked'");
    // remarksView holds the iv_recharge view, and the next three fields likewise don't share their
    // view's id name, so match them by the id passed to findRequiredView when editing.
    remarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_card, "method 'onViewClicked'");
    instructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_info, "method 'onViewClicked'");
    merchantRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_traffic_record, "method 'onViewClicked'");
    cancelCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled below.
    GoldenCodeFragment target = this.target;
    // A repeated unbind fails here because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the thirteen fields the constructor set on the target; clearing them stops the
    // fragment from holding views after unbinding.
    target.goldencodeIvCardLogo = null;
    target.goldencodeTvCardName = null;
    target.goldencodePaymodeIcon = null;
    target.tvException = null;
    target.tvExceptionTip = null;
    target.ivException = null;
    target.btnException = null;
    target.ivQrcode = null;
    target.tvRefreshQrcode = null;
    target.clCardException = null;
    target.rlQrcode = null;
    target.ivCardBg = null;
    target.tvUsing = null;

    // Removing each listener drops the anonymous class that captured the target. No null checks
    // are needed, since the constructor assigned all eight fields or threw.
    btnExceptionView.setOnClickListener(null);
    btnExceptionView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    tvRefreshQrcodeView.setOnClickListener(null);
    tvRefreshQrcodeView = null;
    tvUsingView.setOnClickListener(null);
    tvUsingView = null;
    remarksView.setOnClickListener(null);
    remarksView = null;
    instructionView.setOnClickListener(null);
    instructionView = null;
    merchantRulesView.setOnClickListener(null);
    merchantRulesView = null;
    cancelCardView.setOnClickListener(null);
    cancelCardView = null;
  }
}
