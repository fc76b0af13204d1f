/*
 * Shows a coupon screen as a list of three items (city header, banner, coupon activities) that
 * reloads on first display, on pull-to-refresh and when a city-switch event arrives on the event
 * bus. Each reload calls the presenter's onSelectCoupon(1) and then onRetry(). The presenter
 * answers through the view callbacks below, which update the adapter and stop the refresh spinner.
 * A result with a non-empty equity list also opens a new-user dialog. The event handler uses the
 * adapter built in onViewCreated, and event-bus registration lasts from onCreate to onDestroy.
 */
package com.fenvolin.busride.launcher.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.CouponRecyclerViewAdapter;
import com.fenvolin.busride.launcher.contract.CouponContract;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.model.couponrv.HeadItemViewData;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.CouponActivityResponse;
import com.fenvolin.busride.launcher.presenter.CouponPresenter2;
import com.fenvolin.busride.launcher.util.DialogFactory;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeYdBannerViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends AnalyticsStayTimeFragment implements CouponContract.CouponResultView {
    private static final String TAG = com.fenvolin.busride.launcher.fragment.CouponFragment.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AUProgressDialog mProgressDialog;
    private CouponRecyclerViewAdapter mAdapter;
    private CouponContract.CouponCallback mPresenter;
    /**
     * Built lazily by showNewUserEventDialog and set back to null when either dialog button closes
     * it, so the next result builds a fresh dialog from its own equity entries; while it is
     * non-null, later results only show it again.
     */
    private Dialog mEventDialog;
    /**
     * City name for the list header, read from saved prefs in onCreate with the router default as
     * fallback, and replaced by each city-switch event.
     */
    private String mCityName;

    public CouponFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are an empty bundle; the fragment takes all its data from prefs and the presenter.
     */
    public static com.fenvolin.busride.launcher.fragment.CouponFragment newInstance() {
        Bundle args = new Bundle();
        com.fenvolin.busride.launcher.fragment.CouponFragment fragment = new com.fenvolin.busride.launcher.fragment.CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One progress dialog is reused by showLoading and dismissLoadingDialog; it cannot be
        // dismissed by touching outside it.
        mProgressDialog = new AUProgressDialog(getActivity());
        mProgressDialog.setMessage("");
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The presenter receives this fragment as the view it reports results back to.
        mPresenter = new CouponPresenter2(this);
        // Registering here and unregistering in onDestroy lets city-switch events arrive even
        // while the fragment is paused or hidden.
        EventBus.getDefault().register(this);
        CityInfo cityInfo = LauncherPrefs.getCityInfo(getActivity());
        if(cityInfo==null){
            cityInfo = PageRouter.defaultCityInfo();
        }
        mCityName = cityInfo.getCity();
    }

    /**
     * Runs on the main thread because it changes the adapter; only the "switch_city_suc" action is
     * handled, and its payload is cast to CityInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        if (TextUtils.equals(event.getAction(), "switch_city_suc")) {
            CityInfo cityInfo = (CityInfo) event.getObj();
            mCityName = cityInfo.getCity();
            HeadItemViewData data = new HeadItemViewData();
            data.setCityName(mCityName);
            mAdapter.updateHeadView(data);
            // Requests page 1 again for the new city, the same two calls as the first load and
            // pull-to-refresh.
            mPresenter.onSelectCoupon(1);
            mPresenter.onRetry();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipeRefreshLayout);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Pull-to-refresh restarts from page 1; the spinner is stopped in getCouponSuc or
        // getCouponFail.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onSelectCoupon(1);
                mPresenter.onRetry();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Turning off change animations stops header, banner and coupon items from cross-fading
        // when they are updated in place.
        itemAnimator.setSupportsChangeAnimations(false);
        mAdapter = new CouponRecyclerViewAdapter(getActivity());
        // The adapter is seeded with placeholders in a fixed order (header with the current city,
        // empty banner, empty coupon response), and the update calls below refresh their contents.
        HeadItemViewData headItemViewData = new HeadItemViewData();
        headItemViewData.setCityName(mCityName);
        mAdapter.addItem(headItemViewData);
        CouponBannerData couponBannerData = new CouponBannerData();
        mAdapter.addItem(couponBannerData);
        CouponActivityResponse couponResponse = new CouponActivityResponse();
        mAdapter.addItem(couponResponse);
        mRecyclerView.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached, so the callbacks have a list
        // to update.
        mPresenter.onSelectCoupon(1);
        mPresenter.onRetry();
    }


    private void showNewUserEventDialog(List<CouponActivityResponse.EquityListBean> equityList){
        if(mEventDialog == null) {
            View view = View.inflate(getActivity(), R.layout.dialog_new_user_event, null);
            mEventDialog = DialogFactory.wrapViewInDialog(getActivity(), view);
            mEventDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = mEventDialog.getWindow().getAttributes();
            // The dialog window is fixed at 270 by 392 dp, converted to pixels for this screen.
            layoutParams.width = DensityUtil.dp2px(getActivity(), 270);
            layoutParams.height = DensityUtil.dp2px(getActivity(), 392);
            TextView discount0TextView = (TextView) view.findViewById(R.id.discount_0_tv);
            TextView discount1TextView = (TextView) view.findViewById(R.id.discount_1_tv);
            TextView describe0TextView = (TextView) view.findViewById(R.id.describe_0_tv);
            TextView describe1TextView = (TextView) view.findViewById(R.id.describe_1_tv);
            // With exactly one entry, only the first discount and description pair is shown. With
            // two or more, both pairs show the first two entries and any further entries are
            // ignored. Each discount is the amount divided by 10, followed by 折.
            if(equityList.size()>0 && equityList.size()<2){
                discount0TextView.setVisibility(View.VISIBLE);
                describe0TextView.setVisibility(View.VISIBLE);
                discount1TextView.setVisibility(View.GONE);
                describe1TextView.setVisibility(View.GONE);
                discount0TextView.setText(equityList.get(0).getAmount()/10+"折");
                describe0TextView.setText(equityList.get(0).getCouponName());
            }  if(equityList.size()>1){
                describe0TextView.setVisibility(View.VISIBLE);
                discount1TextView.setVisibility(View.VISIBLE);
                discount0TextView.setVisibility(View.VISIBLE);
                describe1TextView.setVisibility(View.VISIBLE);
                discount0TextView.setText(equityList.get(0).getAmount()/10+"折");
                describe0TextView.setText(equityList.get(0).getCouponName());
                discount1TextView.setText(equityList.get(1).getAmount()/10+"折");
                describe1TextView.setText(equityList.get(1).getCouponName());
            }

            // Both the close and receive buttons only dismiss the dialog and clear the field,
            // which forces a rebuild on the next call.
            view.findViewById(R.id.iv_close).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mEventDialog.dismiss();
                    mEventDialog = null;
                }
            });
            view.findViewById(R.id.btn_receive).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mEventDialog.dismiss();
                    mEventDialog = null;
                }
            });
        }
        // Shows the dialog on every call, whether it was just built or kept from before.
        mEventDialog.show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, under the same class-name key.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        // The page type used for stay-time tracking by the base fragment.
        return AnalyticsPageType.P1_STAY;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        // Static release on the banner view holder, done when this fragment is destroyed.
        HomeYdBannerViewHolder.releaseYdNative();
    }

    public void showLoading() {
        // The guard keeps repeated loading calls from showing an already visible dialog again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void getCouponSuc(CouponActivityResponse activityListResponse) {
        // A null result resets the coupon item to an empty response. A non-null result with no
        // activity list leaves the current coupons unchanged. The spinner stops in every case.
        if (activityListResponse == null) {
            mAdapter.updateCouponData(new CouponActivityResponse());
        } else {
            if (activityListResponse.getActivityList() != null) {
                mAdapter.updateCouponData(activityListResponse);
            }
            if(activityListResponse.getEquityList()!=null && activityListResponse.getEquityList().size()>0){
                showNewUserEventDialog(activityListResponse.getEquityList());
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateBanner(CouponBannerData couponBannerData) {
        mAdapter.updateBanner(couponBannerData);
    }

    @Override
    public void getCouponFail() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the status bar is switched back to light
        // text, the same setting applied in onAttach.
        if (!hidden) {
            StatusBarUtils.setStatusBarDarkTextMode(getActivity(), false);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        StatusBarUtils.setStatusBarDarkTextMode(getActivity(), false);
    }
}
