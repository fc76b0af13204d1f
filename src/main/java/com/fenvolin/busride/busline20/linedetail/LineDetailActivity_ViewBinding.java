/*
 * Connects the line-detail screen's layout to LineDetailActivity. The constructor looks up each
 * required view under the given root, casts it and stores it in the activity's fields. It also
 * gives ten of those views a click listener that forwards to the activity's single onClick(View).
 * The clickable views are kept here as well, so unbind can detach their listeners later. Build it
 * once the layout is in place and call unbind once when the screen goes away; unbind clears every
 * activity field and every listener, and a second call throws.
 */
package com.fenvolin.busride.busline20.linedetail;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.planline.widget.MarqueeTextView;

public class LineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Target of the bindings; set to null by unbind, which is how a repeated unbind is detected.
   */
  private LineDetailActivity activity;

  /**
   * Views that got a click listener, kept only so unbind can remove those listeners; the other
   * bound views carry no listener and need no such cleanup.
   */
  private View backClickView;
  private View switchClickView;
  private View collectClickView;
  private View leftFloatStopClickView;
  private View rightFloatStopClickView;
  private View closeClickView;
  private View errorCorrectionClickView;
  private View refreshClickView;
  private View remindClickView;
  private View takeBusClickView;

  /**
   * Must run on the UI thread with source already holding the inflated layout. Each lookup throws
   * if its id is absent or its view is of the wrong class, and the quoted description goes into
   * that exception's message. A layout missing any one of these ids therefore fails here instead
   * of leaving a null field to fail later.
   */
  @UiThread
  public LineDetailActivity_ViewBinding(LineDetailActivity activity, View source) {
    this.activity = activity;

    // Reused for each clickable view: the same found view is needed both as the cast field value
    // and as the listener holder.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    activity.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    this.backClickView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. Every clickable
    // view calls the same activity.onClick, so the View passed in is the only thing that tells
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Views from here to the next clickable one are only stored; they get no listener, so unbind
    // only has to null their fields.
    activity.mRlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'mRlCard'", RelativeLayout.class);
    activity.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    activity.mTvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'mTvDepartName'", TextView.class);
    activity.mTvArriveName = Utils.findRequiredViewAsType(source, R.id.tv_arrive_name, "field 'mTvArriveName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_switch, "field 'mLlSwitch' and method 'onClick'");
    activity.mLlSwitch = Utils.castView(view, R.id.ll_switch, "field 'mLlSwitch'", LinearLayout.class);
    this.switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mTvRuntime = Utils.findRequiredViewAsType(source, R.id.tv_runtime, "field 'mTvRuntime'", TextView.class);
    // findRequiredView without a type returns a plain View, so no class check is made for this
    // field.
    activity.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    activity.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    activity.mTvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'mTvPrefix'", TextView.class);
    activity.mTvCurrentStop = Utils.findRequiredViewAsType(source, R.id.tv_current_stop, "field 'mTvCurrentStop'", TextView.class);
    activity.mTvSuffix = Utils.findRequiredViewAsType(source, R.id.tv_suffix, "field 'mTvSuffix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    activity.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    this.collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mLlLiveData = Utils.findRequiredViewAsType(source, R.id.ll_live_data, "field 'mLlLiveData'", LinearLayout.class);
    activity.mTvNodataDesc = Utils.findRequiredViewAsType(source, R.id.tv_nodata_desc, "field 'mTvNodataDesc'", TextView.class);
    activity.mIvFirstSignal = Utils.findRequiredViewAsType(source, R.id.iv_first_signal, "field 'mIvFirstSignal'", ImageView.class);
    activity.mLlFirstBus = Utils.findRequiredViewAsType(source, R.id.ll_first_bus, "field 'mLlFirstBus'", LinearLayout.class);
    activity.mTvFirstDistance = Utils.findRequiredViewAsType(source, R.id.tv_first_distance, "field 'mTvFirstDistance'", TextView.class);
    activity.mVFirstDivider = Utils.findRequiredView(source, R.id.v_first_divider, "field 'mVFirstDivider'");
    activity.mTvFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_first_time, "field 'mTvFirstTime'", TextView.class);
    activity.mIvSecondSignal = Utils.findRequiredViewAsType(source, R.id.iv_second_signal, "field 'mIvSecondSignal'", ImageView.class);
    activity.mTvSecondDistance = Utils.findRequiredViewAsType(source, R.id.tv_second_distance, "field 'mTvSecondDistance'", TextView.class);
    activity.mVSecondDivider = Utils.findRequiredView(source, R.id.v_second_divider, "field 'mVSecondDivider'");
    activity.mTvSecondTime = Utils.findRequiredViewAsType(source, R.id.tv_second_time, "field 'mTvSecondTime'", TextView.class);
    activity.mLlSecondBus = Utils.findRequiredViewAsType(source, R.id.ll_second_bus, "field 'mLlSecondBus'", LinearLayout.class);
    activity.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_left_float_stop, "field 'mLlLeftFloatStop' and method 'onClick'");
    activity.mLlLeftFloatStop = Utils.castView(view, R.id.ll_left_float_stop, "field 'mLlLeftFloatStop'", LinearLayout.class);
    this.leftFloatStopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mTvLeftFloatStop = Utils.findRequiredViewAsType(source, R.id.tv_left_float_stop, "field 'mTvLeftFloatStop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right_float_stop, "field 'mLlRightFloatStop' and method 'onClick'");
    activity.mLlRightFloatStop = Utils.castView(view, R.id.ll_right_float_stop, "field 'mLlRightFloatStop'", LinearLayout.class);
    this.rightFloatStopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mTvRightFloatStop = Utils.findRequiredViewAsType(source, R.id.tv_right_float_stop, "field 'mTvRightFloatStop'", TextView.class);
    activity.mLlQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
    // The requested type is MarqueeTextView, so the layout element with this id must be that class
    // or a subclass, or the cast check throws.
    activity.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", MarqueeTextView.class);
    activity.mLlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mLlButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    activity.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    this.closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_error_correction, "field 'mLlErrorCorrection' and method 'onClick'");
    activity.mLlErrorCorrection = Utils.castView(view, R.id.ll_error_correction, "field 'mLlErrorCorrection'", LinearLayout.class);
    this.errorCorrectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh' and method 'onClick'");
    activity.mLlRefresh = Utils.castView(view, R.id.ll_refresh, "field 'mLlRefresh'", LinearLayout.class);
    this.refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'mLlRemind' and method 'onClick'");
    activity.mLlRemind = Utils.castView(view, R.id.ll_remind, "field 'mLlRemind'", LinearLayout.class);
    this.remindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mIvRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'mIvRemind'", ImageView.class);
    activity.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_take_bus, "field 'mLlTakeBus' and method 'onClick'");
    activity.mLlTakeBus = Utils.castView(view, R.id.ll_take_bus, "field 'mLlTakeBus'", LinearLayout.class);
    this.takeBusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor. The activity reference is read and cleared first, so a second call
   * sees null and throws instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    LineDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // From here on, activity code that reads any of these view fields gets null, so nothing should
    // use them after unbind.
    activity.mIvBack = null;
    activity.mRlCard = null;
    activity.mTvLineName = null;
    activity.mTvDepartName = null;
    activity.mTvArriveName = null;
    activity.mLlSwitch = null;
    activity.mTvRuntime = null;
    activity.mVLine = null;
    activity.mTvPrice = null;
    activity.mTvPrefix = null;
    activity.mTvCurrentStop = null;
    activity.mTvSuffix = null;
    activity.mTvCollect = null;
    activity.mLlLiveData = null;
    activity.mTvNodataDesc = null;
    activity.mIvFirstSignal = null;
    activity.mLlFirstBus = null;
    activity.mTvFirstDistance = null;
    activity.mVFirstDivider = null;
    activity.mTvFirstTime = null;
    activity.mIvSecondSignal = null;
    activity.mTvSecondDistance = null;
    activity.mVSecondDivider = null;
    activity.mTvSecondTime = null;
    activity.mLlSecondBus = null;
    activity.mRvList = null;
    activity.mLlLeftFloatStop = null;
    activity.mTvLeftFloatStop = null;
    activity.mLlRightFloatStop = null;
    activity.mTvRightFloatStop = null;
    activity.mLlQuestion = null;
    activity.mTvQuestion = null;
    activity.mLlButtons = null;
    activity.mIvClose = null;
    activity.mLlErrorCorrection = null;
    activity.mLlRefresh = null;
    activity.mIvRefresh = null;
    activity.mLlRemind = null;
    activity.mIvRemind = null;
    activity.mTvRemind = null;
    activity.mLlTakeBus = null;

    // Each anonymous listener holds the activity. Clearing it stops a late click from reaching an
    // activity whose view fields are now null, and it drops the view's hold on the activity.
    this.backClickView.setOnClickListener(null);
    this.backClickView = null;
    this.switchClickView.setOnClickListener(null);
    this.switchClickView = null;
    this.collectClickView.setOnClickListener(null);
    this.collectClickView = null;
    this.leftFloatStopClickView.setOnClickListener(null);
    this.leftFloatStopClickView = null;
    this.rightFloatStopClickView.setOnClickListener(null);
    this.rightFloatStopClickView = null;
    this.closeClickView.setOnClickListener(null);
    this.closeClickView = null;
    this.errorCorrectionClickView.setOnClickListener(null);
    this.errorCorrectionClickView = null;
    this.refreshClickView.setOnClickListener(null);
    this.refreshClickView = null;
    this.remindClickView.setOnClickListener(null);
    this.remindClickView = null;
    this.takeBusClickView.setOnClickListener(null);
    this.takeBusClickView = null;
  }
}
