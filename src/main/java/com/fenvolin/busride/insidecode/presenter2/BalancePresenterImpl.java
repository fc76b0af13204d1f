/*
 * Runs four BalanceSource calls for the withdrawal screen: loading channel information for a
 * dialog, loading customer pay accounts, querying the balance and submitting a withdrawal. Each
 * view update is posted with runOnUiThread. Attachment is checked before posting and again inside
 * the Runnable, because detach can clear the view in between. A submitted withdrawal is reported
 * as successful only after a second call, loadWithdrawInfo, also succeeds, so refundallSucc
 * follows both requests in that order. The view is the only mutable state the callbacks share.
 */
package com.fenvolin.busride.insidecode.presenter2;

import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.WithdrawContract;
import com.fenvolin.busride.insidecode.model.sdk.BalanceSource;

import java.util.List;

public class BalancePresenterImpl implements WithdrawContract.WithdrawPresenter {

    private WithdrawContract.WithdrawView view;
    private WithdrawContract.WithdrawModel model;

    public BalancePresenterImpl(WithdrawContract.WithdrawView view) {
        this.view = view;
        model = new BalanceSource();
    }

    @Override
    public void confirmWithdraw(String userId, final String appKey, final boolean showDialogAgain,
                                final boolean isWithDraw) {
        // showDialogAgain and isWithDraw play no part in the request; they are carried unchanged
        // to showWithDrawDialog.
        model.cancelRefund(userId, appKey,
                new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getChannelIdInformationList") {
                    @Override
                    public void onFail(String code, String msg) {
                        // Failure gets only the adapter's base handling; the view receives no
                        // call, so no withdrawal dialog opens.
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(String code, String msg, Object data) {
                        super.onSuccess(code, msg, data);
                        if (isViewAttached()) {
                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        // The payload is handed over as a raw List; its element
                                        // type is whatever the source returned.
                                        view.showWithDrawDialog((List) data, showDialogAgain, isWithDraw);
                                    }
                                }
                            });
                        }

                    }
                });
    }

    @Override
    public void submitWithdraw(String userId, String appKey, String userAccount, String
            channelId, String amount) {
        model.submitRefund(userId, appKey, userAccount, channelId, amount,
                new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getRefundall") {
                    @Override
                    public void onFail(String code, String msg) {
                        // As with the channel query, a failed submission reaches only the base
                        // adapter handling.
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(String code, String msg, Object data) {
                        super.onSuccess(code, msg, data);
                        if (isViewAttached()) {
                            // The follow-up call is made only while the view is attached. Its
                            // listener is a RidingCodeListenerAdapter, whose onSuccess receives
                            // String data.
                            model.loadWithdrawInfo(new RidingCodeListenerAdapter(view.getAttachActivity(),
                                    view, "updateKeyData") {
                                @Override
                                public void onSuccess(String code, String msg, String data) {
                                    // Only success is overridden for the second call, so if it
                                    // fails refundallSucc is never called and only the adapter's
                                    // base handling runs.
                                    super.onSuccess(code, msg, data);

                                    if (isViewAttached()) {
                                        view.getAttachActivity().runOnUiThread(() -> {
                                            if (isViewAttached()) {
                                                view.refundallSucc();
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
    public void checkWithdraw(String userId, String appKey, String channelId, final boolean showDialog) {
        // showDialog is not sent with the request; it is passed to updateCustPay on both success
        // and failure.
        model.refundBalance(userId, appKey, channelId,
                new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getCustPayAcctr") {
                    @Override
                    public void onSuccess(String code, String msg, final Object data) {
                        super.onSuccess(code, msg, data);

                        if (isViewAttached()) {
                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        view.updateCustPay((List) data, showDialog);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (isViewAttached()) {
                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        // On failure, updateCustPay receives a null list with the
                                        // same showDialog flag, so one view method handles both
                                        // outcomes.
                                        view.updateCustPay(null, showDialog);
                                    }
                                }
                            });
                        }

                    }
                });
    }

    @Override
    public void queryWithdraw(String userId, String appKey) {
        // Only onSuccess is overridden, so failures get the adapter's base handling and the
        // balance view is left as it was.
        model.queryRefund(userId, appKey,
                new AccountCodeListenerAdapter(view.getAttachActivity(), view, "queryBalance") {
                    @Override
                    public void onSuccess(String code, String msg, Object data) {
                        super.onSuccess(code, msg, data);
                        if (isViewAttached()) {
                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        // A non-String payload, null included, leaves the balance
                                        // view unchanged.
                                        if (data instanceof String) {
                                            view.updateBalanceView((String) data);
                                        }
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
        // Requires both the view and its activity; checked on the callback thread and again on the
        // UI thread.
        return view != null && view.getAttachActivity() != null;
    }

}
