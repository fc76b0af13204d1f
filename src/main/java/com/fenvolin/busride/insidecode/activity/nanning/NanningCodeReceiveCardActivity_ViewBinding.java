/*
 * Binds each annotated view field of NanningCodeReceiveCardActivity to the view that has the
 * matching id under a root view, and releases those references again. The constructor does every
 * lookup at once, and unbind clears each field set there. Each instance therefore serves a single
 * bind-unbind cycle.
 */
package com.fenvolin.busride.insidecode.activity.nanning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class NanningCodeReceiveCardActivity_ViewBinding implements Unbinder {
  private NanningCodeReceiveCardActivity target;

  @UiThread
  public NanningCodeReceiveCardActivity_ViewBinding(NanningCodeReceiveCardActivity target,
      View source) {
    // The target is kept so that unbind can reach the same Activity later.
    this.target = target;

    // A required lookup: if the id is missing or the view has another type, binding fails here.
    // The quoted field name is used in that failure message.
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.btnReceiveCard = Utils.findRequiredViewAsType(source, R.id.btn_receive_card, "field 'btnReceiveCard'", Button.class);
    target.clCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanningCodeReceiveCardActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor set, so the Activity no longer holds its views after
    // unbinding.
    target.ivCardLogo = null;
    target.tvCardName = null;
    target.tvCardInfo = null;
    target.tvProtocol = null;
    target.btnReceiveCard = null;
    target.clCard = null;
  }
}
