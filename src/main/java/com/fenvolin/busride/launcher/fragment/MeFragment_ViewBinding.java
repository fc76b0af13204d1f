/*
 * Binds the views of a profile-style screen into a MeFragment and wires its clickable ones to that
 * fragment's single click method. The constructor looks up each view in the inflated source by id,
 * stores it in the matching field of the target, and for clickable views keeps a private reference
 * and installs a listener that forwards the tapped view to target.click. unbind reverses this: it
 * clears the target's fields, then detaches every listener through the private references. The
 * constructor must run first and unbind at most once afterwards, because a second unbind throws.
 */
package com.fenvolin.busride.launcher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.launcher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and nulled by unbind, so null here means the
   * bindings were already cleared.
   */
  private MeFragment target;

  /**
   * Each clickable view is also held here, apart from the target's field, because unbind nulls the
   * target's fields first and still needs these references to remove the listeners.
   */
  private View settingClickView;
  private View avatarClickView;
  private View nicknameClickView;
  private View placeholderClickView;
  private View loginnameClickView;
  private View signClickView;
  private View scoresClickView;
  private View socoresTaskClickView;
  private View rechargeClickView;
  private View cardBagClickView;
  private View ridingBillClickView;
  private View consumeBillClickView;
  private View aboutClickView;
  private View wechatClickView;
  /**
   * The iv_notify view has no field in the target, so this is its only reference and the only way
   * unbind can reach it.
   */
  private View clickTargetView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from the source, or
   * the view is not of the requested class, ButterKnife throws and names the field or method from
   * the description string, so binding stops partway.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call; only a field is assigned and
    // nothing is retained here.
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    // For views that are both a field and a click target, the lookup and the cast are split so the
    // same uncast View can be kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'click'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    settingClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // on the main thread, so a double tap yields one call. The anonymous class captures the final
    // constructor parameter, not this.target, so it keeps working after unbind nulls that field;
    // detaching the listener is what stops it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'click'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'click'");
    target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    nicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_placeholder, "field 'tv_placeholder' and method 'click'");
    target.tv_placeholder = Utils.castView(view, R.id.tv_placeholder, "field 'tv_placeholder'", TextView.class);
    placeholderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginname, "field 'tv_loginname' and method 'click'");
    target.tv_loginname = Utils.castView(view, R.id.tv_loginname, "field 'tv_loginname'", TextView.class);
    loginnameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The sign tip, sign day, question icon and sign count views are display-only: they get a
    // field but no listener.
    target.iv_sign_tip = Utils.findRequiredViewAsType(source, R.id.iv_sign_tip, "field 'iv_sign_tip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'click'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.tv_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tv_sign_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scores, "field 'rl_scores' and method 'click'");
    target.rl_scores = Utils.castView(view, R.id.rl_scores, "field 'rl_scores'", RelativeLayout.class);
    scoresClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_socores_task, "field 'rl_socores_task' and method 'click'");
    target.rl_socores_task = Utils.castView(view, R.id.rl_socores_task, "field 'rl_socores_task'", RelativeLayout.class);
    socoresTaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The sign container is likewise bound as a field only, without a click handler.
    target.ll_sign_container = Utils.findRequiredViewAsType(source, R.id.ll_sign_container, "field 'll_sign_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'll_recharge' and method 'click'");
    target.ll_recharge = Utils.castView(view, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_bag, "field 'll_card_bag' and method 'click'");
    target.ll_card_bag = Utils.castView(view, R.id.ll_card_bag, "field 'll_card_bag'", LinearLayout.class);
    cardBagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_riding_bill, "field 'll_riding_bill' and method 'click'");
    target.ll_riding_bill = Utils.castView(view, R.id.ll_riding_bill, "field 'll_riding_bill'", LinearLayout.class);
    ridingBillClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consume_bill, "field 'll_consume_bill' and method 'click'");
    target.ll_consume_bill = Utils.castView(view, R.id.ll_consume_bill, "field 'll_consume_bill'", LinearLayout.class);
    consumeBillClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'click'");
    target.ll_about = Utils.castView(view, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'click'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_wechat_state = Utils.findRequiredViewAsType(source, R.id.tv_wechat_state, "field 'tv_wechat_state'", TextView.class);
    // Bound for its click alone; the description names only the method because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.iv_notify, "method 'click'");
    clickTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Callers chaining an override must call through to this method (CallSuper). It is single use:
   * the target is read, checked and nulled before anything else, so a repeated call fails at the
   * check instead of touching already-cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment drop its references to the old view hierarchy
    // once the views are destroyed.
    target.rl_top_bar = null;
    target.iv_setting = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_placeholder = null;
    target.tv_loginname = null;
    target.iv_sign_tip = null;
    target.tv_sign = null;
    target.tv_sign_day = null;
    target.iv_question = null;
    target.tv_sign_count = null;
    target.rl_scores = null;
    target.rl_socores_task = null;
    target.ll_sign_container = null;
    target.ll_recharge = null;
    target.ll_card_bag = null;
    target.ll_riding_bill = null;
    target.ll_consume_bill = null;
    target.ll_about = null;
    target.ll_wechat = null;
    target.tv_wechat_state = null;

    // Each listener is removed and its view reference dropped in pairs. This releases the
    // listener's captured reference to the fragment and stops later taps from calling click on an
    // unbound fragment.
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    nicknameClickView.setOnClickListener(null);
    nicknameClickView = null;
    placeholderClickView.setOnClickListener(null);
    placeholderClickView = null;
    loginnameClickView.setOnClickListener(null);
    loginnameClickView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
    scoresClickView.setOnClickListener(null);
    scoresClickView = null;
    socoresTaskClickView.setOnClickListener(null);
    socoresTaskClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    cardBagClickView.setOnClickListener(null);
    cardBagClickView = null;
    ridingBillClickView.setOnClickListener(null);
    ridingBillClickView = null;
    consumeBillClickView.setOnClickListener(null);
    consumeBillClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    clickTargetView.setOnClickListener(null);
    clickTargetView = null;
  }
}
