/*
 * Connects NanningCodeFragment's fields and its click handler to the views under a given root
 * view. The constructor looks up each required view and assigns it to the fragment. On five of the
 * views it also attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind may
 * run once; it nulls those fields and removes the listeners.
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

public class NanningCodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to tell that the
   * bindings were already cleared.
   */
  private NanningCodeFragment target;

  /**
   * The clickable views are kept in their own fields so unbind can remove their listeners after
   * the fragment's fields are nulled.
   */
  private View viewBtnException;

  private View viewIvQrcode;

  private View viewTvRefreshQrcode;

  private View viewTvUsing;

  private View viewIvCardDetail;

  @UiThread
  public NanningCodeFragment_ViewBinding(final NanningCodeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the view is missing or
    // of another type. A layout without one of these ids therefore cannot be bound.
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", RoundedImageView.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", RoundedImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
    target.tvExceptionTip = Utils.findRequiredViewAsType(source, R.id.tv_exception_tip, "field 'tvExceptionTip'", TextView.class);
    target.ivException = Utils.findRequiredViewAsType(source, R.id.iv_exception, "field 'ivException'", ImageView.class);
    // For a view that is both a field and a click target, the plain view is found first and kept
    // for unbind, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.btn_exception, "field 'btnException' and method 'onViewClicked'");
    target.btnException = Utils.castView(view, R.id.btn_exception, "field 'btnException'", Button.class);
    viewBtnException = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clCardException = Utils.findRequiredViewAsType(source, R.id.cl_card_exception, "field 'clCardException'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    viewIvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_qrcode, "field 'tvRefreshQrcode' and method 'onViewClicked'");
    target.tvRefreshQrcode = Utils.castView(view, R.id.tv_refresh_qrcode, "field 'tvRefreshQrcode'", TextView.class);
    viewTvRefreshQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_using, "field 'tvUsing' and method 'onViewClicked'");
    target.tvUsing = Utils.castView(view, R.id.tv_using, "field 'tvUsing'", TextView.class);
    viewTvUsing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_card_detail has no fragment field; only its listener is bound, and it is reached again
    // only through viewIvCardDetail.
    view = Utils.findRequiredView(source, R.id.iv_card_detail, "method 'onViewClicked'");
    viewIvCardDetail = view;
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
    NanningCodeFragment target = this.target;
    // A second call throws rather than passing silently, because target is cleared before any
    // field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the destroyed view hierarchy.
    target.ivCardBg = null;
    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvException = null;
    target.tvExceptionTip = null;
    target.ivException = null;
    target.btnException = null;
    target.clCardException = null;
    target.ivQrcode = null;
    target.tvRefreshQrcode = null;
    target.rlQrcode = null;
    target.tvUsing = null;

    // Removing the listeners stops the views from holding the anonymous listener objects, each of
    // which captures the fragment.
    viewBtnException.setOnClickListener(null);
    viewBtnException = null;
    viewIvQrcode.setOnClickListener(null);
    viewIvQrcode = null;
    viewTvRefreshQrcode.setOnClickListener(null);
    viewTvRefreshQrcode = null;
    viewTvUsing.setOnClickListener(null);
    viewTvUsing = null;
    viewIvCardDetail.setOnClickListener(null);
    viewIvCardDetail = null;
  }
}
