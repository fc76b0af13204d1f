/*
 * Declares a Detachable presenter that loads a bind URL by user name or binds with card details,
 * and a view that opens a web page by URL and runs work on its main thread.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface UnionBindContract {

    interface UnionBindPresenter extends Detachable {
        void loadUnionBindUrl(String userName);

        void bindUnion(String userName, String idCardNo, String phoneNo, String cvv, String expiredDate, String cardNo);
    }

    interface UnionBindView extends LoadingView {

        void jumpUnionBindWebPage(String webUrl);

        void runOnMainThread(Runnable runnable);
    }
}
