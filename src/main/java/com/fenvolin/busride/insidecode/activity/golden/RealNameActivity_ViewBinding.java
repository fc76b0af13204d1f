/*
 * Binds the real-name screen's views onto RealNameActivity's fields and clears them again through
 * ButterKnife's Unbinder. The constructor looks up ten views in the source view and assigns each
 * to the activity. unbind sets them all back to null. Build one binding per view tree and call
 * unbind at most once; after that the activity no longer holds the views.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RealNameActivity_ViewBinding implements Unbinder {
    private RealNameActivity activity;

    @UiThread
    public RealNameActivity_ViewBinding(RealNameActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the source lacks the id or the view there has another class, and
        // the error names the quoted field. So a layout that drops one of these views fails here
        // at bind time.
        activity.tvTitle = Utils.findRequiredViewAsType(source, 806289625, "field 'tvTitle'", TextView.class);
        activity.etName = Utils.findRequiredViewAsType(source, 806289815, "field 'etName'", EditText.class);
        activity.etIdCard = Utils.findRequiredViewAsType(source, 806289817, "field 'etIdCard'", EditText.class);
        activity.etPhone = Utils.findRequiredViewAsType(source, 806289819, "field 'etPhone'", EditText.class);
        activity.tvNameWarning = Utils.findRequiredViewAsType(source, 806289816, "field 'tvNameWarning'", TextView.class);
        activity.tvIdCardWarning = Utils.findRequiredViewAsType(source, 806289818, "field 'tvIdCardWarning'", TextView.class);
        activity.tvPhoneWarning = Utils.findRequiredViewAsType(source, 806289820, "field 'tvPhoneWarning'", TextView.class);
        activity.btnRealName = Utils.findRequiredViewAsType(source, 806289821, "field 'btnRealName'", Button.class);
        activity.tvProtocolTip = Utils.findRequiredViewAsType(source, 806289663, "field 'tvProtocolTip'", TextView.class);
        activity.tvTips = Utils.findRequiredViewAsType(source, 806289773, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped before the views so that a second unbind meets the null
            // check above and throws.
            this.activity = null;
            activity.tvTitle = null;
            activity.etName = null;
            activity.etIdCard = null;
            activity.etPhone = null;
            activity.tvNameWarning = null;
            activity.tvIdCardWarning = null;
            activity.tvPhoneWarning = null;
            activity.btnRealName = null;
            activity.tvProtocolTip = null;
            activity.tvTips = null;
        }
    }
}
