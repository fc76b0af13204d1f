/*
 * Shows the user's balance records as a paged list of PAGE_SIZE items per page, queried through
 * the BalanceDetailContract presenter, which answers through updateBalanceList or showFailed. The
 * flags mPageNum, mLoading, mHasMoreData and mFirstTimeLoad are shared by three callers: the first
 * load, the scroll listener that fetches the next page, and pull-to-refresh, which restarts from
 * page 1. While a later page loads, a "footer" string is appended to the same Object list the
 * adapter shows, and both callbacks remove it. Every query passes mUserId and mOrgCode, with null
 * for the last three arguments.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goldencode.lib.model.body.BalanceDetailBody;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.GoldenCodeBalanceListAdapter;
import com.fenvolin.busride.insidecode.contract.BalanceDetailContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.BalanceDetailPresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GoldenCodeBalanceDetailActivity extends BaseActivity implements BalanceDetailContract.View2{

    @BindView(R.id.rv_balance_list)
    RecyclerView rvBalanceList;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_balance_empty)
    LinearLayout llBalanceEmpty;

    private String mUserId;
    private String mOrgCode;
    /**
     * Goes up only on success, so after showFailed the next scroll asks for the same page again.
     */
    private int mPageNum = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Starts true so the scroll listener cannot request a page while the first load is in flight.
     */
    private boolean mLoading = true;
    private boolean mFirstTimeLoad = true;
    private boolean mHasMoreData = true;
    private GoldenCodeBalanceListAdapter mAdapter;
    /**
     * Holds balance records plus at most one trailing "footer" marker string, so it is typed as
     * Object.
     */
    private List<Object> mData = new ArrayList<>();
    private BalanceDetailContract.Presenter mPresenter = new BalanceDetailPresenter(this);

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        mPresenter.queryBalanceDetail(mUserId, mOrgCode, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE), null, null, null);
        mLoading = true;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        CardInfoItem usedCard = BusRideHelper.getUsedCard(this);
        if (usedCard != null) {
            // Without a used card, mOrgCode stays null and is passed to every query that way.
            mOrgCode = usedCard.getCompanyNum();
        }

        rvBalanceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastViewPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Fires when the last item is visible: for example, with 20 items and last visible
                // position 19, 20 == 19 + 1.
                if (mHasMoreData && !mLoading && totalItemCount == lastViewPosition + 1) {
                    if (mData.size() != 0) {
                        // Any stale footer is removed before a new one is added, which keeps at
                        // most one footer at the end of the list.
                        if (mData.get(mData.size() - 1).equals("footer")) {
                            mData.remove(mData.size() - 1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mData.add("footer");
                    mAdapter.notifyDataSetChanged();
                    mLoading = true;
                    mPresenter.queryBalanceDetail(mUserId, mOrgCode, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE), null, null, null);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                // mFirstTimeLoad makes the next success replace the list instead of appending page
                // 1 to the old items.
                mFirstTimeLoad = true;
                mHasMoreData = true;
                swipeRefreshLayout.setRefreshing(true);
                mLoading = true;
                mPresenter.queryBalanceDetail(mUserId, mOrgCode, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE), null, null, null);
            }
        });
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        mAdapter = new GoldenCodeBalanceListAdapter(this, mData);
        rvBalanceList.setLayoutManager(new LinearLayoutManager(this));
        rvBalanceList.setAdapter(mAdapter);
        showLoading();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void updateBalanceList(BalanceDetailBody balanceDetailBody) {
        mLoading = false;
        // The page advances after each success, so the next scroll requests the following page.
        mPageNum++;
        hideLoading();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The footer is removed before the list is cleared or appended to, so records never end up
        // after it.
        if (mData.size() != 0 && mData.get(mData.size() - 1).equals("footer")) {
            mData.remove(mData.size() - 1);
        }
        if (mFirstTimeLoad) {
            if (mData.size() != 0) {
                mData.clear();
            }
            mFirstTimeLoad = false;
        }
        // A short page, such as 7 of 20, marks the end of the data. A full page of exactly 20
        // allows one more fetch, which may return nothing.
        if (balanceDetailBody.getRechargeInfos().size() < PAGE_SIZE) {
            mHasMoreData = false;
        }


        mData.addAll(balanceDetailBody.getRechargeInfos());
        // Emptiness is checked after the merge, so the empty view appears only when there are no
        // records in total, not just when a page adds none.
        if (mData.size() == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            llBalanceEmpty.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            llBalanceEmpty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailed() {
        // Clearing mLoading lets the next scroll retry the same page number.
        mLoading = false;
        hideLoading();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (mData.size() != 0 && mData.get(mData.size() - 1).equals("footer")) {
            mData.remove(mData.size() - 1);
            mAdapter.notifyDataSetChanged();
        }
        ToastHelper.showShortMessage(this, "获取失败");
    }

}
