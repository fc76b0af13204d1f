/*
 * Declares view, presenter and model roles for showing one card's detail and changing its freeze
 * state. The model fetches detail by user and account ids through an AccountCodeCallback; the view
 * takes an AccountInfoBody, and a success flag once a freeze change ends.
 */
package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.AccountInfoBody;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * @description 卡详情
 */
public interface CardDetailContract {

    interface View2 extends LoadingView {

        void updateCardDetail(AccountInfoBody accountInfoBody);

        void updateFreezeUp(boolean isSuccess);
    }

    interface Presenter extends Detachable {

        void loadCardDetail();

        void updateFreezeState(String cardNo, String freezeFlag);
    }

    interface Model {

        void requestCardDetail(String userId, String accountId, AccountCodeCallback listener);
    }
}
