/*
 * Binds CouponCenterActivity's title bar, tab indicator and pager from `source`, and nulls them in
 * `unbind`. Each lookup throws if the id is missing or the type differs. `unbind` may run only
 * once.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;
import com.fenvolin.busride.insidecode.widget.tabsindicator.TabsIndicator;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  private CouponCenterActivity target;

  @UiThread
  public CouponCenterActivity_ViewBinding(CouponCenterActivity target, View source) {
    this.target = target;

    // The layout views must really be CommonTitleBar and TabsIndicator instances, or the cast
    // fails with this description.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_common_title_bar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mTabsIndicator = Utils.findRequiredViewAsType(source, R.id.tabs_indicator, "field 'mTabsIndicator'", TabsIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeat call throws above.
    this.target = null;

    target.mCommonTitleBar = null;
    target.mTabsIndicator = null;
    target.mViewPager = null;
  }
}
