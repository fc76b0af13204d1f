/*
 * Sends a refund-recall verification request with an identifier and a value, and tells the view
 * whether it succeeded. Both outcomes are posted to the UI thread and dropped if detach() has
 * cleared the view.
 */
package com.fenvolin.busride.insidecode.presenter;

import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.VerifyContract;
import com.fenvolin.busride.insidecode.model.service.account.RefundRecallGateway;

public class RefundRecallPresenter implements VerifyContract.Presenter {

    private VerifyContract.Model model;
    private VerifyContract.View2 view;

    public RefundRecallPresenter(VerifyContract.View2 recallView) {
        view = recallView;
        model = new RefundRecallGateway();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void verify(String identifier, String value) {
        model.requestVerify(identifier, value, new AccountCodeCallback(view.getAttachActivity(), view, "refundRecallAccount") {
            @Override
            public void onFail(String eCode, String message) {
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached())
                            return;
                        view.handleFail();
                    });
                }
            }

            @Override
            public void onSuccess(String resultCode, String data, Object obj) {
                // The base class sees the result first; handleSuc() ignores the payload.
                super.onSuccess(resultCode, data, obj);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached())
                            return;
                        view.handleSuc();
                    });
                }
            }
        });
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }

}
