/*
 * Shows one tab of coupons in a pull-to-refresh list with paging, and loads the first page lazily,
 * only once the view exists and the tab is visible. The presenter is asked for data by city app
 * key and by the coupon type from the arguments, and a refresh flag chooses between replacing and
 * appending. The presenter answers through showDataOrNoData and the load-more flags. Tapping the
 * empty-state view retries the first page.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.adapter.coupon.CouponCenterAdapter;
import com.fenvolin.busride.insidecode.contract.coupon.CouponCenterContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;
import com.fenvolin.busride.insidecode.presenter.coupon.CouponCenterPresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        CouponCenterContract.CouponCenterListView {

    public static final String EXTRA_COUPON_TYPE = "extra_coupon_type";
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_today_no_data)
    LinearLayout mLlNoData;

    CouponCenterAdapter mAdapter;
    CouponCenterContract.CouponCenterView mPresenter;
    Unbinder unbinder;

    private Paginate mPaginate;
    private boolean isLoadingMore;
    private boolean hasLoadedAllItems;
    /**
     * Coupon type read from the arguments and sent with every request.
     */
    private int type = 0;

    /**
     * Both flags must be true for lazyLoad to run, and they are cleared together once it does.
     */
    private boolean isInitView = false;
    private boolean isVisible = false;

    @Override
    protected void initData() {
        // initData runs after initView in onCreateView, so isInitView is already true here; the
        // load happens now only if the tab became visible first.
        type = getArguments().getInt(EXTRA_COUPON_TYPE, 0);
        isCanLoadData();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        // The returned unbinder is kept so onDestroy can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new CouponCenterPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CouponCenterAdapter(getAttachActivity(), new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initPaginate();
        mLlNoData.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showLoading();
                mPresenter.onCouponStatusChanged(BusRideHelper.getCityAppKey(), type, true);
            }
        });
        isInitView = true;
    }

    private void isCanLoadData() {
        if (!isInitView) {
            return;
        }
        // Example: if the tab is shown before its view exists, isVisible is set and initData then
        // loads. If the view is ready first, loading waits for setUserVisibleHint(true).
        // Afterwards both flags are false, so later visibility changes never reload.
        if (isVisible) {
            lazyLoad();
            //防止重复加载数据
            isInitView = false;
            isVisible = false;
        }
    }

    private void lazyLoad() {
        showLoading();
        mPresenter.onCouponStatusChanged(BusRideHelper.getCityAppKey(), type, true);
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_coupon_center;
    }

    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }

    private void initPaginate() {
        if (mPaginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // false asks for the next page to be appended rather than replacing the list.
                    mPresenter.onCouponStatusChanged(BusRideHelper.getCityAppKey(), type, false);
                }

                @Override
                public boolean isLoading() {
                    return isLoadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    return hasLoadedAllItems;
                }
            };
            // Threshold 1 triggers onLoadMore when the last item comes within one position of the
            // end.
            mPaginate = Paginate.with(mRecyclerView, callbacks).setLoadingTriggerThreshold(1).build();
            mPaginate.setHasMoreDataToLoad(false);
        }
    }

    /**
     * Pull-to-refresh reloads the first page, and dismissRefresh stops the spinner afterwards.
     */
    @Override
    public void onRefresh() {
        mPresenter.onCouponStatusChanged(BusRideHelper.getCityAppKey(), type, true);
    }

    @Override
    public void startLoadMore() {
        isLoadingMore = true;
    }

    @Override
    public void endLoadMore() {
        isLoadingMore = false;
    }

    public void hasLoadedAllItem(boolean hasLoadedAllItems) {
        this.hasLoadedAllItems = hasLoadedAllItems;
    }

    @Override
    public void showDataOrNoData(List<CouponCenterItem> data, boolean isRefresh) {
        // Ten or more items means another page may exist: e.g. 10 items keeps paging open, while 7
        // marks everything loaded.
        if (data != null && data.size() >= 10) {
            hasLoadedAllItem(false);
        } else {
            hasLoadedAllItem(true);
        }

        List<CouponCenterItem> tempItem = new ArrayList<>();
        // A null list is treated as empty, and a copy is what goes to the adapter.
        tempItem.addAll(data == null ? new ArrayList<>() : data);
        // An empty result on refresh swaps the list for the empty view. An empty result on
        // load-more only shows a toast and keeps the list.
        if (tempItem.size() == 0 && isRefresh) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            return;
        } else if (tempItem.size() == 0) {
            ToastHelper.showShortMessage(mContext, "没有更多啦！！！");
            return;
        }

        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mLlNoData.setVisibility(View.GONE);
        // Refresh clears and replaces the adapter data, while paging appends.
        if (isRefresh) {
            mAdapter.clearList();
            mAdapter.setData(tempItem);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.addData(tempItem);
        }
    }

    @Override
    public void dismissRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden tab only clears the flag; a visible one tries the lazy load.
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }
    }
}
