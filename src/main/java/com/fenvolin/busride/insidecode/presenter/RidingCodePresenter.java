/*
 * Produces the riding QR code for the card in use and repairs the card's state when generation
 * fails. loadQrCode runs a pre-check for special cards. riseRidingCode then gets a result from the
 * CardGateway model and, on the UI thread, shows the code, shows an error code, or starts one of
 * three recovery chains. Each chain reads signed data from the model, gets a sign for it through
 * requestGoldenAuth, sends both back, and on success moves on: registerGoldenCode restarts at
 * loadQrCode, updateKeyData continues into getAccountInfo, and getAccountInfo ends in
 * riseRidingCode. All callbacks share the view field, which detach clears, and each checks
 * isViewAttached before using it.
 */
package com.fenvolin.busride.insidecode.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.goldencode.lib.model.info.ResultRidingCode;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.RidingCodeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.MarketVersionResopnse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CreateQRCodeCheckResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;
import com.fenvolin.busride.insidecode.model.service.account.CardGateway;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.net.ConnectException;

public class RidingCodePresenter implements RidingCodeContract.Presenter {

    /**
     * Set in the constructor and set to null by detach; callbacks use it only after isViewAttached
     * passes.
     */
    private RidingCodeContract.View2 view;
    private RidingCodeContract.Model model;
    private static final String TAG = RidingCodePresenter.class.getSimpleName();

    public RidingCodePresenter(RidingCodeContract.View2 view) {
        this.view = view;
        // The constructor needs a view whose activity already exists, because CardGateway is built
        // from that activity.
        model = new CardGateway(this.view.getAttachActivity());
    }

    /**
     * With no card in use, loading just ends. Special cards are checked first, version 0 by the
     * model's QR check and any other version through CouponClient, and only a passing check
     * reaches riseRidingCode; other cards go there directly. registerGoldenCode calls this again
     * after success, so these checks repeat.
     */
    @Override
    public void loadQrCode(String card_num, String app_sign_key) {
        CardInfoItem usedCard = BusRideHelper.getUsedCard(view.getAttachActivity());
        if (usedCard != null) {
            if (usedCard.asGoldSpecialCard()) {
                if (usedCard.getVersion() == 0) {
                    verifyCreateQrCode(card_num, app_sign_key);
                } else {
                    verifySpecialCard(card_num, app_sign_key);
                }
            } else {
                riseRidingCode(card_num, app_sign_key);
            }
        } else {
            view.hideLoading();
        }
    }

    //特殊卡（version 不为 0）生码前校验
    private void verifySpecialCard(final String card_num, final String app_sign_key) {
        // Reads the used card again. If it is gone, no request is sent and nothing is shown. The
        // Boolean reply true allows generation, while false and any error both show
        // "cust_err_special_card_unable".
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(view.getAttachActivity());
        if (cardInfoItem != null) {
            CouponClient.getInstance().verifyQRCodeCheck(cardInfoItem.getAppKey(), 4, new ViewResponseListener(view.getAttachActivity(), view) {
                @Override
                public void onSuccess(Object o) {
                    checkSpecialCard((Boolean) o);
                }

                public void checkSpecialCard(Boolean isTrue) {
                    if (!isViewAttached()) {
                        return;
                    }

                    if (isTrue) {
                        riseRidingCode(card_num, app_sign_key);
                    } else {
                        showErrorCode("cust_err_special_card_unable");
                    }
                }

                @Override
                public void onError(Throwable e, String msg) {
                    if (!isViewAttached()) {
                        return;
                    }
                    showErrorCode("cust_err_special_card_unable");
                }
            });
        }
    }

    /**
     * 特殊卡（version 为 0）生码前校验
     */
    private void verifyCreateQrCode(final String card_num, final String app_sign_key) {
        // Follows the same outcome rule as verifySpecialCard, but the model's
        // CreateQRCodeCheckResponse decides through its create flag.
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(view.getAttachActivity());
        if (cardInfoItem != null) {
            model.requestQrCodeCheck(cardInfoItem.getAppKey(), new ViewResponseListener(view.getAttachActivity(), view) {
                @Override
                public void onSuccess(Object o) {
                    handleCreateQrCode((CreateQRCodeCheckResponse) o);
                }

                public void handleCreateQrCode(CreateQRCodeCheckResponse createQRCodeCheckResponse) {
                    if (!isViewAttached()) {
                        return;
                    }

                    if (createQRCodeCheckResponse.isCreateFlag()) {
                        riseRidingCode(card_num, app_sign_key);
                    } else {
                        showErrorCode("cust_err_special_card_unable");
                    }
                }

                @Override
                public void onError(Throwable e, String msg) {
                    if (!isViewAttached()) {
                        return;
                    }
                    showErrorCode("cust_err_special_card_unable");
                }
            });
        }
    }

