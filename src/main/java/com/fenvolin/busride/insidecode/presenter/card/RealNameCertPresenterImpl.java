/*
 * Sends a real-name certification request for a user's name and ID number. The boolean result
 * becomes either a success call or a failure call on the view. Nothing is sent when no view is
 * attached, and a result that arrives after detach is ignored.
 */
package com.fenvolin.busride.insidecode.presenter.card;

import android.app.Activity;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.account.RealNameContract;
import com.fenvolin.busride.insidecode.model.api.remote.NanningClient;

public class RealNameCertPresenterImpl implements RealNameContract.RealNamePresenter {

    private static final String TAG = RealNameCertPresenterImpl.class.getSimpleName();
    private RealNameContract.RealNameView view;

    public RealNameCertPresenterImpl(RealNameContract.RealNameView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void submitRealName(String userId, String userName, String idCard) {
        if (view != null) {
            // The activity is read once and reused for both the request and its listener.
            Activity activity = view.getAttachActivity();
            NanningClient.getInstance().certify(activity, userId, userName, idCard, new ViewResponseListener(activity, view) {
                @Override
                public void onSuccess(Object data) {
                    handleCertifyResult((Boolean) data);
                }

                public void handleCertifyResult(Boolean data) {
                    if (isViewAttached()) {
                        // true calls handleRealNameSuc and false calls handleRealNameFailed; the
                        // view receives no other outcome from this handler.
                        if (data) {
                            view.handleRealNameSuc();
                        } else {
                            view.handleRealNameFailed();
                        }
                    }
                }
            });
        }
    }

    private boolean isViewAttached() {
        // Requires both the view and its activity, so a result arriving after the screen closes is
        // discarded.
        return view != null && view.getAttachActivity() != null;
    }
}
