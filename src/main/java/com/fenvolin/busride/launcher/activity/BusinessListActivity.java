/*
 * Shows a paged list of business coupons with pull-to-refresh and load-more at the end of the
 * list, driven by a BusinessCouponPresenter that calls back into this view. The first load and
 * every swipe call setRefreshEnabled(true), while the Paginate end-of-list trigger calls
 * setRefreshEnabled(false). The presenter answers through startLoadMore/endLoadMore,
 * showDataOrNoData, dismissRefresh and dismissLoadingDialog. The two boolean flags are shared
 * state that the Paginate callbacks read to decide whether another page may be requested.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.CardPacketAdapter;
import com.fenvolin.busride.launcher.contract.BusinessCouponContract;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;
import com.fenvolin.busride.launcher.net.model.BusinessCoupon;
import com.fenvolin.busride.launcher.presenter.BusinessCouponPresenter;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class BusinessListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BusinessCouponContract.BusinessCouponView {

    private RecyclerView mRv;
    private SwipeRefreshLayout mSrf;
    private RelativeLayout mRlEmpty;
    private BusinessCouponContract.BusinessCouponCallback mPresenter;
    private CardPacketAdapter mAdapter;
    /**
     * Set by startLoadMore and cleared by endLoadMore, and reported to Paginate through isLoading
     * while a page is in flight.
     */
    private boolean isLoadingMore;
    /**
     * Becomes true once a page comes back shorter than the presenter's page count, and is reported
     * to Paginate through hasLoadedAllItems.
     */
    private boolean hasLoadedAllItems;
    private Paginate mPaginate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        mPresenter = new BusinessCouponPresenter(this);
        initView();
        // The spinner started here is hidden when the presenter calls dismissLoadingDialog.
        showLoading();
        mPresenter.setRefreshEnabled(true);
    }

    private void initView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, which showDataOrNoData fills later.
        mAdapter = new CardPacketAdapter(this, new ArrayList<CardItemData>());
        mRv.setAdapter(mAdapter);
        mSrf = (SwipeRefreshLayout) findViewById(R.id.srf);
        mSrf.setOnRefreshListener(this);
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

        initPaginate();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    private void initPaginate() {
        if (mPaginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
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

            // A threshold of 0 means the load-more trigger fires only when the last item is
            // reached, with no look-ahead.
            mPaginate = Paginate.with(mRv, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .build();
            // Starts with no loading row, because the first page comes from the refresh path in
            // onCreate and not from Paginate.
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

    public void hasLoadedAllItem(boolean hasLoadedAllItem) {
        hasLoadedAllItems = hasLoadedAllItem;
    }

    @Override
    public void showDataOrNoData(List<BusinessCoupon> data, boolean isRefresh) {
        // A page shorter than the page size, or no data at all, marks the end. For example, with a
        // page count of 10, a 10-item page leaves more to load, while a 7-item page sets
        // hasLoadedAllItems to true.
        if (data == null || data.size() < mPresenter.getPageCount()) {
            hasLoadedAllItem(true);
        } else {
            hasLoadedAllItem(false);
        }

        List<CardItemData> list = new ArrayList<>();

        // BusinessCoupon items can go into a CardItemData list only because BusinessCoupon is a
        // CardItemData, and a null page becomes an empty list.
        list.addAll(data == null ? new ArrayList<BusinessCoupon>() : data);

        // A refresh replaces the adapter contents, while a load-more page is appended after the
        // existing items.
        if (isRefresh) {
            mAdapter.clearList();
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.addData(list);
        }

        // Visibility is decided on the adapter total, so an empty load-more page that follows
        // earlier pages keeps the list visible.
        setEmptyVisible(mAdapter.getItemCount() == 0);
    }

    @Override
    public void dismissRefresh() {
        if (mSrf.isRefreshing()) {
            mSrf.setRefreshing(false);
        }
    }

    /**
     * The empty view and the refresh layout are exclusive. While the empty view shows, the refresh
     * layout and its list are GONE, so no swipe can start from them.
     */
    public void setEmptyVisible(boolean isVisible) {
        mRlEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mSrf.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onRefresh() {
        mPresenter.setRefreshEnabled(true);
    }

}
