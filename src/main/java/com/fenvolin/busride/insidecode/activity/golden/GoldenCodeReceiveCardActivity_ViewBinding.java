/*
 * Connects GoldenCodeReceiveCardActivity's annotated fields and click handler to the views of a
 * layout, and undoes that on unbind. The constructor looks up each required view by id, casts it
 * to its field's type and stores it on the target. The receive-card button also gets a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind may run only once; it clears
 * the fields and the button listener.
 */
package com.fenvolin.busride.insidecode.activity.golden;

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

public class GoldenCodeReceiveCardActivity_ViewBinding implements Unbinder {
  private GoldenCodeReceiveCardActivity target;

  /**
   * Kept separately so unbind can still remove the listener after the target's fields are cleared.
   */
  private View receiveCardButtonView;

  @UiThread
  public GoldenCodeReceiveCardActivity_ViewBinding(final GoldenCodeReceiveCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // The button is looked up once as a plain View because it serves both the field and the click
    // binding; the description string names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_receive_card, "field 'btnReceiveCard' and method 'onViewClicked'");
    target.btnReceiveCard = Utils.castView(view, R.id.btn_receive_card, "field 'btnReceiveCard'", Button.class);
    receiveCardButtonView = view;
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
    GoldenCodeReceiveCardActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvCardInfo = null;
    target.tvProtocol = null;
    target.btnReceiveCard = null;
    target.clCard = null;
    target.ivCardbg = null;

    // Removing the listener stops clicks from reaching the unbound activity.
    receiveCardButtonView.setOnClickListener(null);
    receiveCardButtonView = null;
  }
}
