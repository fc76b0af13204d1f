/*
 * Loads an activity order's price into a detail page and runs the order's payment. payOrder
 * fetches order data from the CouponRecordGateway model. For channel "3" it starts a gateway
 * payment, whose callback forwards the result to the page's gotoGoldenPay. For any other channel
 * it hands the data to gotoGoldenPay directly. detach clears the shared view reference, so
 * callbacks check isViewAttached before they touch the page.
 */
package com.fenvolin.busride.insidecode.presenter.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.internal.LinkedTreeMap;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderDetailContract;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderDetailsResponse;
import com.fenvolin.busride.insidecode.model.service.coupon.CouponRecordGateway;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.PayTypeMapper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

public class ActivityOrderDetailPresenter implements ActivityOrderDetailContract.ActivityOrderDetailView {
    private ActivityOrderDetailContract.ActivityOrderDetailPageView view;
    private ActivityOrderDetailContract.ActivityOrderDetailPresenter model;
    private Context context;

    public ActivityOrderDetailPresenter(ActivityOrderDetailContract.ActivityOrderDetailPageView view) {
        this.view = view;
        this.model = new CouponRecordGateway();
        // Kept as the application context, not the activity, so toasts and account lookups still
        // work after the page is gone.
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * The result arrives in handleOrderDetail, which hides loading and passes a non-null response
     * to the page. A null response only clears loading.
     */
    public void loadOrderDetail(String orderId) {
        view.showLoading();
        model.queryActivityOrderPrice(BusRideHelper.getCityAppKey(), orderId,
                new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object t) {
                        handleOrderDetail((ActivityOrderDetailsResponse) t);
                    }

                    public void handleOrderDetail(ActivityOrderDetailsResponse response) {
                            if (isViewAttached()) {
                                view.hideLoading();
                                if (response != null) {
                                    view.updateCouponOrderDetail(response);
                                }
                            }
                    }
                });
    }

    /**
     * channel "3" builds a gateway payment from the returned map, and any other value passes the
     * raw result to gotoGoldenPay. channel must be non-null, because equals is called on it.
     */
    public void payOrder(String channel, String orderId, String channelCode) {
        view.showLoading();
        model.queryActivityOrderDetail(orderId, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                if (!isViewAttached()) {
                    return;
                }
                if (channel.equals("3")) {
                    // The result is read as a Gson LinkedTreeMap. gatewayOrderNo and tranAmt must
                    // both be present, because toString is called on each value.
                    LinkedTreeMap<Object, Object> data = (LinkedTreeMap<Object, Object>) obj;
                    // The mapped pay type picks the branch in createOrderPayment, and the order id
                    // passed here is empty.
                    createOrderPayment(data.get("gatewayOrderNo").toString(), data.get("tranAmt").toString(), "", PayTypeMapper.toPlatformPayType(channelCode));
                } else {
                    view.gotoGoldenPay(channelCode, obj);
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
                // The toast uses the application context, so it runs even when the page is
                // detached. Only hiding the loading state needs the page.
                ToastHelper.showLongMessage(context, msg);
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }

    /**
     * Returns without a request when the gateway number or the amount is empty, and the loading
     * state stays shown. The codes "1", "2" and "6" each call a different model method, and "6"
     * also passes a callback URL built from the page's activity. Other codes do nothing.
     */
    private void createOrderPayment(String gatewayOrderNo, String tranAmt, String orderId, String channelCode) {
        if (TextUtils.isEmpty(gatewayOrderNo) ||
                TextUtils.isEmpty(tranAmt)) {
            return;
        }
        switch (channelCode) {
            case "1":
                model.requestOrderRefund(BusRideHelper.getLoginAccountId(context), orderId, gatewayOrderNo,
                        tranAmt, createPayCallback(channelCode));
                break;
            case "2":
                model.cancelActivityOrder(BusRideHelper.getLoginAccountId(context), orderId, gatewayOrderNo,
                        tranAmt, createPayCallback(channelCode));
                break;
            case "6":
                model.requestOrderRefundWithChannel(BusRideHelper.getLoginAccountId(context), orderId, gatewayOrderNo,
                        tranAmt, BusRideHelper.getCmbPayCallbackUrl(view.getAttachActivity()), createPayCallback(channelCode));
                break;
            default:
                break;
        }
    }

    /**
     * On success the data goes to gotoGoldenPay on the UI thread. Attachment is checked again
     * inside the runnable because the page can detach before it runs. On failure a short toast is
     * shown.
     */
    private AccountCodeCallback createPayCallback(String channelCode) {
        return new AccountCodeCallback(view.getAttachActivity(), view, "" + channelCode) {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                super.onSuccess(code, msg, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.gotoGoldenPay(channelCode, data);
                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                if (isViewAttached()) {
                    showPayErrorToast();
                }
            }
        };
    }

    private void showPayErrorToast() {
        view.getAttachActivity().runOnUiThread(() -> {
            if (isViewAttached()) {
                ToastHelper.showShortMessage(context, "");
            }
        });
    }
}
