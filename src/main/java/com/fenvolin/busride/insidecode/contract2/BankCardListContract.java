/*
 * Declares a Detachable presenter that deletes a bank card by URL and loads the list, and a view
 * that receives UnionBankCard lists and exposes a main-thread runner and an Android Context.
 */
package com.fenvolin.busride.insidecode.contract2;

import android.content.Context;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.model.UnionBankCard;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

public interface BankCardListContract {

    interface BankCardListPresenter extends Detachable {

        void deleteBankCard(String url);

        void loadBankCardList();
    }

    interface BankCardListView extends LoadingView {

        void loadBankCards(List<UnionBankCard> unionBankCardList);

        /**
         * Gives the presenter a way to run work on the view's main thread, which Android requires
         * for UI updates.
         */
        void runOnMainThread(Runnable runnable);

        Context getActivityContext();
    }
}
