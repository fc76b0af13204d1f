/*
 * Connects the deposit activity's fields to views in the layout and removes those links again. The
 * constructor looks up each required id in source, casts the view and stores it in the target. It
 * also routes taps on the receive-card button to onViewClicked through a debouncing listener.
 * unbind nulls every field and detaches that listener, and it may run only once.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class TqrCodeCardDepositActivity_ViewBinding implements Unbinder {
  private TqrCodeCardDepositActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's button field is cleared.
   */
  private View receiveCardView;

  @UiThread
  public TqrCodeCardDepositActivity_ViewBinding(final TqrCodeCardDepositActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // Looked up as a plain View first because it serves both the field and the click binding; the
    // description names both for any error message.
    view = Utils.findRequiredView(source, R.id.btn_receive_card, "field 'btnReceiveCard' and method 'onViewClicked'");
    target.btnReceiveCard = Utils.castView(view, R.id.btn_receive_card, "field 'btnReceiveCard'", Button.class);
    receiveCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.clCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
    target.ivCardbg = Utils.findRequiredViewAsType(source, R.id.iv_cardbg, "field 'ivCardbg'", ImageView.class);
    target.tvDepositDesc = Utils.findRequiredViewAsType(source, R.id.tv_depositDesc, "field 'tvDepositDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeCardDepositActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvCardInfo = null;
    target.tvProtocol = null;
    target.btnReceiveCard = null;
    target.clCard = null;
    target.ivCardbg = null;
    target.tvDepositDesc = null;

    receiveCardView.setOnClickListener(null);
    receiveCardView = null;
  }
}
