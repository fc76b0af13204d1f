/*
 * Drives a recharge screen through RechargeSource. It loads pay ways, the recharge text for one
 * channel and the current balance, and it submits a recharge order that sends the view to payment.
 * The AccountCodeListenerAdapter callbacks post their work to the UI thread and recheck attachment
 * inside the posted block, since detach() can run before that block executes. loadRechargeAmount
 * instead uses an XiaomaResponseListener and updates the view directly from its callback. Each
 * request reads view.getAttachActivity() when it starts, so calls must be made while a view is
 * attached.
 */
package com.fenvolin.busride.insidecode.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.RechargeAmountContract;
import com.fenvolin.busride.insidecode.model.sdk.RechargeSource;
import com.fenvolin.busride.insidecode.utils.PayUtils2;

import java.util.ArrayList;
import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;
import tqr.ixiaoma.com.sdk.model.vo.PayWayVo;

public class RechargePresenter implements RechargeAmountContract.RechargeAmountPresenter {
    private static final String TAG = RechargePresenter.class.getSimpleName();

    private RechargeAmountContract.RechargeAmountView view;
    private RechargeAmountContract.RechargeAmountModel model;

    public RechargePresenter(RechargeAmountContract.RechargeAmountView rechargeView) {
        view = rechargeView;
        model = new RechargeSource();
    }

    @Override
    public void queryRechargeBalance(String userId, String appKey) {
        // Despite its name, this loads pay ways rather than a balance, and it logs under the tag
        // "queryPayWay".
        model.fetchRechargeBalance(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "queryPayWay") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (body instanceof PayWayVo) {
                            List<PayWayBody> payWayBodyList = ((PayWayVo) body).getBody();

                            List<PayWayBody> list = new ArrayList<PayWayBody>();
                            // Only channel ids "1" and "2" survive, in their original order; an
                            // empty body list still reaches the view as an empty list.
                            for (PayWayBody payWayBody : payWayBodyList) {
                                if (TextUtils.equals(payWayBody.getChannelId(), "1") || TextUtils.equals(payWayBody.getChannelId(), "2")) {
                                    list.add(payWayBody);
                                }
                            }
                            view.showPayWayList(list);
                        } else {
                            // Any body that is not a PayWayVo is logged, and only the loading
                            // indicator is cleared.
                            Log.e(TAG, "queryPayWay: err! not suppose to come here");
                            view.hideLoading();

                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadRechargeAmount(String appKey) {
        model.fetchRechargeAmounts(appKey, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleRechargeAmounts((List<RechargeAmountList>) object);
            }

            @Override
            public void onError(Throwable throwable, String message) {

            }

            public void handleRechargeAmounts(List<RechargeAmountList> response) {
                if (isViewAttached()) {
                    // Scans in order and stops at the first entry whose channel id is 31; if none
                    // matches, the recharge text is left unchanged.
                    for (int i = 0; i < response.size(); i++) {
                        RechargeAmountList bean = response.get(i);
                        if (bean.getChannelId() == 31) {
                            view.updateRechargeText(bean.getShowText(), bean.getTargetUrl());
                            break;
                        }
                    }

                }
            }
        });
    }

    @Override
    public void submitRecharge(String userId, String appKey, String tranAmt, String channelId, String returnUrl) {
        // Analytics are reported before the order request, so they are recorded even when the
        // order later fails.
        PayUtils2.reportPayAnalytics(channelId, tranAmt);
        model.fetchRechargeOrder(userId, appKey, tranAmt, channelId, returnUrl, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "rechargeAccount") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            // The view receives the caller's channelId unchanged together with the
                            // raw order body.
                            view.gotoPay(channelId, body);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void checkRecharge(String userId, String appKey) {
        model.fetchRechargeCheck(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "queryBalance") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            // Only a String body updates the balance; a body of any other type is
                            // dropped without telling the view.
                            if (body instanceof String) {
                                String balance = (String) body;
                                view.updateBalance(balance);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Both a non-null view and its activity are required, because every UI update goes through the
     * activity's runOnUiThread.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

    @Override
    public void detach() {
        view = null;
    }

}
