/*
 * Loads an account's pay ways and starts a payment through one of them. submitPayWayState fetches
 * the list, keeps the entries with channel id "1", "2" or "6", and shows it. submitPayWay sends
 * the request for the chosen channel, and createPayCallback hands the reply to view.gotoPay. Both
 * callbacks post to the UI thread and recheck the view there, since detach can set it to null in
 * between.
 */
package com.fenvolin.busride.insidecode.presenter;

import android.text.TextUtils;

import com.goldencode.lib.model.body.PayWayBody;
import com.goldencode.lib.model.vo.PayWayVo;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.PayWayContract;
import com.fenvolin.busride.insidecode.model.service.account.PaymentGateway;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PayWayPresenter implements PayWayContract.Presenter {

    /**
     * Set to null by detach; every callback checks it through isViewAttached before use.
     */
    private PayWayContract.View2 view;
    private PayWayContract.Model model;

    public PayWayPresenter(PayWayContract.View2 view) {
        this.view = view;
        this.model = new PaymentGateway();
    }

    @Override
    public void submitPayWayState(String userId, String accountId, boolean showNormalDialog) {
        // onSuccess calls super first and then acts only on a PayWayVo payload; a payload of any
        // other type is ignored.
        model.requestPayWayCancel(userId, accountId, new AccountCodeCallback(view.getAttachActivity(), view, "queryPayWay") {

            @Override
            public void onSuccess(String requestId, String code, Object data) {
                super.onSuccess(requestId, code, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                if (data instanceof PayWayVo) {
                                    List<PayWayBody> body = ((PayWayVo) data).getBody();
                                    // Keep only the supported pay channels
                                    List<PayWayBody> afterFilterList = new ArrayList<>();
                                    // Each entry can match at most one id, so none is added twice
                                    // and the server's order is kept; for example, ids 1, 3, 6
                                    // give a list of the 1 and 6 entries.
                                    for (PayWayBody payWayBody : body) {
                                        if (TextUtils.equals(payWayBody.getChannelId(), "2")) {
                                            afterFilterList.add(payWayBody);
                                        }
                                        if (TextUtils.equals(payWayBody.getChannelId(), "1")) {
                                            afterFilterList.add(payWayBody);
                                        }
                                        if (TextUtils.equals(payWayBody.getChannelId(), "6")) {
                                            afterFilterList.add(payWayBody);
                                        }
                                    }
                                    // showNormalDialog is passed through unchanged from the
                                    // caller.
                                    view.showPayWayList(afterFilterList, showNormalDialog);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void submitPayWay(String channelId, String userId, String tranSno, String returnUrl) {

        // The three ids kept by the list filter each map to a different model request. Any other
        // id only shows a toast, and a null channelId throws from the switch.
        switch (channelId) {
            case "1":
                view.showLoading();
                model.requestPayWays(userId, tranSno, createPayCallback(channelId));
                break;
            case "2":
                view.showLoading();
                model.requestPayWayUpdate(userId, tranSno, createPayCallback(channelId));
                break;
            case "6":
                view.showLoading();
                // This is the only channel whose request also takes returnUrl.
                model.requestPayWayDetail(userId, tranSno, returnUrl, createPayCallback(channelId));
                break;
            default:
                ToastHelper.showShortMessage(view.getAttachActivity(), "暂不支持");
                break;
        }
    }

    /**
     * A new callback is built for each request so it captures the channel id; the reply payload
     * goes to gotoPay without a type check.
     */
    private AccountCodeCallback createPayCallback(String channelId) {
        return new AccountCodeCallback(view.getAttachActivity(), view, "channelId =" + channelId) {
            @Override
            public void onSuccess(String requestId, String code, Object data) {
                super.onSuccess(requestId, code, data);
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
        };
    }

    @Override
    public void detach() {
        view = null;
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
