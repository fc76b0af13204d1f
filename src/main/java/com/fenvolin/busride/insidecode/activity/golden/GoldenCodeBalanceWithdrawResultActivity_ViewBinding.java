/*
 * Connects the seven view fields of GoldenCodeBalanceWithdrawResultActivity to views found by id
 * under the source view, and sets them back to null on unbind. The fields must be bound before the
 * activity's initData uses them.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class GoldenCodeBalanceWithdrawResultActivity_ViewBinding implements Unbinder {
    private GoldenCodeBalanceWithdrawResultActivity activity;

    @UiThread
    public GoldenCodeBalanceWithdrawResultActivity_ViewBinding(GoldenCodeBalanceWithdrawResultActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if its id is missing from the layout or the view is not of the
        // requested type.
        activity.ivWithdrawResult = Utils.findRequiredViewAsType(source, 806289604, "field 'ivWithdrawResult'", ImageView.class);
        activity.tvWithdrawTips = Utils.findRequiredViewAsType(source, 806289605, "field 'tvWithdrawTips'", TextView.class);
        activity.tvWithdrawMsg = Utils.findRequiredViewAsType(source, 806289606, "field 'tvWithdrawMsg'", TextView.class);
        activity.btnCancelReturn = Utils.findRequiredViewAsType(source, 806289601, "field 'btnCancelReturn'", Button.class);
        // The return-home button is looked up through its R.id constant, so it follows that
        // resource's generated id.
        activity.btnReturnHome = Utils.findRequiredViewAsType(source, R.id.btn_return_home, "field 'btnReturnHome'", Button.class);
        activity.ivBack = Utils.findRequiredViewAsType(source, 806289624, "field 'ivBack'", ImageView.class);
        activity.tvRight = Utils.findRequiredViewAsType(source, 806290027, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldenCodeBalanceWithdrawResultActivity activity = this.activity;
        // Bindings can be cleared only once. A repeated unbind finds the reference null and
        // throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The activity reference is dropped first, so the view fields no longer tie the views
            // to this binding after unbind.
            this.activity = null;
            activity.ivWithdrawResult = null;
            activity.tvWithdrawTips = null;
            activity.tvWithdrawMsg = null;
            activity.btnCancelReturn = null;
            activity.btnReturnHome = null;
            activity.ivBack = null;
            activity.tvRight = null;
        }
    }
}
