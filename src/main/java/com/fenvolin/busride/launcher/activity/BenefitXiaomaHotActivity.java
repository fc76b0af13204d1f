/*
 * Shows a scrollable list of ConfigBlock entries that can be pulled to refresh and grows when
 * scrolled to the bottom. The view only holds flags and the adapter; the presenter decides what to
 * fetch. setLoadMoreEnabled(true) is the initial or refresh request, and setLoadMoreEnabled(false)
 * is the next-page request from Paginate. The presenter reports back through startLoadMore and
 * endLoadMore, showDataOrNoData, dismissRefresh and dismissLoadingDialog, and those flags tell
 * Paginate when to stop.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.BenefitXiaomaHotAdapter;
import com.fenvolin.busride.launcher.contract.LoadMoreContract;
import com.fenvolin.busride.launcher.presenter.ConfigBlockAltPresenter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class BenefitXiaomaHotActivity extends BaseActivity implements LoadMoreContract.LoadMoreView {

    private Paginate mPaginate;
    private LoadMoreContract.LoadMoreCallback mPresenter;

    /**
     * Returned to Paginate from isLoading, so it does not fire onLoadMore again while a page
     * request is in flight.
     */
    private boolean isLoadingMore;
    /**
     * Recomputed on every delivered page. Once true, Paginate stops calling onLoadMore until a
     * smaller or larger page changes it.
     */
    private boolean hasLoadedAllItems;
    private RecyclerView mRv;
    private BenefitXiaomaHotAdapter mAdapter;
    private SwipeRefreshLayout mSrf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this view now, but nothing is requested until initData.
        mPresenter = new ConfigBlockAltPresenter(this);
        setContentView(R.layout.activity_benefit_xiaoma_hot);
        initView();
        // Must follow initView, because responses use mAdapter and mSrf.
        initData();
    }


    private void initData() {
        showLoading();
        mPresenter.setLoadMoreEnabled(true);
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    private void initView() {
        mRv = findViewById(R.id.rv_xiaoma_hot);
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setHasFixedSize(true);
        mAdapter = new BenefitXiaomaHotAdapter(this);
        mRv.setAdapter(mAdapter);

        mSrf = findViewById(R.id.srf_xiaoma_hot);
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down repeats the first-page request. The delivered page then overwrites
                // the list.
                mPresenter.setLoadMoreEnabled(true);
            }
        });
        initPaginate();
    }

    private void initPaginate() {
        if (null == mPaginate) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // Reached when the last row scrolls into view, because the trigger threshold
                    // below is 0.
                    mPresenter.setLoadMoreEnabled(false);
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
     * Public but not declared by the contract, so calling it from outside overrides the size-based
     * rule.
     */
    public void hasLoadedAllItem(boolean has) {
        this.hasLoadedAllItems = has;
    }

    @Override
    public void showDataOrNoData(List<ConfigBlock> data, boolean isFirstPage) {

        // 10 is treated as a full page. Fewer than 10 items, or a null list, marks the end. For
        // example, 12 items keep loading, and 3 items stop it.
        if (null != data && data.size() >= 10) {
            hasLoadedAllItem(false);
        } else {
            hasLoadedAllItem(true);
        }

        // The adapter never holds the presenter's list instance, and a null page becomes an empty
        // one.
        List<ConfigBlock> dataTemp = new ArrayList<>();
        dataTemp.addAll(null == data ? new ArrayList<>() : data);

        // The first page resets the adapter and notifies the full data change. Later pages only
        // append.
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
