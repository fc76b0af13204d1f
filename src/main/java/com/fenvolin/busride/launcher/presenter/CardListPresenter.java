/*
 * Fetches the user's card list through CouponCardApi whenever the view asks for a retry, and hands
 * the result back to the view that created the presenter. The view must also be an Activity,
 * because the constructor casts it and then passes it both to the request and to
 * ResponseErrorListener. On success the loading dialog is dismissed before the list is shown. On
 * error the base listener runs its own handling first, and the view then receives an empty list
 * instead of null.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.launcher.contract.CardListContract;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;

import java.util.ArrayList;
import java.util.List;

public class CardListPresenter implements CardListContract.CardListCallback {

    private CardListContract.CardListView view;
    private Activity activity;

    /**
     * The cast throws ClassCastException if the view is not an Activity.
     */
    public CardListPresenter(CardListContract.CardListView datsrc) {
        this.view = datsrc;
        this.activity = (Activity) datsrc;
    }

    @Override
    public void onRetry() {
        CouponCardApi.getInstance().getCardList(activity, new ResponseErrorListener<List<CardInfoItem>>(activity, view) {
            @Override
            public void onSuccess(List<CardInfoItem> cardInfoList) {
                onCardListLoaded(cardInfoList);
            }

            private void onCardListLoaded(List<CardInfoItem> cardInfoList) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.updateCardList(cardInfoList);
                }
            }

            @Override
            public void onError(Throwable e, String message) {
                super.onError(e, message);
                if (view != null) {
                    // The loading dialog is not dismissed on this path; any closing of it is left
                    // to super.onError.
                    view.updateCardList(new ArrayList<CardInfoItem>());
                }
            }
        });
    }
}
