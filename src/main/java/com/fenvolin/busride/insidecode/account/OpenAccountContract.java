/*
 * Declares presenter, model and view roles for opening an account: the Detachable presenter takes
 * the form fields, the model sends a request whose String result arrives through a
 * XiaomaResponseListener, and the view gets only a success callback.
 */
package com.fenvolin.busride.insidecode.account;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface OpenAccountContract {

    interface OpenAccountPresenter extends Detachable {
        void openAccount(String userName, String cardNo, String userType, String phone, String cvn, String expireTime);
    }

    interface OpenAccountModel {
        /**
         * The model takes a bankCardNo and no expireTime, while the presenter takes expireTime and
         * no bankCardNo, so the two parameter lists do not map one to one.
         */
        void requestOpenAccount(String userName, String cardNo, String bankCardNo, String userType,String phone, String cvn, XiaomaResponseListener<String> responseListener);
    }
    interface OpenAccountView extends LoadingView {
        void handleOpenSuc();
    }
}
