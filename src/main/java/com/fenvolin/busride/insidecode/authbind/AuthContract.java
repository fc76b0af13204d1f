/*
 * Declares presenter, model and view roles for authorising and binding by order id: the model
 * looks up an auth URL as a String, then logs in or binds with a token, both reporting a LoginInfo
 * through ViewResponseListener.
 */
package com.fenvolin.busride.insidecode.authbind;

import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface AuthContract {

    interface AuthPresenter extends Detachable {
        void requestAuth(String orderId);

        void requestBind(String orderId);
    }

    interface AuthModel {
        void queryAuthUrl(String orderId, ViewResponseListener<String> responseListener);

        void loginByAuth(String token, ViewResponseListener<LoginInfo> responseListener);

        void bindByAuth(String token, ViewResponseListener<LoginInfo> responseListener);
    }

    interface AuthView extends LoadingView {
        void authEnable();

        @Override
        void hideLoading();

        void authSuccess();

        void showConfirmBindDialog(String realName, String phone);
    }
}
