/*
 * Submits a request through RefundSource. If it succeeds, a second call, loadOpenStatus, runs
 * before success is reported, so handleSuc comes only after both calls succeed. A failure of the
 * first call is reported through handleFail. View updates run on the activity's UI thread, with
 * attachment checked before posting and again inside the Runnable.
 */
package com.fenvolin.busride.insidecode.presenter2;

import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.OpenResultContract;
import com.fenvolin.busride.insidecode.model.sdk.RefundSource;

public class RefundPresenterImpl implements OpenResultContract.OpenResultPresenter {

    private OpenResultContract.OpenResultView view;
    private OpenResultContract.OpenResultModel model;

    public RefundPresenterImpl(OpenResultContract.OpenResultView view) {
        this.view = view;
        model = new RefundSource();
    }

    @Override
    public void queryOpenResult(String userId, String appKey) {
        model.submitOpenResult(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(),
                view, "getRefundAllBackOut") {
            @Override
            public void onFail(String code, String msg) {
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.handleFail();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String code, String msg, Object data) {
                super.onSuccess(code, msg, data);
                if (isViewAttached()) {
                    // The second call is made only while the view is attached. If it fails, only
                    // its adapter's base handling runs, and neither handleSuc nor handleFail is
                    // called.
                    model.loadOpenStatus(new RidingCodeListenerAdapter(view.getAttachActivity(), view, "updateKeyData") {
                        @Override
                        public void onSuccess(String code, String msg, String data) {
                            super.onSuccess(code, msg, data);
                            if (isViewAttached()) {
                                view.getAttachActivity().runOnUiThread(() -> {
                                    if (isViewAttached()) {
                                        view.handleSuc();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }

    private boolean isViewAttached() {
        // Requires both the view and its activity, since either callback may arrive after detach.
        return view != null && view.getAttachActivity() != null;
    }
}
