/*
 * Provides golden-code account operations: a payment-mode check, card receipt through a signed
 * authorisation chain, and a pre-check for cancelling registration. Card receipt runs
 * queryAccountAuth directly, then chains requestGoldenAuth and requestOpenCardCancel through
 * callbacks. It reports the card number and finally syncs it with the golden-channel user id
 * stored in the login prefs. The cancellation check tests the account balance first and, only if
 * that passes, the transaction list. Calls go either through the CardOpenDataSource model or
 * straight to the golden-code AccountCode singleton, using the inherited mContext.
 */
package com.fenvolin.busride.insidecode.service;

import android.text.TextUtils;
import android.util.Log;

import com.goldencode.lib.OnAccountCodeListener;
import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.body.PaymentOrderBody;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.api.CheckCardCanCancelRegistrationCallback;
import com.fenvolin.busride.insidecode.api.IGoldenCodeService;
import com.fenvolin.busride.insidecode.api.OnCodeResultListener;
import com.fenvolin.busride.insidecode.api.ReceiveGoldenCardCallBack;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.OpenCardContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSyncOpenCardResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.service.account.CardOpenDataSource;

public class GoldenCodeService extends IGoldenCodeService {

    private final String TAG = GoldenCodeService.class.getSimpleName();
    /**
     * Data source for the account, auth, open-card and sync requests, created per service instance
     * in the constructor.
     */
    private OpenCardContract.Model mModel;

    public GoldenCodeService() {
        mModel = new CardOpenDataSource();
    }

