/*
 * Riding-code contract extended for a card riding screen. The view adds back and action click
 * handlers plus card and app key selection. The list view adds card-list handling and action sheet
 * dialogs, including an error variant, while the presenter adds nothing.
 */
package com.fenvolin.busride.insidecode.contract3;

import android.view.View;

import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;

import java.util.List;

public interface CardRidingContract {

    interface CardRidingView extends RidingCodeContract.RidingCodeView {

        void onBackClick(View v);

        void onActionClick(View v);

        void onSelectCardAppKey(String label);

        void onSelectCard(String cardType, String cardNo);
    }

    interface CardRidingListView extends RidingCodeContract.RidingCodeCardView {
        void handleCardTypeListByCardAppKey(List<CardInfoItem> cardInfoItems);

        void showActionSheetDialog(List<CardInfoItem> cardInfoItemsAppKey);

        void showErrorActionSheetDialog();
    }

    interface CardRidingPresenter extends RidingCodeContract.RidingCodeModel {

    }

}
