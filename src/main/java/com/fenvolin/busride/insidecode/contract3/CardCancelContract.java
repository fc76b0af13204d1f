/*
 * MVP contract for deregistering a card. The presenter runs the cancellation and reports to a
 * listener. The result view shows loading and then success or failure, and the detachable view can
 * be told to refresh.
 */
package com.fenvolin.busride.insidecode.contract3;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;

public interface CardCancelContract {

    interface CardCancelView extends Detachable {
        void refresh();
    }

    interface CardCancelResultView extends LoadingView {

        void cancelSuccess();

        void cancelFail();

    }

    interface CardCancelPresenter {

        void cancelRegistration(String appKey, String cardType, int direction, ViewResponseListener listener);

    }

}
