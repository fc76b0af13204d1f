/*
 * Handles balance withdrawal: listing refund channels, checking the balance, and a two-step
 * refund. In that refund, the order from requestRefundOrder supplies the order number and callback
 * URL used by requestWithdraw. All three server results reach the view on the UI thread, each
 * guarded against a view cleared by detach(). The model is a BalanceRefundGateway created in the
 * constructor.
 */
package com.fenvolin.busride.insidecode.presenter;

import com.goldencode.lib.model.vo.RefundChannelListVo;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.RefundContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRefundOrderResponse;
import com.fenvolin.busride.insidecode.model.service.account.BalanceRefundGateway;

public class RefundPresenter implements RefundContract.Presenter {

    private RefundContract.View2 view;

    private RefundContract.Model model;

    public RefundPresenter(RefundContract.View2 withDrawView) {
        view = withDrawView;
        model = new BalanceRefundGateway();
    }

    @Override
    public void loadWithdrawChannels(String userId, String accountId, boolean afterSync, boolean isShowAd) {
        model.requestRefundChannels(userId, accountId, new AccountCodeCallback(view.getAttachActivity(), view, "getRefundChannelList") {
            @Override
            public void onSuccess(String resultCode, String data, Object bodyObj) {
                super.onSuccess(resultCode, data, bodyObj);
                // A payload that is not a RefundChannelListVo is dropped without telling the view.
                if (isViewAttached() && (bodyObj instanceof RefundChannelListVo)) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached())
                            return;
                        view.showWithDrawDialog(((RefundChannelListVo) bodyObj).getBody(), afterSync, isShowAd);
                    });
                }
            }
        });
    }

    @Override
    public void submitRefundOrder(String appKey, String userId, String accountId, String channelId) {
        // userId is not part of the order request; it is kept for the withdraw call that follows.
        model.requestRefundOrder(appKey, accountId, channelId, new ViewResponseListener(view.getAttachActivity(), view) {

            @Override
            public void onSuccess(Object obj) {
                GoldenRefundOrderResponse refundOrderResponse = (GoldenRefundOrderResponse) obj;
                handleRefundOrder(refundOrderResponse);
            }

            public void handleRefundOrder(GoldenRefundOrderResponse refundOrderResponse) {
                // The withdraw request is sent only when the order response reports itself valid
                // and the view is still attached. Otherwise the flow stops here with no view
                // callback.
                if (isViewAttached() && refundOrderResponse.isValid()) {
                    model.requestWithdraw(userId, accountId, channelId, refundOrderResponse.getOrderNo(), refundOrderResponse.getRefundCallbackUrl(),
                            new AccountCodeCallback(view.getAttachActivity(), view, "refundAccountV2") {
                                @Override
                                public void onSuccess(String resultCode, String data, Object obj) {
                                    super.onSuccess(resultCode, data, obj);
                                    if (isViewAttached()) {
                                        view.getAttachActivity().runOnUiThread(() -> {
                                            if (!isViewAttached())
                                                return;
                                            // The withdraw payload is not used; the view only
                                            // learns that the refund succeeded.
                                            view.refundAccountSucc();
                                        });
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void submitRefundAccount(String userId, String accountId) {
        model.requestRefundAccount(userId, accountId, new AccountCodeCallback(view.getAttachActivity(), view, "queryBalance") {
            @Override
            public void onSuccess(String resultCode, String data, Object balance) {
                super.onSuccess(resultCode, data, balance);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached())
                            return;
                        // The balance is shown only when the payload is a String; any other
                        // payload leaves the view unchanged.
                        if (balance instanceof String) {
                            view.updateBalanceView((String) balance);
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
        return (view != null && view.getAttachActivity() != null);
    }

}
