/*
 * Wires WXNoticeActivity's two clickable views to its click method through ButterKnife's
 * debouncing listeners, keeping the view references so unbind can detach them.
 */
package com.fenvolin.busride.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.launcher.R;

public class WXNoticeActivity_ViewBinding implements Unbinder {
    private WXNoticeActivity target;

    private View viewNoticeBack;
    private View viewOkBtn;

    @UiThread
    public WXNoticeActivity_ViewBinding(final WXNoticeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the string names the
        // binding in that failure message.
        view = Utils.findRequiredView(source, R.id.tv_notice_back, "method 'click'");
        viewNoticeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_ok_btn, "method 'click'");
        viewOkBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewNoticeBack.setOnClickListener(null);
        viewNoticeBack = null;
        viewOkBtn.setOnClickListener(null);
        viewOkBtn = null;
    }
}