    /**
     * queryRidingRecord returns its result directly, not through a callback, so the result is read
     * on the caller's thread. Only the dispatch on its result code is posted to the UI thread.
     */
    private void riseRidingCode(final String card_num, final String app_sign_key) {
        ResultRidingCode resultRidingCode = model.queryRidingRecord(card_num, app_sign_key);

        final String resultCode = resultRidingCode.getResultCode();
        final String resultMsg = resultRidingCode.getResultMsg();
        // The riding code is read before posting but used only when the result code is "00000".
        final String ridingCode = resultRidingCode.getRidingCode();
        Log.d(TAG, "riseRidingCode: resultCode = " + resultCode + " resultMsg = " + resultMsg);

        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because detach can run between posting and running.
                    if (!isViewAttached()) {
                        return;
                    }

                    // Grouped codes share one recovery: "00004" and "00019" register, "00005",
                    // "00010" and "00016" update keys, and "00013" and "00017" recheck the
                    // account. These methods run inside this runnable, so the model queries they
                    // make directly run on the UI thread.
                    switch (resultCode) {
                        case "00000":
                            view.showQrCode(ridingCode);
                            break;
                        case "00001":
                            view.showException("00001");
                            break;
                        case "00002":
                            view.showException("00002");
                            break;
                        case "00004":
                        case "00019":
                            registerGoldenCode(card_num, app_sign_key);
                            break;
                        case "00005":
                        case "00010":
                        case "00016":
                            updateKeyData(card_num, app_sign_key);
                            break;
                        case "00013":
                        case "00017":
                            getAccountInfo(card_num, app_sign_key);
                            break;
                        case "00014":
                            // The message tells the user that codes are being generated too often
                            // and to retry after 3 seconds.
                            view.handleRiseCodeFrequentFail("生码过于频繁，请3秒后重试");
                            break;
                        case "00020":
                            view.showException("00020");
                            break;
                        case "30052":
                            view.showException("30052");
                            break;
                        case "30054":
                            view.showException("30054");
                            break;
                        case "30056":
                            view.showException("30056");
                            break;
                        default:
                            // Unknown codes show an empty exception code. showUnknownError posts
                            // again, and runOnUiThread runs that at once when already on the UI
                            // thread.
                            showUnknownError();
                            Log.e(TAG, "not supposed to be here");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Reached from riseRidingCode and at the end of updateKeyData. A reply body that is not an
     * AccountInfoBody shows the unknown error, and a failed check shows the returned result code.
     */
    public void getAccountInfo(final String card_num, final String app_sign_key) {
        model.requestAccountCheck(card_num, app_sign_key, new AccountCodeCallback(view.getAttachActivity(), view, "") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (!isViewAttached()) {
                    return;
                }
                if (body != null && body instanceof AccountInfoBody) {
                    CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(view.getAttachActivity());
                    // Special cards skip the refund test. For other cards, payConf "0" together
                    // with refundStatus "1" stops the chain with "30056", and every other
                    // combination continues.
                    if (cardInfoItem != null && cardInfoItem.asGoldSpecialCard()) {
                        queryMarketVersion(card_num, app_sign_key, resultCode, resultMsg, (AccountInfoBody) body);
                    } else {
                        if (TextUtils.equals(((AccountInfoBody) body).getPayConf(), "0") && TextUtils.equals(((AccountInfoBody) body).getRefundStatus(), "1")) {
                            showErrorCode("30056");
                        } else {
                            queryMarketVersion(card_num, app_sign_key, resultCode, resultMsg, (AccountInfoBody) body);
                        }
                    }
                } else {
                    showUnknownError();
                    Log.e(TAG, "getAccountInfo(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                showErrorCode(resultCode);
                Log.e(TAG, "getAccountInfo(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
            }

        });
    }

    /**
     * The seed is the key, then "1", then the key's first two characters, then "123456789"; for
     * example, key "abcd" gives "abcd1ab123456789". The key needs at least two characters, or
     * substring throws.
     */
    @NonNull
    private String buildSignSeed(String app_sign_key) {
        return app_sign_key + "1" + app_sign_key.substring(0, 2) + "123456789";
    }

    /**
     * Reads the used card through the application context, so this lookup does not depend on the
     * view's activity; with no card, nothing happens. The market version from the reply is passed,
     * with payConf and the seed, into the next model query.
     */
    private void queryMarketVersion(final String card_num, final String app_sign_key, final String resultCode, final String resultMsg, final AccountInfoBody accountInfo) {
        final CardInfoItem item = BusRideHelper.getUsedCard(LauncherApplicationAgent.getInstance().getApplicationContext());
        // This seed is used only on the special-card path; riseWithSignParam builds its own copy
        // from the same key.
        final String signSeed = buildSignSeed(app_sign_key);
        if (item != null) {
            model.requestMarketVersion(item.getAppKey(), new ViewResponseListener(view.getAttachActivity(), view) {
                @Override
                public void onSuccess(Object o) {
                    checkMarketVersion((MarketVersionResopnse) o);
                }

                public void checkMarketVersion(MarketVersionResopnse marketVersionResopnse) {
                    if (!isViewAttached()) {
                        return;
                    }
                    String version = marketVersionResopnse.getVersion();
                    // Special cards go through riseWithVersion and the model's queryRidingDetail;
                    // all other cards go through riseWithSignParam and queryRidingCode.
                    if (item.asGoldSpecialCard()) {
                        String payConf = accountInfo.getPayConf();
                        riseWithVersion(card_num, app_sign_key, signSeed, payConf, resultCode, resultMsg, version);
                    } else {
                        // Only payConf "0" checks the balance, which must parse as a double. For
                        // example, "-0.5" stops with "30054", while "0" and "3.2" both continue
                        // with the same call. Any other payConf continues without reading the
                        // balance.
                        if (TextUtils.equals(accountInfo.getPayConf(), "0")) {
                            double ablance = Double.valueOf(accountInfo.getBalance());
                            if (ablance == 0) {
                                String payConf = accountInfo.getPayConf();
                                riseWithSignParam(card_num, app_sign_key, resultCode, resultMsg, payConf, version);
                            } else if (ablance < 0) {
                                showErrorCode("30054");
                            } else {
                                riseWithSignParam(card_num, app_sign_key, resultCode, resultMsg, accountInfo.getPayConf(), version);
                            }
                        } else {
                            riseWithSignParam(card_num, app_sign_key, resultCode, resultMsg, accountInfo.getPayConf(), version);
                        }
                    }
                }

                @Override
                public void onError(Throwable e, String msg) {
                    // Runs the listener's own error handling first, then shows "00002".
                    super.onError(e, msg);
                    showErrorCode("00002");
                }
            });
        }
    }

    /**
     * The two rise helpers differ only in which model query they call. Both pass the resulting
     * ResultDataInfo to updateCardIssuerData, together with the account-check code and message
     * used for logging.
     */
    private void riseWithVersion(final String card_num, final String app_sign_key, String signSeed, String payConf, String resultCode, String resultMsg, String version) {
        final ResultDataInfo resultDataInfo = model.queryRidingDetail(card_num, app_sign_key, signSeed, payConf, version);
        updateCardIssuerData(card_num, app_sign_key, resultCode, resultMsg, resultDataInfo, payConf);
    }

    private void riseWithSignParam(final String card_num, final String app_sign_key, String resultCode, String resultMsg, String payConf, String version) {
        final String signSeed = buildSignSeed(app_sign_key);
        final ResultDataInfo resultDataInfo = model.queryRidingCode(card_num, app_sign_key, signSeed, payConf, version);
        updateCardIssuerData(card_num, app_sign_key, resultCode, resultMsg, resultDataInfo, payConf);
    }

    /**
     * Continues only when the model's data result is "00000" and both the sign param data and the
     * sign body data are non-empty. Otherwise it shows the unknown error and logs the incoming
     * account-check code and message.
     */
    private void updateCardIssuerData(final String card_num, final String app_sign_key, String resultCode, String resultMsg, final ResultDataInfo resultDataInfo, String payConf) {
        String dataResultCode = resultDataInfo.getResultCode();
        resultDataInfo.getResultMsg();
        String signParamData = resultDataInfo.getSignParamData();

        String signBodyData = resultDataInfo.getSignBodyData();
        // Captured now so the failure branch below can decide whether to show "30054".
        final CardInfoItem item = BusRideHelper.getUsedCard(LauncherApplicationAgent.getInstance().getApplicationContext());
        final String signSeed = buildSignSeed(app_sign_key);
        if (dataResultCode.equals("00000")) {
            if (!TextUtils.isEmpty(signParamData) && !TextUtils.isEmpty(signBodyData)) {
                final String finalSignParamData = signParamData;
                // The sign body goes out for a sign. The sign in the reply is then sent with the
                // kept sign param data to requestQrCodeCancel.
                model.requestGoldenAuth(card_num, signBodyData, new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object o) {
                        handleGoldenAuth((GoldenAuthResponse) o);
                    }

                    public void handleGoldenAuth(GoldenAuthResponse goldenAuthResponse) {
                        if (!isViewAttached()) {
                            return;
                        }

                        model.requestQrCodeCancel(finalSignParamData, goldenAuthResponse.getSign(), new RidingCodeCallback(view.getAttachActivity(), view, "updateCardIssuerData") {
                            @Override
                            public void onSuccess(String resultCode, String resultMsg, Object body) {
                                super.onSuccess(resultCode, resultMsg, body);
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Success goes back to riseRidingCode, whose new result code again
                                // decides the next step.
                                riseRidingCode(card_num, app_sign_key);
                            }

                            @Override
                            public void onFail(String resultCode, String resultMsg) {
                                Log.e(TAG, "updateCardIssuerData(): resultCode = " + resultCode + "resultMsg = " + resultMsg);
                                if (!isViewAttached()) {
                                    return;
                                }
                                // A "30054" failure is shown only while a card is in use; any
                                // other failure code is shown unchanged.
                                if (TextUtils.equals(resultCode, "30054")) {
                                    if (item != null) {
                                        showErrorCode(resultCode);
                                    }
                                } else {
                                    showErrorCode(resultCode);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A ConnectException is shown as "00002", and any other error as the empty
                        // code.
                        if (e instanceof ConnectException) {
                            view.showException("00002");
                        } else {
                            showUnknownError();
                        }
                    }

                });
            } else {
                showUnknownError();
                Log.e(TAG, "updateCardIssuerSignBodyData(): signParamData = " + signParamData + " signBodyData = " + signBodyData);
            }
        } else {
            showUnknownError();
            Log.e(TAG, "updateCardIssuerSignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
        }
    }

    /**
     * Uses the same signed-data steps as updateCardIssuerData, but the data comes from
     * queryRidingStatus and goes to requestQrCodeRefresh. A missing field or a result other than
     * "00000" shows the unknown error.
     */
    public void updateKeyData(final String card_num, final String app_sign_key) {
        final ResultDataInfo resultDataInfo = model.queryRidingStatus(card_num, app_sign_key);
        String resultCode = resultDataInfo.getResultCode();
        String resultMsg = resultDataInfo.getResultMsg();
        String signParamData = resultDataInfo.getSignParamData();

        String signBodyData = resultDataInfo.getSignBodyData();
        if (resultCode.equals("00000")) {
            if (!TextUtils.isEmpty(signParamData) && !TextUtils.isEmpty(signBodyData)) {
                final String finalSignParamData = signParamData;
                model.requestGoldenAuth(card_num, signBodyData, new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object o) {
                        handleGoldenAuth((GoldenAuthResponse) o);
                    }

                    public void handleGoldenAuth(GoldenAuthResponse goldenAuthResponse) {
                        if (!isViewAttached()) {
                            return;
                        }

                        model.requestQrCodeRefresh(finalSignParamData, goldenAuthResponse.getSign(), new RidingCodeCallback(view.getAttachActivity(), view, "updateKeyData") {
                            @Override
                            public void onFail(String resultCode, String resultMsg) {
                                Log.e(TAG, "updateKeyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
                                if (!isViewAttached()) {
                                    return;
                                }
                                showErrorCode(resultCode);
                            }

                            @Override
                            public void onSuccess(String resultCode, String resultMsg, Object body) {
                                super.onSuccess(resultCode, resultMsg, body);
                                Log.d(TAG, "updateKeyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Success moves on to getAccountInfo instead of generating
                                // directly, so the account check and market-version steps run
                                // before the next code.
                                getAccountInfo(card_num, app_sign_key);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (e instanceof ConnectException) {
                            view.showException("00002");
                        } else {
                            showUnknownError();
                        }
                    }
                });
            } else {
                showUnknownError();
                Log.e(TAG, "updateKeySignBodyData(): signParamData = " + signParamData + " signBodyData = " + signBodyData);
            }
        } else {
            showUnknownError();
            Log.e(TAG, "updateKeySignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
        }
    }

    /**
     * 登记码
     */
    public void registerGoldenCode(final String card_num, final String app_sign_key) {
        // queryAccountInfo takes only the card number. After the sign is obtained, the data goes
        // to requestRidingRefresh.
        final ResultDataInfo resultDataInfo = model.queryAccountInfo(card_num);

        String resultCode = resultDataInfo.getResultCode();
        String resultMsg = resultDataInfo.getResultMsg();
        String signParamData = resultDataInfo.getSignParamData();

        String signBodyData = resultDataInfo.getSignBodyData();

        if (resultCode.equals("00000")) {
            if (!TextUtils.isEmpty(signParamData) && !TextUtils.isEmpty(signBodyData)) {
                final String finalSignParamData = signParamData;
                // This listener does not override onError, so ViewResponseListener's own handling
                // deals with sign-request errors.
                model.requestGoldenAuth(card_num, signBodyData, new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object o) {
                        handleGoldenAuth((GoldenAuthResponse) o);
                    }

                    public void handleGoldenAuth(GoldenAuthResponse goldenAuthResponse) {
                        if (!isViewAttached()) {
                            return;
                        }

                        model.requestRidingRefresh(finalSignParamData, goldenAuthResponse.getSign(), new RidingCodeCallback(view.getAttachActivity(), view, "registerGoldenCode") {
                            @Override
                            public void onSuccess(String resultCode, String resultMsg, Object body) {
                                super.onSuccess(resultCode, resultMsg, body);
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Success restarts at loadQrCode, so the used-card lookup and
                                // special-card checks run again before a code is shown.
                                loadQrCode(card_num, app_sign_key);
                            }

                            @Override
                            public void onFail(String resultCode, String resultMsg) {
                                Log.e(TAG, "registerGoldenCode(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
                                if (!isViewAttached()) {
                                    return;
                                }
                                showErrorCode(resultCode);
                            }
                        });
                    }

                });
            } else {
                showUnknownError();
                Log.e(TAG, "registerGoldenCodeSignBodyData(): signParamData = " + signParamData + " signBodyData = " + signBodyData);
            }
        } else {
            showUnknownError();
            Log.e(TAG, "registerGoldenCodeSignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
        }
    }


    /**
     * Runs the same account check as getAccountInfo but only passes an AccountInfoBody to the
     * view. Any other body shows nothing, and a failed check only ends loading.
     */
    @Override
    public void checkRidingCode(String cardNumber, String cardType) {

        model.requestAccountCheck(cardNumber, cardType, new AccountCodeCallback(view.getAttachActivity(), view, "") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, final Object accountInfo) {
                super.onSuccess(resultCode, resultMsg, accountInfo);

                if (isViewAttached()) {
                    // Posted so that the view update runs on the UI thread, with a second attach
                    // check inside.
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewAttached())
                                return;
                            if (accountInfo != null && accountInfo instanceof AccountInfoBody) {
                                view.updateAccountInfoBody((AccountInfoBody) accountInfo);
                            }
                        }
                    });

                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                Log.e("getAccountInfo", resultMsg + "," + resultCode);

                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewAttached())
                                return;
                            view.hideLoading();
                        }
                    });

                }
            }

        });
    }

