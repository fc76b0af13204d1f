/*
 * Wires the receive-card activity's views and click handler to a layout. The constructor finds
 * each required view by id, casts it into the activity's field, and hooks the claim button to
 * onViewClicked; unbind reverses all of it. The constructor must run before the activity uses
 * those fields, and unbind may run only once.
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

public class TqrCodeReceiveCardActivity_ViewBinding implements Unbinder {
  private TqrCodeReceiveCardActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewReceiveCard;

  @UiThread
  public TqrCodeReceiveCardActivity_ViewBinding(final TqrCodeReceiveCardActivity target,
                                                View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or has the wrong view type, so a
    // layout change fails at bind time rather than later.
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_receive_card, "field 'btnReceiveCard' and method 'onViewClicked'");
    target.btnReceiveCard = Utils.castView(view, R.id.btn_receive_card, "field 'btnReceiveCard'", Button.class);
    viewReceiveCard = view;
    // DebouncingOnClickListener drops clicks that come too close together, on top of the
    // activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.clCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
    target.ivCardbg = Utils.findRequiredViewAsType(source, R.id.iv_cardbg, "field 'ivCardbg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeReceiveCardActivity target = this.target;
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

    viewReceiveCard.setOnClickListener(null);
    viewReceiveCard = null;
  }
}
