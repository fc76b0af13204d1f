/*
 * Declares presenter, model and view roles for returning a card: the presenter's request and
 * cancel calls take no arguments, the model submits user id, trade number, an int refund amount
 * and a reason, and the view gets a success callback.
 */
package com.fenvolin.busride.insidecode.authbind;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface ReturnCardContract {

    interface ReturnCardPresenter extends Detachable {
        void requestReturnCard();

        void cancelReturnCard();
    }

    interface ReturnCardModel {
        void submitReturnCard(String userId, String tradeNo, int refundAmount, String refundReason, ViewResponseListener viewResponseListener);
    }

    interface ReturnCardView extends LoadingView {
        void returnCardSuccess();
    }
}
