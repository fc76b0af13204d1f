/*
 * Shows the home message list from MessagePresenter. It loads once on creation, again on each
 * pull-to-refresh (passing true), and again on every new intent. Each result replaces the whole
 * list. An adapter observer then switches between the list and the no-data layout, depending on
 * whether any items remain. On destroy the activity posts a read_message event and unbinds the
 * presenter.
 */
package com.fenvolin.busride.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.NoticationAdapter;
import com.fenvolin.busride.launcher.contract.MessageContract;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticationListActivity extends BaseActivity implements MessageContract.MessageView {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoticationAdapter mNoticeMessageAdapter;
    private MessagePresenter mNoticeMessagePresenter;
    /**
     * This list is shared with the adapter and is only changed in place (clear, then addAll), so
     * the adapter keeps seeing the same instance.
     */
    private List<HomeMessage> homeMessages = new ArrayList<>();
    private LinearLayout mLlNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be bound before initViews, because initViews already calls
        // loadMessages.
        mNoticeMessagePresenter = new MessagePresenter();
        mNoticeMessagePresenter.bindView(this);
        setContentView(R.layout.activity_notice_message_list);
        initViews();
    }

    private void initViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNoticeMessageAdapter = new NoticationAdapter(this, homeMessages);
        mLlNoData = findViewById(R.id.ll_nodata);
        mRecyclerView.setAdapter(mNoticeMessageAdapter);
        mNoticeMessagePresenter.loadMessages(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNoticeMessagePresenter.loadMessages(true);
            }
        });
        // onChanged runs after notifyDataSetChanged in showDataOrNoData. For example, 0 items
        // hides the refresh layout and shows the no-data layout, while 3 items does the reverse.
        mNoticeMessageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                boolean isShowNoDataLayout = mNoticeMessageAdapter.getItemCount() == 0;
                mSwipeRefreshLayout.setVisibility(isShowNoDataLayout ? View.GONE : View.VISIBLE);
                mLlNoData.setVisibility(isShowNoDataLayout ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent before the list reloads.
        setIntent(intent);
        mNoticeMessagePresenter.loadMessages(false);
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void showDataOrNoData(List<HomeMessage> homeMessages, boolean hasLoadedAllItems) {
        this.homeMessages.clear();
        this.homeMessages.addAll(homeMessages);
        mNoticeMessageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // read_message is posted before the presenter is unbound.
        EventBus.getDefault().post(new EventBusNotifyEvent("read_message"));
        mNoticeMessagePresenter.unbindView();
        super.onDestroy();
    }

    @Override
    public void dismissLoadingDialog() {
        // Stops the pull-to-refresh spinner as well as the base loading indicator, since either
        // kind of load may be running.
        mSwipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }
}
