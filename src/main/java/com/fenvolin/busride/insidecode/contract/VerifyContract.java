/*
 * Declares view, presenter and model roles for checking a code against an svUserId. The model
 * answers through an AccountCodeCallback. The view has only success and failure handlers, and
 * neither takes a message.
 */
package com.fenvolin.busride.insidecode.contract;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface VerifyContract {
    interface View2 extends LoadingView {
        void handleSuc();

        void handleFail();
    }

    interface Presenter extends Detachable {
        void verify(String svUserId, String code);
    }

    interface Model {

        void requestVerify(String svUserId, String code, AccountCodeCallback listener);
    }
}