    /**
     * Passes the config response straight to the view. onError logs without calling super, so the
     * listener's default error handling is not used here.
     */
    @Override
    public void submitCardConfig(String cardNumber, Integer type, String value) {
        model.requestCardConfig(cardNumber, type, value, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object o) {
                handleCardConfig((CardConfigInfoResponse) o);
            }

            public void handleCardConfig(CardConfigInfoResponse cardConfigInfoResponse) {
                if (!isViewAttached()) {
                    return;
                }
                view.updateCardConfigInfo(cardConfigInfoResponse);
            }

            @Override
            public void onError(Throwable e, String msg) {
                Log.e("getCardConfigInfo", msg, e);
            }
        });
    }

    /**
     * The shared fallback for unexpected results: posts showException with an empty code, checking
     * the view both before and inside the post.
     */
    private void showUnknownError() {
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isViewAttached()) {
                        return;
                    }
                    view.showException("");
                }
            });
        }
    }

    /**
     * Posts the given code to the view on the UI thread and does nothing once the view is
     * detached.
     */
    private void showErrorCode(final String errorCode) {
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Every branch, including the default, passes errorCode to showException
                    // unchanged.
                    switch (errorCode) {
                        case "30052":
                            view.showException("30052");
                            break;
                        case "30054":
                            view.showException("30054");
                            break;
                        case "30013":
                            view.showException("30013");
                            break;
                        default:
                            view.showException(errorCode);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Clears the view so that callbacks still in flight drop their results.
     */
    @Override
    public void detach() {
        view = null;
    }

    /**
     * Needs both the view and its activity, because every UI step and post goes through
     * getAttachActivity.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }


}
