/*
 * Connects a pay-mode screen to PayWaySource. One call submits a chosen pay mode for a transaction
 * and sends the view to payment; the other loads the available pay ways and shows a filtered list.
 * Each request wraps its callback in an AccountCodeListenerAdapter built from the view's activity,
 * so a view must be attached when a request starts. Results arrive in the adapter's onSuccess
 * after super.onSuccess and are posted to the UI thread. Attachment is checked both before posting
 * and inside the Runnable, because detach() may clear the view in between.
 */
package com.fenvolin.busride.insidecode.presenter2;

import android.text.TextUtils;

import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.PayModeContract;
import com.fenvolin.busride.insidecode.model.sdk.PayWaySource;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;
import tqr.ixiaoma.com.sdk.model.vo.PayWayVo;

public class PaymentPresenter implements PayModeContract.PayModePresenter {

    private PayModeContract.PayModeView view;

    private PayModeContract.PayModeModel model;

    public PaymentPresenter(PayModeContract.PayModeView payModeView) {
        view = payModeView;
        // The model is created here and kept for the presenter's lifetime; detach() drops only the
        // view reference.
        model = new PayWaySource();
    }

    @Override
    public void detach() {
        // Nulling the view makes every later isViewAttached() check fail, so callbacks still in
        // flight stop before touching the screen.
        view = null;
    }

    @Override
    public void submitPayMode(String userId, String appKey, String tranSno, String channelId, String returnUrl) {
        model.submitPayModeForm(userId, appKey, tranSno, channelId, returnUrl, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "againPayment"){
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewAttached()) {
                                return;
                            }

                            // channelId is the caller's own argument, handed back unchanged
                            // together with the raw response body.
                            view.gotoPay(channelId, body);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void checkPayMode(String userId, String appKey, final boolean gotoPay) {
        model.loadPayModes(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "queryPayWay"){
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewAttached()) {
                                return;
                            }

                            if (body instanceof PayWayVo) {
                                List<PayWayBody> payWayBodyList = ((PayWayVo) body).getBody();

                                List<PayWayBody> list = new ArrayList<PayWayBody>();
                                // Keeps entries whose channel id is exactly "1" or "2", in their
                                // original order; for ids "1", "3", "2" the view receives the
                                // first and third entries.
                                for (PayWayBody payWayBody : payWayBodyList) {
                                    if (TextUtils.equals(payWayBody.getChannelId(), "1") || TextUtils.equals(payWayBody.getChannelId(), "2")) {
                                        list.add(payWayBody);
                                    }
                                }
                                // An empty body list still reaches the view as an empty list, and
                                // gotoPay is passed through unchanged from the caller.
                                view.showPayWayList(list, gotoPay);
                            } else {
                                // A body of any other type ends the load without a list, only
                                // clearing the loading state.
                                view.hideLoading();
                            }
                        }
                    });
                }
            }
        });
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
