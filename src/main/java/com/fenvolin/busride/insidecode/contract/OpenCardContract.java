/*
 * Declares view, presenter and model roles for opening a card account, with a separate verify
 * step. The model mixes two call styles: queryAccountAuth returns a ResultDataInfo directly, while
 * the other requests report later through AccountCodeCallback, ViewResponseListener or
 * RidingCodeCallback. The view either receives account info or ends in handleOpenSuc or
 * handleOpenFail.
 */
package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSyncOpenCardResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;

public interface OpenCardContract {

    interface View2 extends LoadingView {

        void handleAccountInfo(AccountInfoBody body);

        void handleOpenFail();

        void handleOpenSuc();
    }

    interface Presenter extends Detachable {

        /**
         * Opening takes no app key; the verify step takes one.
         */
        void submitOpenCard(String userId, String accountId);

        void submitOpenCardVerify(String userId, String accountId, String appKey);
    }

    interface Model {

        ResultDataInfo queryAccountAuth(String userId, String accountId);

        /**
         * Sends a signed body string for the user; the typed listener receives a
         * GoldenAuthResponse.
         */
        void requestGoldenAuth(String userId, String signBodyData, ViewResponseListener<GoldenAuthResponse> responseListener);

        void requestOpenCard(String userId, String accountId, AccountCodeCallback listener);

        /**
         * Keyed by cardNo and thirdUserId rather than the user and account ids that the other
         * requests use.
         */
        void requestOpenCardSync(String cardNo, String thirdUserId, String appKey, ViewResponseListener<GoldSyncOpenCardResponse> responseListener);

        /**
         * Takes the signParamData and signData pair and answers through RidingCodeCallback, not
         * AccountCodeCallback.
         */
        void requestOpenCardCancel(String signParamData, String signData, RidingCodeCallback ridingCodeCallback);
    }
}
