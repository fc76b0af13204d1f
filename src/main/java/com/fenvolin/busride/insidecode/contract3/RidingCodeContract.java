/*
 * Base contract for riding-code screens, extended by the card, card riding and city card
 * contracts. The view handles selecting and deleting a card item. The card view adds receive-card
 * success and failure on top of LoadingView. The model queries card info and card lists, syncs and
 * authorizes a golden card, requests a riding code, and takes an error callback through
 * setErrorCallback.
 */
package com.fenvolin.busride.insidecode.contract3;

import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;

import java.util.List;

/**
 * Riding Code View's abstract
 */
public interface RidingCodeContract {

    interface RidingCodeView extends Detachable {
        void onCardItemSelected(CardInfoItem item);

        void onCardItemDelete(CardInfoItem item);
    }

    interface RidingCodeCardView extends LoadingView {

        void receiveCardSuccess();

        void receiveCardFail();
    }

    interface RidingCodeModel {

        /**
         * Returns its result directly, while the other model queries report through listeners or
         * callbacks.
         */
        ResultDataInfo queryCardInfo(String appKey);

        void setErrorCallback(RidingCodeListenerAdapter callback);

        void syncGoldRegistration(String cardNo, ViewResponseListener<GoldSynRegistrationResponse> callback);

        void requestRidingCode(String payChannel, String cardNo, OnRidingCodeListener listener);

        void queryCardList(String appKey, String appType, ViewResponseListener<List<CardInfoItem>> listener);

        void authGoldenCard(final String payUrl, String cardNo, ViewResponseListener<GoldenAuthResponse> listener);

    }

}
