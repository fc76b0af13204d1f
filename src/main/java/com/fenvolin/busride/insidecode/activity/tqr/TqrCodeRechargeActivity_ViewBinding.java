/*
 * Looks up the recharge screen's views in the given root view, stores them in the activity's
 * fields, and sends debounced taps on the recharge button to the activity's onViewClicked. The
 * constructor fills every field and attaches the click listener, and unbind later reverses both.
 * Calling unbind a second time throws an IllegalStateException.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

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

public class TqrCodeRechargeActivity_ViewBinding implements Unbinder {
    private TqrCodeRechargeActivity target;

    /**
     * The button view is kept here apart from target.btnRecharge so that unbind can still detach
     * its listener after the target fields have been nulled.
     */
    private View rechargeButtonView;

    @UiThread
    public TqrCodeRechargeActivity_ViewBinding(TqrCodeRechargeActivity target, View view) {
        this.target = target;

        // Each findRequiredViewAsType call fails with an exception if the id is missing from the
        // layout or the view has the wrong type, so a layout change shows up when the screen is
        // bound.
        target.gvRechargeValue = Utils.findRequiredViewAsType(view, R.id.gv_recharge_value, "field 'gvRechargeValue'", LineGridView.class);
        // The description string names both the field and the click method, so a failure message
        // points at both of the places that use this view.
        View rechargeView = Utils.findRequiredView(view, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge =
                Utils.castView(rechargeView,
                        R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        rechargeButtonView = rechargeView;
        // ButterKnife's DebouncingOnClickListener drops taps that arrive too close together, so a
        // quick double tap calls onViewClicked only once.
        rechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.ivCardLogo = Utils.findRequiredViewAsType(view, R.id.iv_card_logo, "field 'ivCardLogo'", RoundedImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(view, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(view, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.llCardInfoContainer = Utils.findRequiredViewAsType(view, R.id.ll_card_info_container, "field 'llCardInfoContainer'", LinearLayout.class);
        target.ivCardBg = Utils.findRequiredViewAsType(view, R.id.iv_card_bg, "field 'ivCardBg'", RoundedImageView.class);
        target.tvRemindText = Utils.findRequiredViewAsType(view, R.id.tv_remind_text, "field 'tvRemindText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable and the field is cleared first, so a repeated
        // unbind reaches the null check and fails straight away.
        TqrCodeRechargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gvRechargeValue = null;
        target.btnRecharge = null;
        target.ivCardLogo = null;
        target.tvCardName = null;
        target.tvCardNo = null;
        target.llCardInfoContainer = null;
        target.ivCardBg = null;
        target.tvRemindText = null;

        // Clearing the listener matters because the anonymous listener holds the activity, which
        // would otherwise stay reachable through the button.
        rechargeButtonView.setOnClickListener(null);
        rechargeButtonView = null;
    }
}
