/*
 * Lists coupon-activity orders in a paging RecyclerView, grouped under year-month header rows.
 * Each onResume and each swipe-to-refresh reloads from the first page with loadOrders(true);
 * Paginate's onLoadMore asks for the next page with loadOrders(false). The presenter reports back
 * through startLoadMore and endLoadMore, showDataOrNoData and dismissRefresh. The isLoadingMore
 * and hasLoadedAllItems flags are shared with Paginate, which polls them to decide whether to
 * start another load.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.coupon.CouponOrderListAdapter;
import com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderListContract;
import com.fenvolin.busride.insidecode.date.DisplayItem;
import com.fenvolin.busride.insidecode.date.YearMonthItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.coupon.ActivityOrderListPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderList;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动中的订单列表页
 */
public class CouponOrderListActivity extends BaseActivity implements ActivityOrderListContract.ActivityOrderListPageView {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mRlEmptyOrder;
    private CouponOrderListAdapter mAdapter;

    private Paginate mPaginate;
    /**
     * Set between startLoadMore and endLoadMore; while true Paginate asks for no further page.
     */
    private boolean isLoadingMore;
    /**
     * Set from each page's size in showDataOrNoData; once true Paginate stops calling onLoadMore.
     */
    private boolean hasLoadedAllItems;

    private ActivityOrderListPresenter mPresenter = new ActivityOrderListPresenter(this);

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the loading view and restarts from the first page on every return to the page.
        showLoading();
        mPresenter.loadOrders(true);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = findViewById(R.id.sr_coupon_order_list_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.loadOrders(true));
        mRlEmptyOrder = findViewById(R.id.rl_coupon_order_list_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_coupon_order_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new CouponOrderListAdapter(this);
        recyclerView.setAdapter(mAdapter);

        initPaginate(recyclerView);
    }

    private void initPaginate(RecyclerView recyclerView) {
        // Null check keeps Paginate from being attached to the list a second time.
        if (mPaginate == null) {
            mPaginate = Paginate.with(recyclerView, new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    mPresenter.loadOrders(false);
                }

                @Override
                public boolean isLoading() {
                    return isLoadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    return hasLoadedAllItems;
                }
            }).setLoadingTriggerThreshold(0)
                    .build();
            // Hides Paginate's loading row until there is data to page through.
            mPaginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_order_list;
    }

    /**
     * 无数据的控制
     *
     * @param isEmpty
     */
    public void setEmptyVisible(boolean isEmpty) {
        mRlEmptyOrder.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void startLoadMore() {
        isLoadingMore = true;
    }

    @Override
    public void endLoadMore() {
        isLoadingMore = false;
    }

    public void hasLoadedAllItem(boolean hasLoadedAllItem) {
        this.hasLoadedAllItems = hasLoadedAllItem;
    }

    @Override
    public void showDataOrNoData(List<ActivityOrderList.RecordsBean> list , boolean isPullRefresh) {
        // Only a full page, PAGE_SIZE records or more, keeps paging on; a short page such as
        // PAGE_SIZE - 1, or a null list, marks everything loaded.
        if (list != null && list.size() >= ActivityOrderListPresenter.PAGE_SIZE) {
            hasLoadedAllItem(false);
        } else {
            hasLoadedAllItem(true);
        }

        List<ActivityOrderList.RecordsBean> adapterData =  list == null ? new ArrayList<>() : list;

        // The adapter gets its own copy instead of the list the presenter passed in.
        adapterData = new ArrayList<>(adapterData);
        // The empty view shows only for an empty first page; an empty load-more page keeps the
        // rows already shown.
        if (adapterData.size() == 0 && isPullRefresh) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
            if (isPullRefresh) {
                mAdapter.clearList();
                // Grouping starts from the adapter's last month after clearing, so a header
                // appears whenever the first order's month differs from it.
                mAdapter.setData(transferData(mAdapter.getLastTime(), adapterData));
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.addData(transferData(mAdapter.getLastTime(), adapterData));
            }
        }
    }

    /**
     * Inserts a YearMonthItem header before each order whose month key differs from the one before
     * it; e.g. keys A, A, B after last key A give order, order, header B, order.
     */
    private List<DisplayItem> transferData(String lastIsoTime, List<ActivityOrderList.RecordsBean> incomeOrderList) {
        List<DisplayItem> result = new ArrayList<>();
        for (ActivityOrderList.RecordsBean order: incomeOrderList) {
            if (!TextUtils.equals(lastIsoTime, order.getYearAndMonthData())) {
                // add YearMonthItem lead
                lastIsoTime = order.getYearAndMonthData();
                result.add(new YearMonthItem(order.getCreateTime()));
            }
            result.add(order);
        }
        return result;
    }

    @Override
    public void dismissRefresh() {
        // Stops the spinner only if a pull refresh is running, so loads from onResume or paging
        // leave it alone.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
