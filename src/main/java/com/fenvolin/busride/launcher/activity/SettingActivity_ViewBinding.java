/*
 * Connects SettingActivity's fields to views found by id under a root view, and sends clicks on
 * seven of them to onViewClicked. The constructor looks up each view and throws a message naming
 * the field if a view is missing or has the wrong type. It keeps the clickable views in its own
 * fields so unbind can detach their listeners. unbind clears the activity's view fields and those
 * listeners; it works once and throws on a second call.
 */
package com.fenvolin.busride.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.launcher.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SettingActivity activity;

    /**
     * Held only so unbind can remove the click listeners it installed.
     */
    private View notificationView;
    private View locationView;
    private View refreshFrequencyView;
    private View arrivalRemindView;
    private View arrivalMusicView;
    private View logOutView;
    private View cancelRegistrationView;


    /**
     * Must run on the UI thread after the layout is inflated, with source as the root that holds
     * every id below.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity activity, View source) {
        this.activity = activity;
        View view;

        // The description string is used in the error thrown when the view is missing or cannot be
        // cast.
        view = Utils.findRequiredView(source, R.id.ll_notification, "field 'llNotification' and method 'onViewClicked'");
        activity.llNotification = Utils.castView(view, R.id.ll_notification, "field 'llNotification'", LinearLayout.class);
        notificationView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not trigger
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });

        // Views with no click handler are looked up and cast in one step.
        activity.tvNotificationSetting = Utils.findRequiredViewAsType(source, R.id.tv_notification_setting, "field 'tvNotificationSetting'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
        activity.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });

        activity.tvLocationSetting = Utils.findRequiredViewAsType(source, R.id.tv_location_setting, "field 'tvLocationSetting'", TextView.class);

        activity.tvRefreshFrequency = Utils.findRequiredViewAsType(source, R.id.tv_refresh_frequency, "field 'tvRefreshFrequency'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_refresh_frequency, "field 'llRefreshFrequency' and method 'onViewClicked'");
        activity.llRefreshFrequency = Utils.castView(view, R.id.ll_refresh_frequency, "field 'llRefreshFrequency'", LinearLayout.class);
        refreshFrequencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });

        activity.tvArrivalRemind = Utils.findRequiredViewAsType(source, R.id.tv_arrival_remind, "field 'tvArrivalRemind'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_arrival_remind, "field 'llArrivalRemind' and method 'onViewClicked'");
        activity.llArrivalRemind = Utils.castView(view, R.id.ll_arrival_remind, "field 'llArrivalRemind'", LinearLayout.class);
        arrivalRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });

        activity.tvArrivalMusic = Utils.findRequiredViewAsType(source, R.id.tv_arrival_music, "field 'tvArrivalMusic'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_arrival_music, "field 'llArrivalMusic' and method 'onViewClicked'");
        activity.llArrivalMusic = Utils.castView(view, R.id.ll_arrival_music, "field 'llArrivalMusic'", LinearLayout.class);
        arrivalMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_log_out, "field 'btnLogOut' and method 'onViewClicked'");
        activity.btnLogOut = Utils.castView(view, R.id.btn_log_out, "field 'btnLogOut'", Button.class);
        logOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });

        // Kept as a plain View, with no cast and no listener.
        view = Utils.findRequiredView(source, R.id.divider_location, "field 'dividerLocation'");
        activity.dividerLocation = view;

        view = Utils.findRequiredView(source, R.id.tv_cancel_registration, "field 'tvCancelRegistration' and method 'onViewClicked'");
        activity.tvCancelRegistration = Utils.castView(view, R.id.tv_cancel_registration, "field 'tvCancelRegistration'", TextView.class);
        cancelRegistrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    /**
     * Callers must not use the activity's bound view fields after this returns, because they are
     * all null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity activity = this.activity;
        // A second unbind finds the activity reference already null and fails here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later call sees the bindings as gone.
        this.activity = null;
        activity.llNotification = null;
        activity.tvNotificationSetting = null;
        activity.llLocation = null;
        activity.tvLocationSetting = null;
        activity.tvRefreshFrequency = null;
        activity.llRefreshFrequency = null;
        activity.tvArrivalRemind = null;
        activity.llArrivalRemind = null;
        activity.tvArrivalMusic = null;
        activity.llArrivalMusic = null;
        activity.btnLogOut = null;
        activity.dividerLocation = null;
        activity.tvCancelRegistration = null;
        // Each listener is detached before its reference is dropped, so no clickable view keeps a
        // listener that calls back into the activity.
        notificationView.setOnClickListener(null);
        notificationView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        refreshFrequencyView.setOnClickListener(null);
        refreshFrequencyView = null;
        arrivalRemindView.setOnClickListener(null);
        arrivalRemindView = null;
        arrivalMusicView.setOnClickListener(null);
        arrivalMusicView = null;
        logOutView.setOnClickListener(null);
        logOutView = null;
        cancelRegistrationView.setOnClickListener(null);
        cancelRegistrationView = null;
    }
}
