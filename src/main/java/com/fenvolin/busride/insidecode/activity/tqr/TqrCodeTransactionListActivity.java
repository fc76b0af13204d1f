/*
 * Shows the user's transactions as a paged list, 20 per request, with pull-to-refresh and loading
 * of further pages on scroll. mData holds the transaction entries plus, while a page is loading, a
 * trailing "footer" string that the adapter shows as a loading row. onResume, the refresh listener
 * and the scroll listener all call queryTransactions, and each result comes back through
 * setTransactionList. The flags mLoading, mHasMoreData and mFirstTimeLoad decide whether a result
 * replaces or extends the list and whether another request may start.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.TqrCodeTransactionAdapter;
import com.fenvolin.busride.insidecode.contract2.TransactionListContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.TransactionListPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PaymentOrderBody;

public class TqrCodeTransactionListActivity extends BaseActivity implements TransactionListContract.TransactionListView {
    private static final String TAG = TqrCodeTransactionListActivity.class.getSimpleName();
    /**
     * Also the test for the last page: a result with fewer than 20 entries sets mHasMoreData to
     * false.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.rv_transaction_list)
    RecyclerView rvTransactionList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter shares the mData list itself, so every change to mData is followed by
     * notifyDataSetChanged.
     */
    private TqrCodeTransactionAdapter mAdapter;
    /**
     * 页码
     */
    private int mPageNum = 1;
    /**
     * List列表数据
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * 是否有更多数据
     */
    private boolean mHasMoreData = true;
    /**
     * 是否处于加载状态
     */
    private boolean mLoading = true;
    /**
     * 是否为首次加载数据
     */
    private boolean mFirstTimeLoad = true;
    /**
     * P层
     */
    private TransactionListContract.TransactionListPresenter mPresenter = new TransactionListPresenter(this);
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * AppKey
     */
    private String mAppKey;

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
    }

    /**
     * Every resume reloads the list from page 1, replacing what is shown. mLoading is set to true,
     * which keeps the scroll listener quiet until the result arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mHasMoreData is not reset here, unlike in onRefresh.
        mPageNum = 1;
        mFirstTimeLoad = true;
        mLoading = true;
        showLoading();
        mPresenter.queryTransactions(mUserId, mAppKey, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void initView() {
        // Binding has to come first, because the lines below use rvTransactionList and
        // swipeRefreshLayout.
        ButterKnife.bind(this);
        mAdapter = new TqrCodeTransactionAdapter(this, mData);
        mUserId = BusRideHelper.getLoginAccountId(mContext);
        CardInfoItem card = BusRideHelper.getUsedCard(this);
        if (card != null) {
            mAppKey = card.getAppKey();
        }
        rvTransactionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager that is set further down in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 滑动到最后一条且有更多数据、未在加载时，加载下一页
                if (mHasMoreData && !mLoading && layoutManager.getItemCount() == (layoutManager.findLastVisibleItemPosition() + 1)) {
                    // 如果原数据最后一条是"footer"，先移除之
                    if ((mData.size() != 0) && mData.get(mData.size() - 1).equals("footer")) {
                        // An older footer is removed first, so the list never ends with two
                        // loading rows.
                        mData.remove(mData.size() - 1);
                        mAdapter.notifyDataSetChanged();
                    }
                    // 显示加载更多状态条目
                    mData.add("footer");
                    mAdapter.notifyDataSetChanged();
                    // Blocks further scroll requests until setTransactionList clears the flag; if
                    // no result arrives, no more pages are requested.
                    mLoading = true;
                    // mPageNum has already been advanced by the previous result. For example,
                    // after page 1 loads it is 2, so this asks for page 2.
                    mPresenter.queryTransactions(mUserId, mAppKey, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE));
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                mFirstTimeLoad = true;
                // A refresh clears mHasMoreData, so paging resumes even after an earlier short
                // page ended it.
                mHasMoreData = true;
                swipeRefreshLayout.setRefreshing(true);
                mLoading = true;
                mPresenter.queryTransactions(mUserId, mAppKey, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE));
            }
        });
        rvTransactionList.setLayoutManager(new LinearLayoutManager(this));
        rvTransactionList.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transaction_record2;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void setTransactionList(PaymentOrderBody paymentOrderBody) {
        hideLoading();
        mLoading = false;
        // Advanced on every result, including the first: a load from onResume requests page 1 and
        // leaves mPageNum at 2.
        mPageNum++;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // 移除加载更多footer
        if ((mData.size() != 0) && mData.get(mData.size() - 1).equals("footer")) {
            // The footer is dropped before any new entries are added, so it never sits in the
            // middle of the list.
            mData.remove(mData.size() - 1);
        }
        // 如果是第一次初始化加载的时候,将数据清空，防止数据错乱
        if (mFirstTimeLoad) {
            if (mData.size() != 0) {
                // Only a page-1 load (from resume or refresh) clears the old entries, which keeps
                // a reload from appending duplicates.
                mData.clear();
            }
            mFirstTimeLoad = false;
        }
        // 是否有更多数据
        mHasMoreData = paymentOrderBody.getTranInfos().size() >= PAGE_SIZE;
        // 添加数据
        mData.addAll(paymentOrderBody.getTranInfos());
        // mHasMoreData was set from the size of this page. For example, 20 entries keep paging on,
        // while 7 entries stop it, since 7 < 20.
        mAdapter.notifyDataSetChanged();
    }
}
