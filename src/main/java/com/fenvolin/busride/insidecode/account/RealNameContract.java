/*
 * Declares a Detachable presenter that submits a name, id card and type, and a LoadingView view
 * with separate success and failure callbacks; no model role is declared.
 */
package com.fenvolin.busride.insidecode.account;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface RealNameContract {

    interface RealNamePresenter extends Detachable {
        void submitRealName(String userName, String idCard, String type);
    }

    interface RealNameView extends LoadingView {

        void handleRealNameSuc();

        void handleRealNameFailed();
    }
}
