/*
 * Drives two steps of a recharge flow through UserInfoSource. requestRechargeCode loads the user
 * info, caches it and sends the view to recharge. requestPayResult asks for a recharge code for a
 * card and amount, then shows it. Errors from the code request are forwarded to the view as codes,
 * after the base listener's own handling runs. Both flows drop results once detach has cleared the
 * view.
 */
package com.fenvolin.busride.insidecode.presenter.card;

import android.text.TextUtils;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.account.UserRechargeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.fenvolin.busride.insidecode.model.source.nanning.UserInfoSource;
import com.fenvolin.busride.insidecode.utils.NanningCacheUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.net.ConnectException;

public class UserInfoPresenterImpl implements UserRechargeContract.UserRechargePresenter {

    private static final String TAG = UserInfoPresenterImpl.class.getSimpleName();
    private UserRechargeContract.UserRechargeView view;
    private UserRechargeContract.UserRechargeModel model;

    public UserInfoPresenterImpl(UserRechargeContract.UserRechargeView view) {
        this.view = view;
        model = new UserInfoSource();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void requestPayResult(String cardNo, String payAmount) {
        // A null or empty card number or amount skips the request; the user only sees a short
        // toast, and only if a view exists.
        if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(payAmount)) {
            model.fetchRechargeCode(cardNo, payAmount, new ViewResponseListener(view.getAttachActivity(), view) {
                @Override
                public void onSuccess(Object data) {
                    handleRechargeCode((String) data);
                }

                public void handleRechargeCode(String data) {
                    if (isViewAttached()) {
                        view.showCode(data);
                    }
                }

                @Override
                public void onErrorWithErrCode(String errCode, String errMsg, Throwable error) {
                    // The base handling runs first; then the server's error code, not its message,
                    // is passed to showException.
                    super.onErrorWithErrCode(errCode, errMsg, error);
                    if (isViewAttached()) {
                        view.showException(errCode);
                    }
                }

                @Override
                public void onError(Throwable e, String error) {
                    super.onError(e, error);
                    // Only a ConnectException is mapped to the fixed code "20002"; other
                    // throwables get only the base handling.
                    if (e instanceof ConnectException && isViewAttached()) {
                        view.showException("20002");
                    }
                }
            });
        } else {
            if (view != null) {
                ToastHelper.showShortMessage(view.getAttachActivity(), "生码失败！");
            }
        }
    }

    @Override
    public void requestRechargeCode(String userId) {
        // The view must be attached when this is called, because the listener is built from
        // view.getAttachActivity().
        model.fetchUserInfo(userId, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object data) {
                handleUserInfo((UserInfoResponse) data);
            }

            public void handleUserInfo(UserInfoResponse data) {
                if (isViewAttached()) {
                    // The info is cached before gotoRecharge, so it is already stored when the
                    // next step starts.
                    NanningCacheUtils.saveUserInfo(view.getAttachActivity(), data);
                    view.gotoRecharge(data);
                }
            }
        });
    }

    private boolean isViewAttached() {
        // Checked in every callback, because a response can arrive after detach.
        return view != null && view.getAttachActivity() != null;
    }

}
