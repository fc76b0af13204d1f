/*
 * Presenter for the recharge screen. It passes the view's requests to a RechargeGateway model and
 * turns each asynchronous reply into view calls. A pay-way query keeps only the entries for
 * channels "1", "2" and "6". Submitting an order first creates it through requestGoldenRecharge,
 * then picks a follow-up request by channel, and that request's reply reaches view.gotoPay through
 * createPayCallback. Replies can arrive after the screen is gone, so each callback checks
 * isViewAttached, which turns false once detach clears the view. Replies from AccountCodeCallback
 * are posted to the activity's UI thread and checked again there.
 */
package com.fenvolin.busride.insidecode.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.goldencode.lib.model.body.PayWayBody;
import com.goldencode.lib.model.vo.PayWayVo;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.RechargeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRechargeOrderResponse;
import com.fenvolin.busride.insidecode.model.service.account.RechargeGateway;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter implements RechargeContract.Presenter {
    private static final String TAG = RechargePresenter.class.getSimpleName();
    /**
     * Built in the constructor and kept for the presenter's whole life; detach leaves it in place,
     * so requests already sent still complete.
     */
    private RechargeContract.Model model;
    /**
     * Set to null by detach; callbacks read it only after isViewAttached passes.
     */
    private RechargeContract.View2 view;

    public RechargePresenter(RechargeContract.View2 view) {
        this.view = view;
        model = new RechargeGateway();
    }

    /**
     * Sends the order-data request with the log label "queryPayWay". The reply is expected to be a
     * PayWayVo whose body lists the pay ways.
     */
    @Override
    public void submitRechargeAmount(String userId, String accountId) {
        model.requestRechargeOrder(userId, accountId, new AccountCodeCallback(view.getAttachActivity(), view, "queryPayWay") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, final Object qr) {
                super.onSuccess(resultCode, resultMsg, qr);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        // Checked again inside the runnable because detach can run between posting
                        // and running.
                        if (!isViewAttached())
                            return;
                        if (qr instanceof PayWayVo) {
                            List<PayWayBody> body = ((PayWayVo) qr).getBody();
                            List<PayWayBody> lists=new ArrayList<>();
                            // Keeps the list order and drops any entry whose channel id is not
                            // "1", "2" or "6". The three tests compare against different values,
                            // so no entry is added twice.
                            for (PayWayBody payWayBody : body) {
                                if (TextUtils.equals(payWayBody.getChannelId(), "2"))
                                    lists.add(payWayBody);
                                if (TextUtils.equals(payWayBody.getChannelId(), "1"))
                                    lists.add(payWayBody);
                                if (TextUtils.equals(payWayBody.getChannelId(), "6"))
                                    lists.add(payWayBody);
                            }
                            view.showPayWayList(lists);
                        } else {
                            // Any other reply type only ends loading; no list is shown.
                            Log.e(TAG, "queryPayWay: err! not suppose to come here");
                            view.hideLoading();
                        }
                    });
                }
            }

        });
    }

    @Override
    public void submitRechargeOrder(final String appSignKey, final String channelId, final String userId,
                                    final String accountId, final String amount, final String channelExtra, final String cardNo, final String cardType) {
        GoldenCardPrefs.logPayAnalytics(channelId, amount);
        // amount in yuan -> cents, rounded so values like "1.13" are not truncated
        String bizAmount = String.valueOf((int) Math.round(Double.valueOf(amount).doubleValue() * 100.0));
        // For example, amount "12.5" becomes bizAmount "1250". The golden recharge request gets
        // these cents, but the channel requests below still receive the original yuan string.
        model.requestGoldenRecharge(appSignKey, accountId, channelId, bizAmount, cardNo, cardType, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object o) {
                handleRechargeOrder((GoldenRechargeOrderResponse) o);
            }

            public void handleRechargeOrder(GoldenRechargeOrderResponse goldenRechargeOrderResponse) {
                // Stops when the view is gone or the order response reports itself invalid; then
                // no follow-up request is sent and nothing is shown.
                if (!(isViewAttached() && goldenRechargeOrderResponse.isValid())) {
                    return;
                }

                // The channel picks the second step: "1" pays, "2" queries and "6" checks, and
                // only "6" also gets channelExtra. Each step gets the order number, the callback
                // URL and a callback from createPayCallback.
                switch (channelId) {
                    case "1":
                        view.showLoading();
                        model.requestRechargePay(userId, accountId, amount, goldenRechargeOrderResponse.getOrderNo(), goldenRechargeOrderResponse.getPayCallbackUrl(), createPayCallback(channelId));
                        break;
                    case "2":
                        view.showLoading();
                        model.requestRechargeQuery(userId, accountId, amount, goldenRechargeOrderResponse.getOrderNo(), goldenRechargeOrderResponse.getPayCallbackUrl(), createPayCallback(channelId));
                        break;
                    case "6":
                        view.showLoading();
                        model.requestRechargeCheck(userId, accountId, amount, channelExtra, goldenRechargeOrderResponse.getOrderNo(), goldenRechargeOrderResponse.getPayCallbackUrl(), createPayCallback(channelId));
                        break;
                    default:
                        ToastHelper.showShortMessage(view.getAttachActivity(), "");
                        break;
                }
            }

        });
    }

    /**
     * Fetches the amount list and uses only the first entry whose channel id is 4, passing its
     * show text and target URL to the view. If no entry matches, the view is not updated.
     */
    @Override
    public void loadRechargeAmounts(String appKey) {
        model.requestRechargeAmounts(appKey, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleRechargeAmounts((List<RechargeAmountList>) o);
            }

            public void handleRechargeAmounts(List<RechargeAmountList> rechargeAmountList) {
                if (!isViewAttached()) {
                    return;
                }

                for (int i = 0; i < rechargeAmountList.size(); i++) {
                    final RechargeAmountList rechargeAmount = rechargeAmountList.get(i);
                    if (rechargeAmount.getChannelId() == 4) {
                        view.updateRechargeText(rechargeAmount.getShowText(), rechargeAmount.getTargetUrl());
                        break;
                    }
                }
            }

            // Errors are ignored here, so a failed fetch leaves the recharge text unchanged.
            @Override
            public void onError(Throwable e, String msg) {

            }
        });
    }

    /**
     * Builds the callback shared by the three pay channels. The channel id goes into the log label
     * and, together with the reply object, into view.gotoPay on the UI thread.
     */
    private AccountCodeCallback createPayCallback(String channelId) {
        return new AccountCodeCallback(view.getAttachActivity(), view, "rechargeAccount channel = " + channelId) {
            @Override
            public void onSuccess(String resultCode, String resultMsg, final Object qr) {
                super.onSuccess(resultCode, resultMsg, qr);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached())
                            return;
                        view.gotoPay(channelId, qr);
                    });
                }
            }
        };
    }

    /**
     * Cuts the link to the view so that isViewAttached makes replies still in flight do nothing.
     */
    @Override
    public void detach() {
        view = null;
    }

    /**
     * Needs both a view and its activity, because every UI step and post goes through
     * getAttachActivity.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
