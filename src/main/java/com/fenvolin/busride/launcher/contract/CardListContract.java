/*
 * Card list screen: the view receives the cards to display, and the callback lets it request a
 * retry.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.CardInfoItem;

import java.util.List;

public interface CardListContract {
    interface CardListView extends BaseDialog{

        //更新卡列表
        void updateCardList( List<CardInfoItem> data);

    }

    interface CardListCallback {
         void onRetry();

    }
}
