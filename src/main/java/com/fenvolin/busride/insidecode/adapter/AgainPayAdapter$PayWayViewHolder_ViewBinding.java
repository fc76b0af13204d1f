/*
 * Puts the pay-way row's three views onto an AgainPayAdapter.PayWayViewHolder by resource id, and
 * unbind clears them again. The constructor does the lookups and unbind undoes them, so unbind may
 * run only once for each binding.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class AgainPayAdapter$PayWayViewHolder_ViewBinding implements Unbinder {

    private AgainPayAdapter.PayWayViewHolder target;

    @UiThread
    public AgainPayAdapter$PayWayViewHolder_ViewBinding(AgainPayAdapter.PayWayViewHolder target, View source) {
        this.target = target;
        // Each lookup searches the source view for the id and casts the result to the given class.
        // The quoted field name only labels the error raised when the view is absent.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgainPayAdapter.PayWayViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivLogo = null;
        target.tvPayWay = null;
        target.rlContainer = null;
    }
}
