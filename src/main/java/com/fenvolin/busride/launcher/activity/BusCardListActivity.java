/*
 * Turns a card list and an activated-card count from the starting intent into one sectioned list.
 * The sections are: an "activated" label, then the first usedCount cards or an empty placeholder;
 * then a "not activated" label, then the remaining cards or a placeholder. The list is assumed to
 * be ordered with activated cards first. The combined items go to CardPacketAdapter in a
 * RecyclerView.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.CardPacketAdapter;
import com.fenvolin.busride.launcher.model.cardpackage.CardEmptyItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;
import com.fenvolin.busride.launcher.model.cardpackage.CardLabelItemData;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;

import java.util.ArrayList;
import java.util.List;

public class BusCardListActivity extends BaseActivity {
    /**
     * Intent extra keys that starting code must use: a parcelable card list and the count of
     * activated cards.
     */
    public static final String CARD_LIST = "card_list";
    public static final String CARD_USED_COUNT = "card_used_count";
    private List<CardInfoItem> mBusCardList;
    /**
     * Holds labels, placeholders and cards in display order. CardInfoItem objects are added here
     * directly, so it is a CardItemData type.
     */
    private List<CardItemData> mData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscard_list);
        mBusCardList = getIntent().getParcelableArrayListExtra(CARD_LIST);
        // Defaults to 0 when absent, which puts every card in the "not activated" section.
        int usedCount = getIntent().getIntExtra(CARD_USED_COUNT, 0);
        convertData(usedCount);
        CardPacketAdapter adapter = new CardPacketAdapter(this, mData);
        RecyclerView mRecyclerView = findViewById(R.id.card_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void convertData(int usedCount) {
        // A missing or empty list leaves mData empty, so not even the section labels appear.
        if (null == mBusCardList || mBusCardList.size() == 0) {
            return;
        }

        CardLabelItemData cardLabelItemData = new CardLabelItemData(20, getString(R.string.activated_card));
        mData.add(cardLabelItemData);

        //已激活的公交卡
        if (usedCount == 0) {
            //没有激活的卡
            mData.add(new CardEmptyItemData(17));
        } else {
            // usedCount must not exceed the list size, or get(i) throws. For example, with 5 cards
            // and usedCount 2, cards 0 and 1 go here and cards 2 to 4 go below.
            for (int i = 0; i < usedCount; i++) {
                mData.add(mBusCardList.get(i));
            }
        }

        CardLabelItemData cardItem2 = new CardLabelItemData(21, getString(R.string.not_activated_card));
        mData.add(cardItem2);

        //未激活的公交卡
        if (usedCount == mBusCardList.size()) {
            //没有未激活的卡，显示空白view
            mData.add(new CardEmptyItemData(17));
        } else {
            for (int i = usedCount; i < mBusCardList.size(); i++) {
                mData.add(mBusCardList.get(i));
            }
        }
    }
}
