/*
 * Loads, submits and queries pay ways for an account through a DepositSource model and reports
 * results to a PayWayView on the UI thread. Each method wraps its model call in an
 * AccountCodeListenerAdapter. Each callback calls super.onSuccess first, then checks that the view
 * is still attached before posting to the UI thread and again inside the runnable, so detach
 * silences late callbacks. checkPayWay keeps only channel "1" pay ways, submitPayWay passes the
 * returned data to the view to start payment, and queryPayWay passes account info to the view.
 * None of these methods overrides onFail, so failures are handled by the adapter.
 */
package com.fenvolin.busride.insidecode.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.PayWayContract;
import com.fenvolin.busride.insidecode.model.sdk.DepositSource;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.PayWayBody;
import tqr.ixiaoma.com.sdk.model.vo.PayWayVo;

public class PayWayPresenter implements PayWayContract.PayWayPresenter {

    /**
     * Used only to log unexpected data in checkPayWay.
     */
    private static final String logTag = PayWayPresenter.class.getSimpleName();

    private PayWayContract.PayWayModel model;
    private PayWayContract.PayWayView view;

    public PayWayPresenter(PayWayContract.PayWayView view) {
        this.view = view;
        // Always a DepositSource; every request in this presenter goes through it.
        model = new DepositSource();
    }

    @Override
    public void detach() {
        // Clears the view so that isViewAttached fails for any callback still pending.
        view = null;
    }

    @Override
    public void checkPayWay(String userId, String appKey, boolean isRecharge) {
        // Needs an attached view, since the activity is read when the adapter is built; isRecharge
        // is not used by the request and only travels to the view.
        model.loadPayWays(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "queryPayWay") {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                super.onSuccess(code, msg, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                // Example: bodies with channel ids "1", "2", "1" give a list of
                                // the two "1" entries in their original order.
                                if (data instanceof PayWayVo) {
                                    List<PayWayBody> body = ((PayWayVo) data).getBody();
                                    List<PayWayBody> list = new ArrayList<>();
                                    // only pay ways of channel "1" are offered
                                    for (PayWayBody item : body) {
                                        if (TextUtils.equals(item.getChannelId(), "1")) {
                                            list.add(item);
                                        }
                                    }
                                    view.showPayWayList(list, isRecharge);
                                } else {
                                    // Any other data type is logged and only hides the loading
                                    // indicator; no list is shown.
                                    Log.e(logTag, "queryPayWay: err! not suppose to come here");
                                    view.hideLoading();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void submitPayWay(String userId, String appKey, String tranAmt, String channelId, String returnUrl) {
        // channelId is sent to the model and also passed with the raw response data to gotoPay, so
        // the view knows which channel to pay through.
        model.submitPayWayForm(userId, appKey, tranAmt, channelId, returnUrl, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getCardDeposit") {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                super.onSuccess(code, msg, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                view.gotoPay(channelId, data);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void queryPayWay(String userId, String appKey) {
        // Requested through cancelPayWay; only an AccountInfoBody result reaches
        // handleAccountInfo, and any other result type is ignored.
        model.cancelPayWay(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getAccountInfo") {
            @Override
            public void onSuccess(String code, String msg, Object result) {
                super.onSuccess(code, msg, result);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached() && result instanceof AccountInfoBody) {
                                view.handleAccountInfo((AccountInfoBody) result);
                            }
                        }
                    });
                }
            }
        });
    }

    private boolean isViewAttached() {
        // The same attachment rule as in the card presenter: the view and its activity must both
        // be present.
        return view != null && view.getAttachActivity() != null;
    }
}
