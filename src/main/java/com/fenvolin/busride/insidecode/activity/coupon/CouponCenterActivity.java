/*
 * Hosts the coupon center as tabbed pages. `initView` binds the views, makes the title bar's right
 * action open the coupon order list, and builds one CouponCenterFragment per entry in the tab
 * title array. A ViewPager shows those fragments through an adapter that reads `mFragments` and
 * `categories` by position. The TabsIndicator follows the pager, and each newly selected page is
 * recorded in `mTabPosition`. `getCouponPopupWindowData` fetches popup data and, when the first
 * entry has an icon URL, loads it with Glide. It shows a full-screen dimmed dialog only after the
 * image arrives.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.mobile.antui.model.ItemCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.fragment.CouponCenterFragment;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPopupResponse;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;
import com.fenvolin.busride.insidecode.widget.PopupDialog;
import com.fenvolin.busride.insidecode.widget.tabsindicator.TabsIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券中心
 */
public class CouponCenterActivity extends BaseActivity {
  @BindView(R.id.layout_common_title_bar)
  CommonTitleBar mCommonTitleBar;
  @BindView(R.id.tabs_indicator)
  TabsIndicator mTabsIndicator;
  @BindView(R.id.vp_pages)
  ViewPager mViewPager;

  /**
   * Starting tab handed to the indicator; later updated on each page selection.
   */
  private int mTabPosition = 0;

  /**
   * Filled once in `initViewPager`, in tab order, so list index equals tab position.
   */
  private List<CouponCenterFragment> mFragments = new ArrayList<>();

  @Override
  protected Detachable bindPresenter() {
    return null;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    initTitle();
    initViewPager();
  }

  private void initViewPager() {
    // Final because the adapter's `getPageTitle` reads it after this method returns.
    final List<ItemCategory> categories = new ArrayList<>();
    String[] titles = getResources().getStringArray(R.array.coupon_center_tab_titles);
    for (int i = 0; i < titles.length; i++) {
      ItemCategory category = new ItemCategory();
      // The index becomes the id as a string; with three titles the ids are "0", "1" and "2".
      category.categoryId = String.valueOf(i);
      category.categoryname = titles[i];
      categories.add(category);

      CouponCenterFragment couponCenterFragment = new CouponCenterFragment();
      Bundle bundle = new Bundle();
      // Each fragment learns its type from its tab index; the third title yields type 2.
      bundle.putInt("extra_coupon_type", i);
      couponCenterFragment.setArguments(bundle);
      mFragments.add(couponCenterFragment);
    }


    // `categories` and `mFragments` are filled in the same loop, so they have equal length and one
    // position indexes both.
    mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public int getCount() {
        return mFragments.size();
      }

      @Override
      public Fragment getItem(int position) {
        return mFragments.get(position);
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return categories.get(position).categoryname;
      }
    });

    // A limit equal to the page count keeps every page alive; with three tabs, all three stay
    // created while the user switches between them.
    mViewPager.setOffscreenPageLimit(mFragments.size());
    mTabsIndicator.setAnimationWithTabChange(true);
    // Called after the adapter is set, so the indicator can read titles and start at
    // `mTabPosition`.
    mTabsIndicator.setViewPager(mTabPosition, mViewPager);
    mTabsIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {
        mTabPosition = position;
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

    });
  }

  private void initTitle() {
    mCommonTitleBar.setRightListener(new MultiClickListener() {
      @Override
      public void onMultiClick(View view) {
        // 进入优惠券订单
        startActivity(new Intent(CouponCenterActivity.this, CouponOrderListActivity.class));
      }
    });
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_coupon_center;
  }

  @Override
  public Activity getAttachActivity() {
    return this;
  }

  private void getCouponPopupWindowData(){
    CouponClient.getInstance().getCouponPopup(new XiaomaResponseListener() {
      @Override
      public void onSuccess(Object o) {
        // The cast assumes the listener delivers a `List<CouponPopupResponse>`; any other type
        // throws ClassCastException here.
        showCouponPopup((List<CouponPopupResponse>) o);
      }

      @Override
      public void onError(Throwable t, String message) {

      }
      public void showCouponPopup(List<CouponPopupResponse> data){
        // A null or empty list shows nothing; otherwise only the first element is used.
        if (data==null || data.isEmpty()){
          return;
        }
        // An entry without an icon URL also means no popup.
        if (TextUtils.isEmpty(data.get(0).getThemeIconUrl())){
          return;
        }

        // The dialog covers the full screen size, dims what is behind it to 0.7, and can be
        // cancelled.
        final PopupDialog dialog = new PopupDialog(
                new PopupDialog.Builder().setContext(CouponCenterActivity.this).setCancelable(true)
                        .setWidth(DeviceParams.screenWidth(CouponCenterActivity.this)).setHeight(DeviceParams.screenHeight(CouponCenterActivity.this)).setDimAmount(CouponCenterActivity.this, 0.7f).setLayoutRes(R.layout.dialog_coupon_popup)
        );
        // The view comes from `dialog_coupon_popup`; tapping the image is the in-dialog way to
        // close it.
        final ImageView view = (ImageView) dialog.findViewById(R.id.iv_popup);
        view.setOnClickListener(new MultiClickListener() {
          @Override
          public void onMultiClick(View view) {
            dialog.dismiss();
          }
        });
        // The dialog is shown only from `onResourceReady`, so if the image never loads the popup
        // never appears.
        Glide.with(CouponCenterActivity.this).load(data.get(0).getThemeIconUrl()).into(new SimpleTarget<GlideDrawable>() {
          @Override
          public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            showThemeIcon(resource, glideAnimation);
          }

          public void showThemeIcon(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            view.setImageDrawable(resource);
            // Anchored to the decor view and centred with zero offset.
            dialog.showAtLocation(CouponCenterActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
          }
        });
      }
    });
  }
}
