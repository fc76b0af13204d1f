/*
 * Connects AboutActivity's six view fields to views found under a source view. It gives the four
 * clickable rows a debouncing listener that forwards the clicked view to onViewClicked. It keeps
 * its own references to those four rows so unbind can detach their listeners. unbind reverses the
 * constructor's work and may only be called once.
 */
package com.fenvolin.busride.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.launcher.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as already cleared.
     */
    private AboutActivity target;

    /**
     * The row views are kept separately because unbind nulls the activity's fields first and still
     * needs to reach these views.
     */
    private View versionInfoView;
    private View userProtocolView;
    private View shareView;
    private View feedBackView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has the wrong type. The quoted text names the
        // field in that error.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'ivLogo'", ImageView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        versionInfoView = view = Utils.findRequiredView(source, R.id.ll_version_info, "field 'llVersionInfo' and method 'onViewClicked'");
        target.llVersionInfo = Utils.castView(view, R.id.ll_version_info, "field 'llVersionInfo'", LinearLayout.class);
        // This listener-level debounce sits underneath the activity's own time-based check in
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        View view1;
        userProtocolView = view1 = Utils.findRequiredView(source, R.id.ll_user_protocol, "field 'llUserProtocol' and method 'onViewClicked'");
        target.llUserProtocol = Utils.castView(view1, R.id.ll_user_protocol, "field 'llUserProtocol'", LinearLayout.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2;
        shareView = view2 = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view2, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3;
        feedBackView = view3 = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedBack' and method 'onViewClicked'");
        target.llFeedBack = Utils.castView(view3, R.id.ll_feedback, "field 'llFeedBack'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call hits the check above.
        this.target = null;

        target.ivLogo = null;
        target.tvAppVersion = null;
        target.llVersionInfo = null;
        target.llUserProtocol = null;
        target.llShare = null;
        target.llFeedBack = null;

        // Removing each listener drops the views' link to the anonymous listeners, which capture
        // target.
        versionInfoView.setOnClickListener(null);
        versionInfoView = null;
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
    }
}
