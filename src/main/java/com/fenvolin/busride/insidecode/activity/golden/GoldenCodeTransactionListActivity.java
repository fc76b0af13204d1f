/*
 * Shows the user's transactions as a paged list with pull-to-refresh and load-more on scroll.
 * mData mixes transaction entries with a "footer" string kept at the end while the next page
 * loads. onResume, the refresh listener and the scroll listener all request page mPageNum of
 * PAGE_SIZE items from the presenter. setTransactionList takes each reply: it advances the page,
 * drops the footer, clears the list after a reset and appends the new entries. mLoading and
 * mHasMoreData keep the scroll listener from firing while a request is in flight or after the last
 * page.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goldencode.lib.model.body.PaymentOrderBody;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.GoldenCodeTransactionAdapter;
import com.fenvolin.busride.insidecode.contract.TransactionContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.TransactionListPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.ArrayList;
import java.util.List;

public class GoldenCodeTransactionListActivity extends BaseActivity implements TransactionContract.View2 {

    @BindView(806289757)
    RecyclerView rvTransactionList;
    @BindView(806289756)
    SwipeRefreshLayout swipeRefreshLayout;

    private String mUserId;
    private String mOrgCode;
    private GoldenCodeTransactionAdapter mAdapter;
    /**
     * One-based number of the next page to request; it moves forward only when a reply arrives in
     * setTransactionList.
     */
    private int mPageNum = 1;
    private List<Object> mData = new ArrayList<>();

    private static final int PAGE_SIZE = 20;
    private TransactionContract.Presenter mPresenter = new TransactionListPresenter(this);
    private boolean mHasMoreData = true;
    /**
     * Starts true so the scroll listener requests nothing before the first reply.
     */
    private boolean mLoading = true;
    private static final String TAG = GoldenCodeTransactionListActivity.class.getSimpleName();
    /**
     * When true, the next reply replaces the list instead of being appended to it.
     */
    private boolean mFirstTimeLoad = true;

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mAdapter = new GoldenCodeTransactionAdapter(GoldenCodeTransactionListActivity.this, mData);
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem usedCard = BusRideHelper.getUsedCard(this);
        if (usedCard != null) {
            mOrgCode = usedCard.getCompanyNum();
        }
        rvTransactionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires only when the last item is visible, e.g. itemCount 20 and last visible
                // position 19 gives 20 == 19 + 1.
                if (mHasMoreData && !mLoading && (layoutManager.getItemCount() == layoutManager.findLastVisibleItemPosition() + 1)) {
                    if (mData.size() != 0) {
                        // A footer left from an earlier trigger is removed first, so at most one
                        // sits at the end of the list.
                        if (mData.get(mData.size() - 1).equals("footer")) {
                            mData.remove(mData.size() - 1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mData.add("footer");
                    mAdapter.notifyDataSetChanged();
                    mLoading = true;
                    mPresenter.submitTransactionQuery(mUserId, mOrgCode, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE));
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the reply replaces the list and load-more is allowed again.
                mPageNum = 1;
                mFirstTimeLoad = true;
                mHasMoreData = true;
                swipeRefreshLayout.setRefreshing(true);
                mLoading = true;
                mPresenter.submitTransactionQuery(mUserId, mOrgCode, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE));
            }
        });
        rvTransactionList.setLayoutManager(new LinearLayoutManager(GoldenCodeTransactionListActivity.this));
        rvTransactionList.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return 805568572;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list from page 1, replacing what is shown; mLoading keeps the
        // scroll listener quiet until the result arrives.
        mPageNum = 1;
        mFirstTimeLoad = true;
        mLoading = true;
        showLoading();
        mPresenter.submitTransactionQuery(mUserId, mOrgCode, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE));
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void setTransactionList(PaymentOrderBody result) {
        hideLoading();
        // The page count advances before the result is examined, so the next scroll asks for the
        // following page.
        mPageNum++;
        mLoading = false;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (mData.size() != 0) {
            if (mData.get(mData.size() - 1).equals("footer")) {
                mData.remove(mData.size() - 1);
            }
        }
        // After a reset the old entries are dropped here, once the reply has come in, so the
        // screen keeps the old list until then.
        if (mFirstTimeLoad) {
            if (mData.size() != 0) {
                mData.clear();
            }
            mFirstTimeLoad = false;
        }
        // A page shorter than PAGE_SIZE is taken as the last one. For example, 20 entries keeps
        // load-more on, while 7 or 0 turns it off.
        mHasMoreData = result.getTranInfos().size() >= PAGE_SIZE;
        mData.addAll(result.getTranInfos());
        mAdapter.notifyDataSetChanged();
    }

}
