/*
 * Links an account-balance screen to the remote client. Each request is skipped when no view is
 * attached. Each successful response reaches the view only if the view and its activity still
 * exist when the callback runs. The view reference is the only shared state, and detach clears it
 * so that late responses are dropped. checkUserInfo also caches the returned user info before
 * asking the view to move on to recharge.
 */
package com.fenvolin.busride.insidecode.presenter.card;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.account.AccountBalanceContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.AccountBalanceResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.fenvolin.busride.insidecode.model.api.remote.NanningClient;
import com.fenvolin.busride.insidecode.utils.NanningCacheUtils;

public class AccountPresenterImpl implements AccountBalanceContract.AccountBalancePresenter {

    private AccountBalanceContract.AccountBalanceView view;

    public AccountPresenterImpl(AccountBalanceContract.AccountBalanceView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // Clearing the reference turns pending callbacks into no-ops, because both handlers check
        // isViewAttached first.
        view = null;
    }

    @Override
    public void loadAccountBalance(String userId) {
        if (view != null) {
            //查询账户余额
            NanningClient.getInstance().getAccountBalance(view.getAttachActivity(), userId, new ViewResponseListener(view.getAttachActivity(), view) {
                @Override
                public void onSuccess(Object data) {
                    handleAccountBalance((AccountBalanceResponse) data);
                }

                public void handleAccountBalance(AccountBalanceResponse data) {
                    // A null balance is ignored, so the view keeps showing its previous value.
                    if (data != null && isViewAttached()) {
                        view.updateAccountBalance(data);
                    }
                }
            });
        }
    }

    @Override
    public void checkUserInfo(String userId) {
        if (view != null) {
            NanningClient.getInstance().getUserInfo(view.getAttachActivity(), userId, new ViewResponseListener(view.getAttachActivity(), view) {
                @Override
                public void onSuccess(Object data) {
                    handleUserInfo((UserInfoResponse) data);
                }

                public void handleUserInfo(UserInfoResponse data) {
                    if (isViewAttached()) {
                        // The cache write comes before gotoRecharge, so anything that reads the
                        // cache after navigation sees this response.
                        NanningCacheUtils.saveUserInfo(view.getAttachActivity(), data);
                        view.gotoRecharge(data);
                    }
                }
            });
        }
    }

    /**
     * True only while both the view and its host activity exist; both callbacks use it.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
