/*
 * Provides the tqr-code counterparts of the payment-mode check and the cancel-registration
 * pre-check, calling the tqr AccountCode singleton with the inherited mContext. getPayment maps
 * the SDK's pay-mode string to a boolean. checkCardCanCancelRegistration applies a balance rule
 * before a transaction-list check and reports only pass or fail. Listeners for getPayment may be
 * null; the cancel callback may not.
 */
package com.fenvolin.busride.insidecode.service;

import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.insidecode.api.CheckCardCanCancelRegistrationCallback;
import com.fenvolin.busride.insidecode.api.ITqrCodeService;
import com.fenvolin.busride.insidecode.api.OnCodeResultListener;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.OnAccountCodeListener;
import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.PaymentOrderBody;

public class TqrCodeService extends ITqrCodeService {


    @Override
    public void getPayment(String appId, final String orgCode, final OnCodeResultListener listener) {
        AccountCode.getInstance(mContext).getPayMode(appId, orgCode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(String requestCode, String message, Object data) {
                if (data instanceof String) {
                    // Only "1" and "2" map to a result: "1" gives false and "2" gives true. Any
                    // other string, and any non-String data including null, is reported as a
                    // failure with the SDK's code and message.
                    if (TextUtils.equals((String) data, "1")) {
                        TqrCodeService.this.onSuccess(listener, false);
                    } else if (TextUtils.equals((String) data, "2")) {
                        TqrCodeService.this.onSuccess(listener, true);
                    } else {
                        TqrCodeService.this.onError(requestCode, message, listener);
                    }
                } else {
                    TqrCodeService.this.onError(requestCode, message, listener);
                }
            }

            @Override
            public void onFail(String requestCode, String errorMsg) {
                TqrCodeService.this.onError(requestCode, errorMsg, listener);
            }
        });
    }

    @Override
    public void checkCardCanCancelRegistration(final String userId, final String appKey, final CheckCardCanCancelRegistrationCallback callback) {
        // appKey is passed as the second getAccountInfo argument and is forwarded unchanged to the
        // transaction-list check.
        AccountCode.getInstance(mContext).getAccountInfo(userId, appKey, new OnAccountCodeListener() {
            @Override
            public void onSuccess(String requestCode, String message, Object data) {
                // Null data fails immediately. callback is called with no null check, so it must
                // be non-null.
                if (data != null) {
                    AccountInfoBody infoBody = (AccountInfoBody) data;
                    boolean flag = true;
                    try {
                        // Same rule as GoldenCodeService: an empty balance passes, "0.99" passes,
                        // "1" fails, and an unparsable balance fails through the catch.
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
                        // Only a passing balance reaches the transaction-list check, whose result
                        // then decides the callback.
                        checkHasUnPayOrder(userId, appKey, callback);
                    } else {
                        callback.onFail();
                    }
                } else {
                    //自发码数据不存在
                    Log.e("tqrCancelRegistration", "自发码账户数据为空");
                    callback.onFail();
                }
            }

            @Override
            public void onFail(String requestCode, String errorMsg) {
                // Unlike the golden version, no base callback runs; the failure is only logged,
                // then reported.
                Log.e("tqrCancelRegistration", errorMsg);
                callback.onFail();
            }
        });
    }

    /**
     * Null-safe helper, so a missing listener simply drops the result; onError below does the same
     * for failures.
     */
    private void onSuccess(OnCodeResultListener listener, boolean isAlipay) {
        if (listener != null) {
            listener.onSuccess(isAlipay);
        }
    }

    private void onError(String requestCode, String message, OnCodeResultListener listener) {
        if (listener != null) {
            listener.onFail(requestCode, message);
        }
    }

    private void checkHasUnPayOrder(final String appId, final String orgCodeNew, final CheckCardCanCancelRegistrationCallback callback) {
        //查询交易列表
        AccountCode.getInstance(mContext).getTransactionList(appId, orgCodeNew, "1", "10", "3", "", "", new OnAccountCodeListener() {
            @Override
            public void onSuccess(String requestCode, String message, Object data) {
                // Any non-empty tranInfos list fails the check; a null or empty list passes. The
                // data is cast directly to PaymentOrderBody.
                PaymentOrderBody orders = (PaymentOrderBody) data;
                if (orders.getTranInfos() != null && !orders.getTranInfos().isEmpty()) {
                    //存在未支付订单
                    Log.e("tqrCheckHasUnPayOrder", "存在未支付订单");
                    callback.onFail();
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(String requestCode, String errorMsg) {
                Log.e("tqrCheckHasUnPayOrder", errorMsg);
                callback.onFail();
            }
        });
    }
}
