/*
 * Connects the card-detail activity's view fields to the layout and clears them again. The
 * constructor finds each id in source, checks its type and assigns it to the target, and unbind
 * sets all twenty fields back to null and refuses a second call. No click listeners are attached
 * here, so clearing the fields is all unbind has to undo.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TqrCodeCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; afterwards it is null, which is how a repeated unbind is detected.
   */
  private TqrCodeCardDetailActivity target;

  @UiThread
  public TqrCodeCardDetailActivity_ViewBinding(TqrCodeCardDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // The card background is bound as a RoundedImageView, so the layout's iv_cardbg must be that
    // widget type.
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_cardbg, "field 'ivCardBg'", RoundedImageView.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    // The paired _old and _soldier fields bind two parallel rights rows. Each row has a container,
    // a title, a status icon, a data text, a status button and a head image.
    target.rl_special_rights_old = Utils.findRequiredViewAsType(source, R.id.rl_special_rights_old, "field 'rl_special_rights_old'", RelativeLayout.class);
    target.rl_special_rights_soldier = Utils.findRequiredViewAsType(source, R.id.rl_special_rights_soldier, "field 'rl_special_rights_soldier'", RelativeLayout.class);
    target.tv_rights_title_old = Utils.findRequiredViewAsType(source, R.id.tv_rights_title_old, "field 'tv_rights_title_old'", TextView.class);
    target.tv_rights_title_soldier = Utils.findRequiredViewAsType(source, R.id.tv_rights_title_soldier, "field 'tv_rights_title_soldier'", TextView.class);
    target.iv_openStatus_old = Utils.findRequiredViewAsType(source, R.id.iv_openStatus_old, "field 'iv_openStatus_old'", ImageView.class);
    target.iv_openStatus_soldier = Utils.findRequiredViewAsType(source, R.id.iv_openStatus_soldier, "field 'iv_openStatus_soldier'", ImageView.class);
    target.tv_data_old = Utils.findRequiredViewAsType(source, R.id.tv_data_old, "field 'tv_data_old'", TextView.class);
    target.tv_data_soldier = Utils.findRequiredViewAsType(source, R.id.tv_data_soldier, "field 'tv_data_soldier'", TextView.class);
    target.bt_openStatus_old = Utils.findRequiredViewAsType(source, R.id.bt_openStatus_old, "field 'bt_openStatus_old'", Button.class);
    target.bt_openStatus_soldier = Utils.findRequiredViewAsType(source, R.id.bt_openStatus_soldier, "field 'bt_openStatus_soldier'", Button.class);
    target.iv_head_old_people = Utils.findRequiredViewAsType(source, R.id.iv_head_old_people, "field 'iv_head_old_people'", ImageView.class);
    target.iv_head_soldier = Utils.findRequiredViewAsType(source, R.id.iv_head_soldier, "field 'iv_head_soldier'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The action list is bound as a RecyclerView, so rv_action_list must be one in the layout.
    target.actionListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_action_list, "field 'actionListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeCardDetailActivity target = this.target;
    // The check runs before target is cleared, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivMore = null;
    target.ivCardBg = null;
    target.ivCardLogo = null;
    target.tvCardName = null;
    target.rl_special_rights_old = null;
    target.rl_special_rights_soldier = null;
    target.tv_rights_title_old = null;
    target.tv_rights_title_soldier = null;
    target.iv_openStatus_old = null;
    target.iv_openStatus_soldier = null;
    target.tv_data_old = null;
    target.tv_data_soldier = null;
    target.bt_openStatus_old = null;
    target.bt_openStatus_soldier = null;
    target.iv_head_old_people = null;
    target.iv_head_soldier = null;
    target.tvInfo = null;
    target.tvTip = null;
    target.actionListRecyclerView = null;
  }
}