    @Override
    public void getPayment(String appId, String orgCode, final OnCodeResultListener listener) {
        com.goldencode.lib.AccountCode.getInstance(mContext).getAccountInfo(appId, orgCode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(String requestCode, String message, Object data) {
                if (data instanceof AccountInfoBody) {
                    // Any payConf other than exactly "0", including null, counts as Alipay: "1"
                    // yields true, "0" yields false.
                    boolean isAlipay = !TextUtils.equals(((AccountInfoBody) data).getPayConf(), "0");
                    if (listener != null) {
                        listener.onSuccess(isAlipay);
                    }
                } else {
                    // A success whose payload is not an AccountInfoBody, including null, is
                    // reported as a failure with the SDK's code and message.
                    GoldenCodeService.this.onError(requestCode, message, listener);
                }
            }

            @Override
            public void onFail(String requestCode, String errorMsg) {
                GoldenCodeService.this.onError(requestCode, errorMsg, listener);
            }
        });
    }

    @Override
    public void receiveGoldenCard(final String appId, String orgCode, final String appKey, final ReceiveGoldenCardCallBack cardCallBack) {

        // Returns its result directly rather than through a callback. That result decides whether
        // the callback chain below starts at all.
        ResultDataInfo resultDataInfo = mModel.queryAccountAuth(appId, orgCode);

        final String resultCode = resultDataInfo.getResultCode();
        final String resultMsg = resultDataInfo.getResultMsg();
        final String signParamData = resultDataInfo.getSignParamData();
        final String signBodyData = resultDataInfo.getSignBodyData();

        // Only the result code "00000" continues; any other code goes to cardCallBack.onError with
        // the returned code and message.
        if (resultCode.equals("00000")) {
            // Both signatures must be non-empty: signBodyData is sent for authorisation, and
            // signParamData is later paired with the returned sign in the open-card step.
            if (!TextUtils.isEmpty(signParamData) && (!TextUtils.isEmpty(signBodyData))) {
                // Only onSuccess is overridden here. An auth failure is left to
                // ViewResponseListener's own handling, and cardCallBack is not passed to it.
                mModel.requestGoldenAuth(appId, signBodyData, new ViewResponseListener<GoldenAuthResponse>(mContext, null) {
                    @Override
                    public void onSuccess(GoldenAuthResponse authResponse) {
                        // The sign from the auth response completes the open-card request
                        // alongside signParamData.
                        mModel.requestOpenCardCancel(signParamData, authResponse.getSign(), new RidingCodeCallback(GoldenCodeService.this.mContext, null, "openTcard") {
                            @Override
                            public void onSuccess(String requestCode, String message, Object data) {
                                // Base handling runs first. The data is then treated as the
                                // card-number String, both for the callback and for the sync.
                                super.onSuccess(requestCode, message, data);
                                if (cardCallBack != null) {
                                    cardCallBack.onSuccess((String) data);
                                }
                                // The sync needs the golden-channel user id from the stored login
                                // info. With no info, no user list, or no matching entry, the card
                                // is still reported but never synced.
                                LoginInfo info = PrefUtils.getDeviceData(GoldenCodeService.this.mContext, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                                if (info != null && info.getThridUserList() != null) {
                                    for (LoginInfo.ThridUserListEntity userListEntity : info.getThridUserList()) {
                                        if (CommonConstant.CHANEL_TYPE_GOLDEN.intValue() == userListEntity.getChannelId()) {
                                            String thirdCardNo = userListEntity.getUserId();
                                            //金码同步数据
                                            syncCardInfo((String) data, thirdCardNo, appKey);
                                            // Stops at the first golden-channel entry, so at most
                                            // one sync is sent.
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                if (cardCallBack != null) {
                    cardCallBack.onError(resultCode, resultMsg);
                }
                Log.e(TAG, "getOpenTcardSignBodyData(): signParamData = " + signParamData + " signBodyData = " + signBodyData);
            }
        } else {
            if (cardCallBack != null) {
                cardCallBack.onError(resultCode, resultMsg);
            }
            Log.e(TAG, "getOpenTcardSignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
        }
    }

    @Override
    public void checkCardCanCancelRegistration(final String userId, final String orgCode, final CheckCardCanCancelRegistrationCallback callback) {
        // The account-info reply carries the balance that gates cancellation.
        mModel.requestOpenCard(userId, orgCode, new AccountCodeCallback(mContext, null, "getAccountInfo") {
            @Override
            public void onSuccess(String requestCode, String message, Object data) {
                super.onSuccess(requestCode, message, data);
                // callback is invoked without a null check on every path, so it must be non-null.
                // Null data fails immediately.
                if (data != null) {
                    AccountInfoBody infoBody = (AccountInfoBody) data;
                    boolean flag = true;
                    try {
                        // An empty or null balance passes. "0.50" passes; "1.00" and "-0.01" fail,
                        // and an unparsable value such as "abc" fails through the catch.
                        if (!TextUtils.isEmpty(infoBody.getBalance())) {
                            double balance = Double.parseDouble(infoBody.getBalance());
                            if (balance < 0 || balance >= 1) {
                                //余额小于0或大于等于1元时不可注销
                                flag = false;
                            }
                        }
                    } catch (Exception e) {
                        flag = false;
                    }
                    if (flag) {
                        // Only a passing balance leads to the second, asynchronous check, whose
                        // result then decides the callback.
                        checkHasUnPayOrder(userId, orgCode, callback);
                    } else {
                        callback.onFail();
                    }
                } else {
                    Log.e("GoldCancelRegistration", "金码账户为空");
                    callback.onFail();
                }
            }

            @Override
            public void onFail(String requestCode, String errorMsg) {
                // Base failure handling runs before the callback is told.
                super.onFail(requestCode, errorMsg);
                callback.onFail();
            }
        });
    }


    /**
     * Fire-and-forget: the outcome is only logged and never reaches the caller of
     * receiveGoldenCard.
     */
    private void syncCardInfo(String cardNo, String thirdUserId, String appKey) {
        mModel.requestOpenCardSync(cardNo, thirdUserId, appKey, new ViewResponseListener<GoldSyncOpenCardResponse>(mContext, null) {
            @Override
            public void onSuccess(GoldSyncOpenCardResponse response) {
                Log.d(GoldenCodeService.this.TAG, "syncOpenCard suc");
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                Log.e(GoldenCodeService.this.TAG, "syncOpenCard fail:" + errorMsg, e);
            }
        });
    }

    /**
     * Null-safe forwarding of a failure to the listener, shared by both getPayment outcomes.
     */
    private void onError(String requestCode, String errorMsg, OnCodeResultListener listener) {
        if (listener != null) {
            listener.onFail(requestCode, errorMsg);
        }
    }

    private void checkHasUnPayOrder(final String appId, final String orgCode, final CheckCardCanCancelRegistrationCallback callback) {
        // The caller's userId arrives here as appId. The reply data is cast straight to
        // PaymentOrderBody.
        com.goldencode.lib.AccountCode.getInstance(mContext).getTransactionList(appId, orgCode, "1", "10", "3", "", "", new OnAccountCodeListener() {
            @Override
            public void onSuccess(String requestCode, String message, Object data) {
                PaymentOrderBody orders = (PaymentOrderBody) data;
                // A non-empty tranInfos list fails the check; a null or empty list passes.
                if (orders.getTranInfos() != null && !orders.getTranInfos().isEmpty()) {
                    //存在未支付订单
                    Log.e("goldCheckHasUnPayOrder", "存在未支付订单");
                    callback.onFail();
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(String requestCode, String errorMsg) {
                Log.e("goldCheckHasUnPayOrder", errorMsg);
                callback.onFail();
            }
        });
    }
}
