/*
 * Connects the six view fields of GoldenCodeBalanceWithdrawActivity to views found by id under the
 * source view, and clears them again on unbind, which ends the activity's hold on them.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoldenCodeBalanceWithdrawActivity_ViewBinding implements Unbinder {
    private GoldenCodeBalanceWithdrawActivity activity;

    @UiThread
    public GoldenCodeBalanceWithdrawActivity_ViewBinding(GoldenCodeBalanceWithdrawActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails here rather than later.
        activity.llWithdrawChannel = Utils.findRequiredViewAsType(source, 806289740, "field 'llWithdrawChannel'", LinearLayout.class);
        activity.tvWithDrawChannelId = Utils.findRequiredViewAsType(source, 806289741, "field 'tvWithDrawChannelId'", TextView.class);
        activity.tvWithdrawAmount = Utils.findRequiredViewAsType(source, 806289742, "field 'tvWithdrawAmount'", TextView.class);
        // vLineAccount is a plain View, so no type cast is needed and findRequiredView is enough.
        activity.vLineAccount = Utils.findRequiredView(source, 806289743, "field 'vLineAccount'");
        activity.tvWithdrawAccount = Utils.findRequiredViewAsType(source, 806289745, "field 'tvWithdrawAccount'", TextView.class);
        activity.btnSubmit = Utils.findRequiredViewAsType(source, 806289746, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldenCodeBalanceWithdrawActivity activity = this.activity;
        // Unbinding works only once. A second call throws because the activity reference was
        // already cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so any later unbind call takes the
            // throwing branch.
            this.activity = null;
            activity.llWithdrawChannel = null;
            activity.tvWithDrawChannelId = null;
            activity.tvWithdrawAmount = null;
            activity.vLineAccount = null;
            activity.tvWithdrawAccount = null;
            activity.btnSubmit = null;
        }
    }
}
