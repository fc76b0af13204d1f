/*
 * Declares a Detachable presenter that takes requests keyed by a type string, and a
 * LoadingView-based view that receives an AccountBalanceResponse or a UserInfoResponse; no model
 * role is declared.
 */
package com.fenvolin.busride.insidecode.account;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.AccountBalanceResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface AccountBalanceContract {

    interface AccountBalancePresenter extends Detachable {
        void loadAccountBalance(String type);

        void checkUserInfo(String type);
    }

    interface AccountBalanceView extends LoadingView {
        void updateAccountBalance(AccountBalanceResponse response);

        void gotoRecharge(UserInfoResponse userInfoResponse);
    }
}
