/*
 * Paged list of message details loaded by MsgDetailPresenter. A refresh (true) replaces the list,
 * and a load-more (false) appends to it. Paginate asks for more when scrolling reaches the end,
 * checking isLoadingMore, which the presenter sets through startLoadMore and endLoadMore. It also
 * checks hasLoadedAllItems, which is derived from the size of the last page. An empty refresh
 * switches to the no-data layout.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.NoticeMessageAdapter;
import com.fenvolin.busride.launcher.contract.MsgDetailContract;
import com.fenvolin.busride.launcher.net.model.MsgDetail;
import com.fenvolin.busride.launcher.presenter.MsgDetailPresenter;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeMessageListActivity extends BaseActivity implements MsgDetailContract.MsgDetailView {
    /**
     * A page with fewer than this many items is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NoticeMessageAdapter mNoticeMessageAdapter;
    private MsgDetailPresenter mNoticeMessagePresenter;
    private List<MsgDetail> msgDetailList = new ArrayList<>();
    private Paginate mPaginate;
    private LinearLayout mLlNoData;
    private boolean isLoadingMore;
    private boolean hasLoadedAllItems;
    /**
     * The list size just before an append, used as the start of the inserted range.
     */
    private int preEndIndex;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initViews, which starts the first load.
        mNoticeMessagePresenter = new MsgDetailPresenter(this);
        setContentView(R.layout.activity_notice_message_list);
        initViews();
        // initPaginate comes after initViews because it needs mRecyclerView to be set.
        initPaginate();
    }

    private void initPaginate() {
        // The null check keeps a second call from attaching another Paginate to the same
        // RecyclerView.
        if (mPaginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {

                @Override
                public void onLoadMore() {
                    mNoticeMessagePresenter.loadMsgDetails(false);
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
            mPaginate = Paginate.with(mRecyclerView, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .build();
            // Paginate's has-more flag is set to false here and is not changed anywhere else in
            // this class.
            mPaginate.setHasMoreDataToLoad(false);
        }
    }


    private void initViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNoticeMessageAdapter = new NoticeMessageAdapter(this, msgDetailList);
        mLlNoData = findViewById(R.id.ll_nodata);
        mRecyclerView.setAdapter(mNoticeMessageAdapter);
        // The first load counts as a refresh, so it clears the list and can show the no-data
        // layout.
        mNoticeMessagePresenter.loadMsgDetails(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNoticeMessagePresenter.loadMsgDetails(true);
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showDialog() {
        showLoading();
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
    public void showDataOrNoData(List<MsgDetail> list, boolean isRefresh) {
        // Example: 10 items means more may exist; 7 items or null means all are loaded. A final
        // page of exactly 10 triggers one more load, and that load returns fewer items and sets
        // the flag.
        if (list != null && list.size() >= PAGE_SIZE) {
            hasLoadedAllItem(false);
        } else {
            hasLoadedAllItem(true);
        }
        // On refresh the old items are always cleared, and adapter listeners are told about the
        // change even when the new list is empty.
        if (isRefresh) {//刷新数据
            msgDetailList.clear();
            if (list != null && list.size() > 0) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                msgDetailList.addAll(list);
                mNoticeMessageAdapter.notifyDataSetChanged();
            } else {
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mLlNoData.setVisibility(View.VISIBLE);
                mNoticeMessageAdapter.notifyDataSetChanged();
            }
        } else {//加载更多
            // The old size is captured before addAll, so with 10 existing and 10 new items the
            // range inserted is (10, 10). An empty page changes neither the list nor the layouts.
            preEndIndex = msgDetailList.size();
            if (list != null && list.size() > 0) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                msgDetailList.addAll(list);
                mNoticeMessageAdapter.notifyItemRangeInserted(preEndIndex, list.size());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // read_message is posted on every destroy, whether or not anything was loaded.
        EventBus.getDefault().post(new EventBusNotifyEvent("read_message"));
        super.onDestroy();
    }
}
