/*
 * Declares presenter, model and view roles for an open result: the presenter queries by user id
 * and app key, the model submits with user and account ids or loads a status through two listener
 * adapters, and the view gets success or failure.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface OpenResultContract {

    interface OpenResultPresenter extends Detachable {

        void queryOpenResult(String userId, String appKey);

    }

    interface OpenResultModel {

        void submitOpenResult(String userId, String accountId, AccountCodeListenerAdapter listener);

        void loadOpenStatus(RidingCodeListenerAdapter listener);
    }

    interface OpenResultView extends LoadingView {

        void handleSuc();

        void handleFail();

    }
}
