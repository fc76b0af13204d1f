/*
 * Shows a paged list of ConfigBlock items with pull-to-refresh and load-on-scroll. Loading is
 * driven by the presenter. setRefreshEnabled(true) is used for the initial load and for a swipe,
 * and setRefreshEnabled(false) when Paginate reaches the list end. The presenter calls back into
 * this view to toggle the loading flag, deliver a page, and dismiss the refresh spinner and
 * loading dialog. Paginate polls isLoadingMore and hasLoadedAllItems to decide whether to ask for
 * another page.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.BenefitHotEventAdapter;
import com.fenvolin.busride.launcher.contract.RefreshContract;
import com.fenvolin.busride.launcher.presenter.ConfigBlockPresenter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class BenefitHotEventActivity extends BaseActivity implements RefreshContract.RefreshView {

    private Paginate mPaginate;
    private RefreshContract.RefreshCallback mPresenter;

    /**
     * Read by Paginate through isLoading. Only startLoadMore and endLoadMore change it, and both
     * are called by the presenter.
     */
    private boolean isLoadingMore;
    /**
     * Set from the size of each delivered page and read by Paginate through hasLoadedAllItems.
     */
    private boolean hasLoadedAllItems;
    private RecyclerView mRv;
    private BenefitHotEventAdapter mAdapter;
    private SwipeRefreshLayout mSrf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this view before the layout exists. Its first request is only made
        // later, in initData.
        mPresenter = new ConfigBlockPresenter(this);
        setContentView(R.layout.activity_benefit_rv_common);
        initView();
        // Runs after initView so the adapter and refresh layout exist before any response arrives.
        initData();
    }


    private void initData() {
        showLoading();
        mPresenter.setRefreshEnabled(true);
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    private void initView() {
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setHasFixedSize(true);
        mAdapter = new BenefitHotEventAdapter(this);
        mRv.setAdapter(mAdapter);

        mSrf = findViewById(R.id.srf);
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe asks for the first page again, and showDataOrNoData then replaces the
                // adapter data.
                mPresenter.setRefreshEnabled(true);
            }
        });
        initPaginate();
    }

    private void initPaginate() {
        if (null == mPaginate) {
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
            // A threshold of 0 triggers onLoadMore only when the last item becomes visible.
            mPaginate = Paginate.with(mRv, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .build();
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

    /**
     * A plain public setter, not part of the view contract, so any caller can force the
     * end-of-list state.
     */
    public void hasLoadedAllItem(boolean has) {
        this.hasLoadedAllItems = has;
    }

    @Override
    public void showDataOrNoData(List<ConfigBlock> data, boolean isFirstPage) {

        // A page of 10 or more items means more may follow. For example, 10 items keep paging on,
        // while 7 items or null stop it. A final page of exactly 10 causes one extra request.
        if (null != data && data.size() >= 10) {
            hasLoadedAllItem(false);
        } else {
            hasLoadedAllItem(true);
        }

        // The adapter gets its own copy, and null becomes an empty list.
        List<ConfigBlock> dataTemp = new ArrayList<>();
        dataTemp.addAll(null == data ? new ArrayList<>() : data);

        // A first page replaces everything and redraws the whole list. Later pages are appended
        // through addData.
        if (isFirstPage) {
            mAdapter.setData(dataTemp);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.addData(dataTemp);
        }
    }

    @Override
    public void dismissRefresh() {
        mSrf.setRefreshing(false);
    }
}
