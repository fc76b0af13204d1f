/*
 * Shows a paged, pull-to-refresh list of special cards whose data comes from SpecialCardPresenter,
 * which calls back through the SpecialCardView methods implemented here. The presenter is asked
 * with setRefreshEnabled(true) when the page is created and when it is swiped, and with false from
 * Paginate's onLoadMore. Paginate asks isLoadingMore, set by startLoadMore and endLoadMore, and
 * hasLoadedAllItems, set by showDataOrNoData. showDataOrNoData also replaces or appends adapter
 * data and switches between the list and the empty view.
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
import com.fenvolin.busride.launcher.contract.SpecialCardContract;
import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;
import com.fenvolin.busride.launcher.presenter.SpecialCardPresenter;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权卡列表页面
 */
public class SpecialCardsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SpecialCardContract.SpecialCardView {

    private SwipeRefreshLayout mSrf;
    private RecyclerView mRv;
    private RelativeLayout mRlEmpty;
    private CardPacketAdapter mAdapter;
    private SpecialCardContract.SpecialCardCallback mPresenter;

    // 分页视图的支持
    private boolean hasLoadedAllItems;
    private boolean isLoadingMore;
    private Paginate mPaginate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_packe_child);
        // The presenter receives this activity as its view before the views exist. The loading
        // shown below is hidden when the presenter calls dismissLoadingDialog.
        mPresenter = new SpecialCardPresenter(this);
        initView();
        showLoading();
        mPresenter.setRefreshEnabled(true);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRv = (RecyclerView) findViewById(R.id.rv_my_card_packet_child);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list. All data arrives later through showDataOrNoData.
        mAdapter = new CardPacketAdapter(this, new ArrayList<>());
        mRv.setAdapter(mAdapter);
        mSrf = (SwipeRefreshLayout) findViewById(R.id.srf_my_card_packet);
        mSrf.setOnRefreshListener(this);
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_no_data_my_card_packet_child);
        initPaginate();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    private void initPaginate() {
        // The null check builds Paginate only once, so a repeated call does not attach a second
        // pager to the RecyclerView.
        if (mPaginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // 加载更多
                    mPresenter.setRefreshEnabled(false);
                }

                @Override
                public boolean isLoading() {
                    // 上一次加载是否已经启动并且尚未完成
                    return isLoadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    // 是否加载完所有的项目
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

    public void hasLoadedAllItem(boolean hasLoadedAllItems) {
        this.hasLoadedAllItems = hasLoadedAllItems;
    }

    @Override
    public void showDataOrNoData(List<CardPacketSpecialCardNew> list, boolean isRefresh) {
        // A full page means more pages may follow. For example, with a page count of 10, ten items
        // keep paging on, while seven items or a null list mark everything as loaded.
        if (list != null && list.size() >= mPresenter.getPageCount()) {
            hasLoadedAllItem(false);
        } else {
            hasLoadedAllItem(true);
        }
        List<CardPacketSpecialCardNew> dataList = new ArrayList<>();
        dataList.addAll(list != null ? list : new ArrayList<>());
        if (isRefresh) {
            mAdapter.clearList();
            // A refresh replaces the adapter contents, and any other load appends to them. Copying
            // into a CardItemData list works because the special card type is accepted as
            // CardItemData.
            mAdapter.setData(new ArrayList<CardItemData>(dataList));
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.addData(new ArrayList<CardItemData>(dataList));
        }
        // The empty check uses the adapter's total count, so an empty later page does not hide
        // items that are already shown.
        boolean showEmpty = mAdapter.getItemCount() == 0;
        setEmptyVisible(showEmpty);
    }

    @Override
    public void dismissRefresh() {
        if (mSrf.isRefreshing()) {
            mSrf.setRefreshing(false);
        }
    }

    /**
     * The empty view and the swipe layout are shown as opposites: exactly one of them is visible
     * at any time.
     */
    public void setEmptyVisible(boolean visible) {
        mRlEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSrf.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        mPresenter.setRefreshEnabled(true);
    }
}
