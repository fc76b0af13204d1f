/*
 * Shows the logged-in user's recharge and withdraw records for the card in use as a paged list,
 * with pull-to-refresh and load-more on reaching the bottom. Each request asks for page mPageNum
 * with PAGE_SIZE rows; a successful response increments the page and appends, and a page shorter
 * than PAGE_SIZE ends paging. mData mixes record objects with a "footer" string marker shown while
 * the next page loads, and every response or failure removes it. mLoading blocks overlapping
 * requests, and mFirstTimeLoad makes the next response replace the list instead of appending.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.TqrCodeBalanceListAdapter;
import com.fenvolin.busride.insidecode.contract2.BalanceUpdateContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.presenter2.BalanceDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.RechargeAndWithdrawBody;

public class TqrCodeBalanceDetailActivity extends BaseActivity implements
    BalanceUpdateContract.BalanceUpdateView {

  @BindView(R.id.rv_balance_list)
  RecyclerView rvBalanceList;
  @BindView(R.id.ll_balance_empty)
  LinearLayout llBalanceEmpty;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  private static final int PAGE_SIZE = 20;
  /**
   * Set false when a page comes back short; only pull-to-refresh sets it true again.
   */
  private boolean mHasMoreData = true;
  /**
   * Starts true so scroll events before the first response cannot fire a second request.
   */
  private boolean mLoading = true;
  private String mUserId;
  private String mAppKey;
  /**
   * When true, the next successful response clears mData before adding rows; set at start and on
   * refresh.
   */
  private boolean mFirstTimeLoad = true;
  private BalanceUpdateContract.BalanceUpdatePresenter mPresenter = new BalanceDetailPresenterImpl(
      this);


  @Override
  protected Detachable bindPresenter() {
    // The same presenter instance used for requests is handed to the base class.
    return mPresenter;
  }

  @Override
  protected void initData() {
    // Requests the page in mPageNum with no extra filters, using mUserId and mAppKey as set in
    // initView.
    mPresenter.rechargeBalance(mUserId, mAppKey, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE),
        null, null, null);
    mLoading = true;

  }

  /**
   * Next page to request, starting at 1 and advanced only by a successful response.
   */
  private int mPageNum = 1;

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    CardInfoItem card = BusRideHelper.getUsedCard(this);
    if(card!=null){
      // mAppKey stays null when no card is in use.
      mAppKey= card.getAppKey();
    }
    rvBalanceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // True when the last visible position is the final item; for example, 20 items with
        // position 19 visible.
        boolean isBottom =
            layoutManager.getItemCount() == layoutManager.findLastVisibleItemPosition() + 1;
        if (mHasMoreData && !mLoading && isBottom) {

          // Any existing footer is removed first so the list never ends with two footers.
          if (mData.size() != 0
              && mData.get(mData.size() - 1).equals("footer")) {
            mData.remove(mData.size() - 1);
            mAdapter.notifyDataSetChanged();
          }
          mData.add("footer");
          mAdapter.notifyDataSetChanged();

          ///有更多数据
          mLoading = true;
          mPresenter.rechargeBalance(mUserId, mAppKey, String.valueOf(mPageNum), String.valueOf(PAGE_SIZE),
              null, null, null);
        }
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh resets paging but keeps the old rows on screen until the response clears them.
        mPageNum = 1;
        mFirstTimeLoad = true;
        mHasMoreData = true;
        swipeRefreshLayout.setRefreshing(true);
        mLoading = true;
        mPresenter.rechargeBalance(mUserId, mAppKey,  String.valueOf(mPageNum), String.valueOf(PAGE_SIZE),
            null, null, null);
      }
    });
    mUserId = BusRideHelper.getLoginAccountId(mContext);
    mAdapter = new TqrCodeBalanceListAdapter(this, mData);
    rvBalanceList.setLayoutManager(new LinearLayoutManager(this));
    rvBalanceList.setAdapter(mAdapter);
    showLoading();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.tqr_activity_balance_detail;
  }

  @Override
  public Activity getAttachActivity() {
    return this;
  }

  private List<Object> mData = new ArrayList<>();
  private TqrCodeBalanceListAdapter mAdapter;

  @Override
  public void updateBalanceList(RechargeAndWithdrawBody rechargeAndWithdrawBody) {
    // Trace: a first page of 20 gives mPageNum 2, replaces the list and keeps paging on; a next
    // page of 7 appends to 27 rows and stops paging.
    mLoading = false;
    mPageNum++;
    hideLoading();
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
    // The footer is removed before clearing or appending so it never ends up between record rows.
    if (mData.size() != 0 && mData.get(mData.size() - 1).equals("footer")) {// 移除加载更多的footer
      mData.remove(mData.size() - 1);
    }
    if (mFirstTimeLoad) {
      if (mData.size() != 0) {
        mData.clear();
      }
      mFirstTimeLoad = false;
    }
    // A page of exactly 20 keeps paging on; if the following page is empty, paging stops then.
    if (rechargeAndWithdrawBody.getRechargeInfos().size() < PAGE_SIZE) {
      mHasMoreData = false;
    }
    mData.addAll(rechargeAndWithdrawBody.getRechargeInfos());
    if (mData.size() == 0) {
      // Hiding the swipe layout for an empty list also hides its pull-to-refresh.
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
    // On failure, the list and the page number are left unchanged; loading may start again.
    mLoading = false;
    hideLoading();
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
    // Removing the footer lets the next scroll to the bottom add a fresh one and retry the same
    // page.
    if (mData.size() != 0 && mData.get(mData.size() - 1).equals("footer")) {
      mData.remove(mData.size() - 1);
      mAdapter.notifyDataSetChanged();
    }
    ToastHelper.showShortMessage(this, "获取失败");
  }


}
