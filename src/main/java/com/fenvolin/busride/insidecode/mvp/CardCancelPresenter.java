/*
 * Cancels the registration of the card stored as in use and reports the result to a result view.
 * refresh() reads the stored card and sends the login account id with the card's app key and
 * channel id to the service. On success it sets status 1 on the stored card and saves it back.
 * detach() clears the view, and each callback checks isViewAttached() before using it.
 */
package com.fenvolin.busride.insidecode.mvp;

import android.text.TextUtils;

import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.insidecode.contract3.CardCancelContract;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.service.CardSwitchServiceImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

public class CardCancelPresenter implements CardCancelContract.CardCancelView{

    private CardCancelContract.CardCancelResultView view;
    private CardCancelContract.CardCancelPresenter model;

    public CardCancelPresenter(CardCancelContract.CardCancelResultView view) {
        this.view = view;
        this.model = new CardSwitchServiceImpl();
    }

    @Override
    public void refresh() {
        view.showLoading();
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(view.getAttachActivity());
        // A missing card or blank app key fails at once with no network call; loading is hidden
        // only if the view is still attached.
        if(cardInfoItem ==null || TextUtils.isEmpty(cardInfoItem.getAppKey())){
            if(!isViewAttached()) return;
            view.hideLoading();
            view.cancelFail();
            return;
        }
        model.cancelRegistration(BusRideHelper.getLoginAccountId(view.getAttachActivity()), cardInfoItem.getAppKey(), cardInfoItem.getChannelId(), new ViewResponseListener(view.getAttachActivity(),view) {
            @Override
            public void onSuccess(Object data) {
                if(!isViewAttached()) return;
                view.hideLoading();
                // The card is read again here instead of reusing cardInfoItem, and that copy is
                // saved with its new status.
                CardInfoItem used = BusRideHelper.getUsedCard(view.getAttachActivity());
                if(used!=null){
                    used.setCardStatus(1);
                }
                BusRideHelper.saveUsedCard(view.getAttachActivity(),used);
                view.cancelSuccess();
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                if(!isViewAttached()) return;
                view.hideLoading();
                // When offline, only a toast is shown and cancelFail() is not called; any error
                // while connected reaches cancelFail().
                if(!NetStateCheck.isNetworkConnected(view.getAttachActivity())){
                    ToastHelper.showShortMessage(view.getAttachActivity(),"网络似乎出了点问题");
                } else {
                    view.cancelFail();
                }
            }
        });
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() !=null;
    }

    @Override
    public void detach() {
        this.view = null;
    }

}
