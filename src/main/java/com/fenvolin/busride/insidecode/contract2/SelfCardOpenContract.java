/*
 * Declares presenter, model and view roles for opening a self card. The presenter loads card info
 * by app key and queries or opens by user id and app key, and the model mixes
 * ViewResponseListener, AccountCodeListenerAdapter and RidingCodeListenerAdapter callbacks. The
 * view gets an AccountInfoBody, success or failure, or an e-card status string.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SelfCardOpenResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

public interface SelfCardOpenContract {

    interface SelfCardOpenPresenter extends Detachable {

        void loadSelfCardInfo(String appKey);

        void queryECardInfo(String userId, String appKey);

        void openSelfCard(String userId, String appKey);

    }

    interface SelfCardOpenModel {

        /**
         * Takes only a listener, with no user or account id.
         */
        void loadOpenState(RidingCodeListenerAdapter listener);

        void fetchSelfCardOpen(String appKey, ViewResponseListener<SelfCardOpenResponse> responseListener);

        void requestSelfCardOpen(String userId, String accountId, AccountCodeListenerAdapter listener);

        /**
         * Reports through RidingCodeListenerAdapter, while requestSelfCardOpen uses
         * AccountCodeListenerAdapter. userId comes first in both.
         */
        void requestSelfCardStatus(String userId, String accountId, RidingCodeListenerAdapter listener);

    }

    interface SelfCardOpenView extends LoadingView {

        void handleAccountInfo(AccountInfoBody body);

        void handleOpenSuc();

        void handleOpenFail();

        /**
         * status is a plain String; the contract defines no set of allowed values.
         */
        void handleQueryECardInfo(String status);

    }
}
