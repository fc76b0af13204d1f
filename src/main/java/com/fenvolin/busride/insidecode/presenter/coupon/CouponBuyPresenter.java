/*
 * Runs the coupon purchase page. onCouponSelected loads coupon detail, onPayChannelSelected loads
 * sale prices, and submitCouponOrder starts a purchase. Only channel "2" goes on, through a chain
 * of steps: a signed query from the model, then authGoldenCard, then requestCouponPayChannel. Next
 * it saves the returned code user into the stored login account and syncs registration, then calls
 * buyCoupon. Last, payWithGateway runs for the mapped pay type, and its callback opens
 * gotoGoldenPay. The chain stops at a failed step with showPurchaseFailure. detach clears the view
 * reference, so it is checked before page calls.
 */
package com.fenvolin.busride.insidecode.presenter.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.model.info.GCUserInfo;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.contract.coupon.CouponDetailContract;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.BuyCouponResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponDetail;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.service.coupon.MarketTicketGateway;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.PayTypeMapper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponBuyPresenter implements CouponDetailContract.CouponDetailView {

    private static final String TAG = CouponBuyPresenter.class.getSimpleName();
    private CouponDetailContract.CouponDetailPageView view;
    /**
     * Every request on this page goes through this gateway, which the presenter creates itself.
     */
    private CouponDetailContract.CouponDetailPresenter model;
    /**
     * The application context is used for toasts, preferences and the account id, so none of these
     * depend on the page staying alive.
     */
    private Context context;

    public CouponBuyPresenter(CouponDetailContract.CouponDetailPageView view) {
        this.view = view;
        this.model = new MarketTicketGateway();
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onCouponSelected(String couponId) {
        view.showLoading();
        model.queryPayChannelList(BusRideHelper.getCityAppKey(), couponId,
                new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object t) {
                handleCouponDetail((CouponDetail) t);
            }

            public void handleCouponDetail(CouponDetail couponDetail) {
                    if (isViewAttached()) {
                        view.hideLoading();
                        if (couponDetail != null) {
                            view.updateCouponDetail(couponDetail);
                        }
                    }

            }

            @Override
            public void onError(Throwable e, String msg) {
                super.onError(e, msg);
                if (isViewAttached()) {
                    view.showErrorPage();
                }
            }
        });
    }

    @Override
    public void submitCouponOrder(String couponId, int num, int unitCount, String channel, String chargeAmount, String salePrice) {
        view.showLoading();
        switch (channel) {
            case "1":
                view.hideLoading();
                ToastHelper.showShortMessage(context, "");
                break;
            case "2":
                authorizeGoldenAndBuy(couponId, num, unitCount, channel, chargeAmount, salePrice);
                break;
            default:
                view.hideLoading();
                break;
        }
    }

    /**
     * Places the order, then routes by the gateway id in the response. "2" starts payment through
     * payWithGateway, "1" shows a toast, and other ids end there. A null or invalid response, or
     * one without a gateway id, is treated as a purchase failure.
     */
    private void buyCoupon(String couponId, int num, int unitCount, String channel, String salePrice) {
        model.submitCouponOrderAsync(BusRideHelper.getCityAppKey(), couponId, num, unitCount, channel, salePrice,
                new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object t) {
                        handleBuyResponse((BuyCouponResponse) t);
                    }

                    public void handleBuyResponse(BuyCouponResponse buyCouponResponse) {
                            if (isViewAttached()) {
                                if (buyCouponResponse == null || !buyCouponResponse.isValid() || TextUtils.isEmpty(buyCouponResponse.getGatewayId())) {
                                    showPurchaseFailure();
                                    return;
                                }
                                switch (buyCouponResponse.getGatewayId()) {
                                    case "2":
                                        // The channel is mapped by
                                        // PayTypeMapper.toPlatformPayType, and the mapped value
                                        // picks the branch in payWithGateway. The channel argument
                                        // passed is empty.
                                        payWithGateway(buyCouponResponse, "", PayTypeMapper.toPlatformPayType(channel));
                                        break;
                                    case "1":
                                        showErrorToast(buyCouponResponse, PayTypeMapper.toAlternatePayType(channel));
                                        break;
                                    default:
                                        return;
                                }
                            }
                    }
                });
    }

    private void showErrorToast(BuyCouponResponse buyCouponResponse, String bizMsg) {
        ToastHelper.showShortMessage(context, "");
    }

    @Override
    public void onPayChannelSelected(String couponId, String payChannel) {
        view.showLoading();
        model.queryCouponSaleInfo(BusRideHelper.getCityAppKey(), couponId, payChannel,
                new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object t) {
                        handleChannelList((List<CouponPayChannelListItem>) t);
                    }

                    public void handleChannelList(List<CouponPayChannelListItem> list) {
                            if (isViewAttached()) {
                                view.hideLoading();
                                if (list != null && list.size() > 0) {
                                    List<CouponPayChannelListItem> items = new ArrayList<>();
                                    for (CouponPayChannelListItem item : list) {
                                        items.add(item);
                                    }
                                    view.updateSalePriceList(items);
                                }
                            }
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                        super.onError(e, msg);
                        if (isViewAttached()) {
                            view.showPageActionErrorPage(true);
                        }
                    }
                });
    }

    @Override
    public void onCouponQuantityChanged(String num, String couponId) {
        // The price request for a quantity is only sent while the page is attached. Errors are
        // left to ViewResponseListener.
        if (isViewAttached()) {
            model.queryCouponPrice(BusRideHelper.getCityAppKey(), num, couponId, new ViewResponseListener(view.getAttachActivity(), view) {
                @Override
                public void onSuccess(Object t) {
                }
            });
        }
    }

    /**
     * Builds the entry kept in the login account's third-party list. It holds the golden channel
     * constant as its channel id and the code user id from the library's user info.
     */
    private LoginInfo.ThridUserListEntity buildThirdUserEntity(GCUserInfo goldUserInfo) {
        LoginInfo.ThridUserListEntity thridUserListEntity = new LoginInfo.ThridUserListEntity();
        thridUserListEntity.setChannelId(CommonConstant.CHANEL_TYPE_GOLDEN);
        thridUserListEntity.setUserId(goldUserInfo.getCodeUserId());
        return thridUserListEntity;
    }

    /**
     * The first step is synchronous: queryCouponDetail returns the result code and both sign
     * strings directly. A code other than "00000", or an empty sign param or body, ends with
     * showPurchaseFailure and a log line. The result and its code must be non-null, because both
     * are dereferenced.
     */
    private void authorizeGoldenAndBuy(String couponId, int num, int unitCount, String channel, String chargeAmount, String salePrice) {
        String userId = BusRideHelper.getLoginAccountId(context);
        ResultDataInfo resultDataInfo = model.queryCouponDetail(userId);
        String resultCode = resultDataInfo.getResultCode();
        String resultMsg = resultDataInfo.getResultMsg();
        String signParamData = resultDataInfo.getSignParamData();
        String signBodyData = resultDataInfo.getSignBodyData();
        if (!resultCode.equals("00000")) {
            if (isViewAttached()) {
                showPurchaseFailure();
            }
            Log.e(TAG, "resultCode = " + resultCode + " resultMsg = " + resultMsg);
            return;
        }
        if (TextUtils.isEmpty(signParamData) || TextUtils.isEmpty(signBodyData)) {
            if (isViewAttached()) {
                showPurchaseFailure();
            }
            Log.e(TAG, "signParamData = " + signParamData + " signBodyData = " + signBodyData);
            return;
        }
        // signBodyData is sent for authorization. signParamData is kept for the next step, where
        // it is paired with the sign from the auth response.
        model.authGoldenCard(userId, signBodyData, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object o) {
                GoldenAuthResponse authResponse = (GoldenAuthResponse) o;
                handleGoldenAuth(authResponse);
            }

            public void handleGoldenAuth(GoldenAuthResponse authResponse) {
                    // Only a non-null view is needed here, because the RidingCodeCallback below
                    // takes the page's activity.
                    if (view != null) {
                        model.requestCouponPayChannel(signParamData, authResponse.getSign(),
                                new RidingCodeCallback(view.getAttachActivity(), view, "registerGoldenCode") {

                                    @Override
                                    public void onFail(String code, String msg) {
                                        Log.e(TAG, "registerGoldenCode: resultCode = " + code + " resultMsg = " + msg);
                                        if (isViewAttached()) {
                                            showPurchaseFailure();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String code, String msg, Object data) {
                                        super.onSuccess(code, msg, data);
                                        if (isViewAttached()) {
                                            // After the base handling, only a GCUserInfo result
                                            // continues; any other data ends as a purchase
                                            // failure.
                                            if (data instanceof GCUserInfo) {
                                                GCUserInfo goldUserInfo = (GCUserInfo) data;
                                                // Registration sync runs alongside and its outcome
                                                // is only logged, so it neither blocks nor fails the
                                                // purchase.
                                                syncGoldRegistration(goldUserInfo.getCodeUserId());
                                                LoginInfo loginInfo = PrefUtils.getDeviceData(context,
                                                        CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                                                // Add the golden-code user to the saved account unless it is already there
                                                if (loginInfo != null) {
                                                    // The loop stops at the first entry on the golden
                                                    // channel. If a list already holds such an entry, it
                                                    // is left as is even when that entry's user id
                                                    // differs. If the list only holds entries for other
                                                    // channels, the new entry is appended.
                                                    if (loginInfo.getThridUserList() != null) {
                                                        boolean bContain = false;
                                                        for (LoginInfo.ThridUserListEntity user : loginInfo.getThridUserList()) {
                                                            if (CommonConstant.CHANEL_TYPE_GOLDEN.intValue() != user.getChannelId()) {
                                                                continue;
                                                            }
                                                            bContain = true;
                                                            break;
                                                        }
                                                        if (!bContain) {
                                                            LoginInfo.ThridUserListEntity thridUserListEntity = buildThirdUserEntity(goldUserInfo);
                                                            loginInfo.getThridUserList().add(thridUserListEntity);
                                                        }
                                                    } else {
                                                        // A missing list is replaced by a new one that holds
                                                        // just this entry.
                                                        List<LoginInfo.ThridUserListEntity> thridUserList = new ArrayList<>();
                                                        LoginInfo.ThridUserListEntity thridUserListEntity = buildThirdUserEntity(goldUserInfo);
                                                        thridUserList.add(thridUserListEntity);
                                                        loginInfo.setThridUserList(thridUserList);
                                                    }
                                                    // The account is saved back under the same key, so
                                                    // later reads see the added entry. When no login
                                                    // info is stored, nothing is saved and the purchase
                                                    // still goes on.
                                                    PrefUtils.saveDeviceData(context,
                                                            CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
                                                }
                                                // The purchase goes on whether or not the stored
                                                // account was changed.
                                                buyCoupon(couponId, num, unitCount, chargeAmount, salePrice);
                                            } else {
                                                showPurchaseFailure();
                                            }
                                        }
                                    }
                                });
                    }
            }

            @Override
            public void onError(Throwable e, String msg) {
                // An authorization error is logged and ends the chain with the failure toast.
                Log.e(TAG, msg, e);
                if (isViewAttached()) {
                    showPurchaseFailure();
                }
            }
        });
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }

    /**
     * Called from request callbacks, so the work is posted to the UI thread. Callers must check
     * attachment first, because the activity is dereferenced before posting. The runnable checks
     * again before it hides loading and shows the fixed failure message.
     */
    private void showPurchaseFailure() {
        view.getAttachActivity().runOnUiThread(() -> {
            if (isViewAttached()) {
                view.hideLoading();
                ToastHelper.showShortMessage(context, "\u6d3b\u52a8\u592a\u706b\u7206\u4e86\uff0c\u8d2d\u4e70\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        });
    }

    /**
     * Only logs on success and on failure; nothing on the page depends on the outcome.
     */
    private void syncGoldRegistration(String codeUserId) {
        model.syncGoldRegistration(codeUserId, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object o) {
                GoldSynRegistrationResponse synRegistrationResponse = (GoldSynRegistrationResponse) o;
                handleSyncResponse(synRegistrationResponse);
            }

            public void handleSyncResponse(GoldSynRegistrationResponse synRegistrationResponse) {
                    Log.d(TAG, "syncRegistration suc");
            }

            @Override
            public void onError(Throwable e, String msg) {
                Log.e(TAG, "syncRegistration fail");
            }
        });
    }

    /**
     * Returns with nothing shown when the gateway order number or the amount is empty. "1" and "6"
     * send the request at once, and "6" adds a callback URL built from the application context.
     * "2" first needs BusRideHelper.isWeChatInstalled to pass; otherwise it hides loading and
     * shows a toast on the UI thread. Other types do nothing.
     */
    private void payWithGateway(BuyCouponResponse buyCouponResponse, String channel, String alternatePayType) {

        if (TextUtils.isEmpty(buyCouponResponse.getGatewayOrderNo()) ||
                TextUtils.isEmpty(buyCouponResponse.getTranAmt())) {
            return;
        }
        switch (alternatePayType) {
            case "1":
                model.requestCouponCreate(BusRideHelper.getLoginAccountId(context), channel, buyCouponResponse.getGatewayOrderNo(),
                        buyCouponResponse.getTranAmt(), createPayCallback(buyCouponResponse, alternatePayType));
                break;
            case "2":
                if (BusRideHelper.isWeChatInstalled(context)) {
                    model.cancelCouponOrder(BusRideHelper.getLoginAccountId(context), channel, buyCouponResponse.getGatewayOrderNo(),
                            buyCouponResponse.getTranAmt(), createPayCallback(buyCouponResponse, alternatePayType));
                } else {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.hideLoading();
                            ToastHelper.showShortMessage(context, "");
                        }
                    });
                }
                break;
            case "6":
                model.requestCouponCreateWithChannel(BusRideHelper.getLoginAccountId(context), channel, buyCouponResponse.getGatewayOrderNo(),
                        buyCouponResponse.getTranAmt(), BusRideHelper.getCmbPayCallbackUrl(context), createPayCallback(buyCouponResponse, alternatePayType));
                break;
            default:
                break;
        }
    }

    /**
     * tag is added to the label string given to the base callback and is also handed to
     * gotoGoldenPay along with the order response. On success the page opens on the UI thread,
     * with attachment checked again inside the runnable. On failure the chain ends in
     * showPurchaseFailure.
     */
    private AccountCodeCallback createPayCallback(BuyCouponResponse buyCouponResponse, String tag) {
        return new AccountCodeCallback(view.getAttachActivity(), view, "buyMarketingTicket channel = " + tag) {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                super.onSuccess(code, msg, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.gotoGoldenPay(buyCouponResponse, tag, data);
                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                if (isViewAttached()) {
                    showPurchaseFailure();
                }
            }
        };
    }

}
