/*
 * Shows the user's coupons in a RecyclerView with pull-to-refresh and paging on scroll. The
 * presenter does the loading: setRefreshEnabled(true) asks for the first page on create and on
 * pull-down, and the Paginate callback passes false when the list reaches its end. The presenter
 * answers through the view methods. It toggles isLoadingMore around a load and hands each page to
 * showDataOrNoData, which judges from the page size whether more remain and shows the empty view
 * when the adapter holds nothing.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;
import com.fenvolin.busride.launcher.adpter.CardPacketAdapter;
import com.fenvolin.busride.launcher.contract.CardPacketCouponContract;
import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;
import com.fenvolin.busride.launcher.presenter.CouponListPresenter;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CardPacketCouponContract.CardPacketCouponView {

    private CardPacketAdapter mAdapter;
    private Paginate mPaginate;
    private RelativeLayout mRlEmpty;
    private RecyclerView mRv;
    private SwipeRefreshLayout mSrf;
    private CardPacketCouponContract.CardPacketCouponCallback mPresenter;
    /**
     * Read by Paginate's isLoading; while true no further onLoadMore fires. Changed only by
     * startLoadMore and endLoadMore.
     */
    private boolean isLoadingMore;
    /**
     * Set by showDataOrNoData from each page's size; once true, Paginate stops asking for more
     * pages.
     */
    private boolean hasLoadedAllItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardpacket_coupon);

        mPresenter = new CouponListPresenter(this);
        initView();

        showLoading();

        /**
         * 初始化第一页
         */
        mPresenter.setRefreshEnabled(true);
    }


    private void initView() {
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardPacketAdapter(this, new ArrayList<CardItemData>());
        mRv.setAdapter(mAdapter);

        mSrf = findViewById(R.id.srf);
        mSrf.setOnRefreshListener(this);

        mRlEmpty = findViewById(R.id.rl_empty);

        initPaginate();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    private void initPaginate() {
        if (mPaginate == null) {
            final Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // Passing false asks the presenter for the following page rather than the
                    // first.
                    mPresenter.setRefreshEnabled(false);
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
            // A threshold of 0 fires onLoadMore only when the last item comes into view.
            mPaginate = Paginate.with(mRv, callbacks).setLoadingTriggerThreshold(0).build();
            mPaginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void startLoadMore() {
        isLoadingMore = true;
    }

    @Override
    public void endLoadMore() {
        isLoadingMore = false;
    }

    public void hasLoadedAllItem(boolean loadedAllItem) {
        hasLoadedAllItems = loadedAllItem;
    }

    @Override
    public void showDataOrNoData(List<CardPacketCouponNew> data, boolean isRefresh) {

        // A full page means more may follow. With getPageCount() of 10, a page of 10 keeps paging
        // on, while 7 items or a null list mark everything as loaded.
        if (data != null && data.size() >= mPresenter.getPageCount()) {
            hasLoadedAllItem(false);
        } else {
            hasLoadedAllItem(true);
        }

        // A null page becomes an empty list, so the adapter calls below never get null.
        List<CardPacketCouponNew> list = new ArrayList<>();
        list.addAll(data == null ? new ArrayList<CardPacketCouponNew>() : data);

        // A refresh replaces the adapter contents; a load-more appends to them.
        if (isRefresh) {
            mAdapter.clearList();
            mAdapter.setData(new ArrayList<CardItemData>(list));
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.addData(new ArrayList<CardItemData>(list));
        }
        // Judged on the adapter's total, not on this page, so an empty later page does not hide
        // rows already shown.
        setEmptyVisible(mAdapter.getItemCount() == 0);
    }

    @Override
    public void dismissRefresh() {
        if (mSrf.isRefreshing()) {
            mSrf.setRefreshing(false);
        }
    }

    /**
     * 设置空view是否可见
     */
    public void setEmptyVisible(boolean isVisible) {
        // The two views are exclusive: while the empty view shows, the SwipeRefreshLayout is gone,
        // so pull-down refresh cannot be reached from it.
        mRlEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mSrf.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        /**
         * 下拉刷新
         */
        mPresenter.setRefreshEnabled(true);
    }
}
