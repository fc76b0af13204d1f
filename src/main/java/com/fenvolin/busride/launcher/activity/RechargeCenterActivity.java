/*
 * Shows the user's transit cards under two labelled sections. onCreate sets up the list over
 * mData, shows loading and asks CardListPresenter to load. The presenter then calls updateCardList
 * with the cards and dismissLoadingDialog. updateCardList puts cards whose app key matches this
 * app's key first in mBusCardList, notes where the others begin, and convertData turns that split
 * into rows: a label, then either the cards or an empty placeholder, for each section.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.RechargeCenterCardAdapter;
import com.fenvolin.busride.launcher.contract.CardListContract;
import com.fenvolin.busride.launcher.presenter.CardListPresenter;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.cardpackage.CardEmptyItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardLabelItemData;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;

import java.util.ArrayList;
import java.util.List;

public class RechargeCenterActivity extends BaseActivity implements CardListContract.CardListView {

    /**
     * Ordered cards: matching-app cards first, then all others. Duplicates are skipped through
     * contains, which relies on CardInfoItem equality.
     */
    private List<CardInfoItem> mBusCardList = new ArrayList<>();
    /**
     * Rows given to the adapter, mixing labels, empty placeholders and cards. CardInfoItem values
     * are added here as CardItemData.
     */
    private List<CardItemData> mData = new ArrayList<>();
    private RecyclerView mRvBusCardList;
    private RechargeCenterCardAdapter mAdapter;
    private CardListContract.CardListCallback mPresenter;
    private LinearLayout mLlNoData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_center);

        mPresenter = new CardListPresenter(this);
        mAdapter = new RechargeCenterCardAdapter(this, mData);
        mRvBusCardList = (RecyclerView) findViewById(R.id.rv_bus_card_list);
        mRvBusCardList.setLayoutManager(new LinearLayoutManager(this));
        mRvBusCardList.setAdapter(mAdapter);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        // Loading stays visible until the presenter calls dismissLoadingDialog.
        showLoading();
        // The presenter's retry entry point also does the first load.
        mPresenter.onRetry();

    }


    @Override
    public void updateCardList(List<CardInfoItem> cardList) {
        // A null or empty list only toggles the no-data view. The existing rows are left as they
        // are.
        showNoData(cardList == null || cardList.size() == 0);
        if (cardList != null && cardList.size() > 0) {
            // Cards of this app come first, all others after splitPosition
            for (CardInfoItem cardInfoItem : cardList) {
                // TextUtils.equals treats two nulls as equal and a single null as unequal, so a
                // card without an app key matches only if PageRouter also returns null.
                if (TextUtils.equals(cardInfoItem.getAppKey(), PageRouter.getAppKey(LauncherApplicationAgent.getInstance().getApplicationContext()))) {
                    if (mBusCardList.contains(cardInfoItem)) {
                        continue;
                    }
                    mBusCardList.add(cardInfoItem);
                }
            }
            // Everything before this index matches this app. For example, 5 cards with 2 matches
            // give splitPosition 2: indices 0 and 1 are this app's, and 2 to 4 are the others.
            int splitPosition = mBusCardList.size();
            for (CardInfoItem cardInfoItem : cardList) {
                if (!mBusCardList.contains(cardInfoItem)) {
                    mBusCardList.add(cardInfoItem);
                }
            }

            convertData(splitPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * Example: 3 cards with splitPosition 3 produce the first label, the 3 cards, the second
     * label, then an empty placeholder, because no other cards follow.
     */
    private void convertData(int splitPosition) {
        if (mBusCardList == null || mBusCardList.size() == 0) {
            return;
        }
        CardLabelItemData labelItemData = new CardLabelItemData(20, getString(R.string.bus_card_hot));
        mData.add(labelItemData);
        // A section with no cards gets a placeholder row, so its label is never left with nothing
        // beneath it.
        if (splitPosition == 0) {
            CardEmptyItemData emptyItemData = new CardEmptyItemData(17);
            mData.add(emptyItemData);
        } else {
            for (int i = 0; i < splitPosition; i++) {
                CardItemData itemData = mBusCardList.get(i);
                mData.add(itemData);
            }
        }
        CardLabelItemData otherLabelItemData = new CardLabelItemData(21, getString(R.string.bus_card_other));
        mData.add(otherLabelItemData);
        // splitPosition equal to the list size means every card matched, so the second section
        // gets the placeholder.
        if (splitPosition == mBusCardList.size()) {
            CardEmptyItemData emptyItemData = new CardEmptyItemData(17);
            mData.add(emptyItemData);
        } else {
            for (int i = splitPosition; i < mBusCardList.size(); i++) {
                CardItemData itemData = mBusCardList.get(i);
                mData.add(itemData);
            }
        }

    }

    /**
     * The list and the no-data view always take opposite visibility.
     */
    private void showNoData(boolean isShow) {
        mLlNoData.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRvBusCardList.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
