/*
 * Runs the ride-code flow for the QR screen through TicketSource. queryRideCode reads the code
 * synchronously and, depending on the result code, either shows it or starts recovery. Recovery
 * runs from authorisation status (queryAuthStatus) to account info (loadAccountInfo), then the
 * market version, the riding rights, a signed QR request and a status update, whose success calls
 * queryRideCode again. Failures along the chain go through handleErrorCode, which shows a code on
 * the view or branches into openSelfCard or queryAuthStatus. Besides the view, which detach()
 * clears, the shared state is the app key and market version kept by checkMarketVersion; each step
 * rechecks attachment before using the view.
 */
package com.fenvolin.busride.insidecode.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract2.QrCodeContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.MarketVersionResopnse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.RidingRightsResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SelfCardOpenResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.TqrAuthResponse;
import com.fenvolin.busride.insidecode.model.sdk.TicketSource;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.PayUtils2;

import java.net.ConnectException;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.info.ResultDataInfo;
import tqr.ixiaoma.com.sdk.model.info.ResultRidingCode;

public class RidingCodePresenter implements QrCodeContract.QrCodePresenter {

    private static final String TAG = RidingCodePresenter.class.getSimpleName();

    private QrCodeContract.QrCodeView view;

    private QrCodeContract.QrCodeModel model;

    /**
     * Written together with marketVersion in checkMarketVersion: this field gets the app key, and
     * marketVersion gets the version later passed to fetchQrResult.
     */
    private String pendingCardNo;

    /**
     * 最新版本号
     */
    private String marketVersion;

    public RidingCodePresenter(QrCodeContract.QrCodeView ridingCodeView) {
        view = ridingCodeView;
        // TicketSource is given the activity at construction, so the view must already have one
        // here.
        model = new TicketSource(view.getAttachActivity());
    }

    @Override
    public void queryRideCode(final String userId, final String appKey) {
        // fetchRideCode returns its result directly, so it runs on the calling thread; only the
        // view work below is posted to the UI thread.
        final ResultRidingCode result = model.fetchRideCode(userId, appKey);
        final String resultCode = result.getResultCode();
        final String resultMsg = result.getResultMsg();
        final String ridingCode = result.getRidingCode();
        Log.d(TAG, "riseRidingCode: " +
                "resultCode = " + resultCode +
                " resultMsg = " + resultMsg +
                " ridingCode = " + ridingCode);

        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(() -> {
                if (!isViewAttached()) {
                    return;
                }

                // resultCode must be non-null, since a switch on a null String throws
                // NullPointerException.
                switch (resultCode) {
                    case "00000":
                        // A test app key takes the loadQrCode path with the app key as its
                        // argument, and the code is shown with the flag false. Otherwise the SDK
                        // code is shown with the flag true.
                        if (PayUtils2.isFixedAppKey(appKey)) {
                            loadQrCode(appKey);
                            break;
                        }
                        view.showQrCode(ridingCode, true);
                        break;
                    // These three codes restart the chain from the authorisation status, while
                    // "00013" and "00010" skip that step and start from account info.
                    case "00004":
                    case "00005":
                    case "00012":
                        queryAuthStatus(userId, appKey);
                        break;
                    case "00013":
                    case "00010":
                        loadAccountInfo(userId, appKey);
                        break;
                    // Any unlisted code shows the generic empty exception.
                    default:
                        showEmptyException();
                        Log.e(TAG, "not supposed to be here");
                        break;
                }
            });
        }
    }

    /**
     * 根据账户的查询结果，判读应该显示那种付款渠道
     */
    private String resolvePayChannel(AccountInfoBody body) {
        // Defaults to "0", which is also the result for a null body or a pay config other than "1"
        // or "2". With pay config "2" the agent channel is returned, except that agent channel "0"
        // becomes "-1": agent channel "3" gives "3", and agent channel "0" gives "-1".
        String payChannel = "0";

        if (body != null) {
            String paymentStat = body.getPayConf();

            if (TextUtils.equals(paymentStat, "1")) {
                payChannel = "0";
            } else if (TextUtils.equals(paymentStat, "2")) {
                payChannel = TextUtils.equals(body.getAgentChannel(), "0") ? "-1" : body.getAgentChannel();
            }
        }

        return payChannel;
    }

    /**
     * Gets account info and chooses the next step. Payment status "2" with pay config "1" ends in
     * "30002", and a resolved channel of "-1" ends in "30055". Anything else continues to
     * checkMarketVersion with the resolved channel. This success path does not post to the UI
     * thread itself; handleErrorCode and showEmptyException do that.
     */
    public void loadAccountInfo(final String userId, final String appKey) {
        model.requestQrAction(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getAccountInfo") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (isViewAttached()) {
                    if (body instanceof AccountInfoBody) {
                        AccountInfoBody accountInfoBody = (AccountInfoBody) body;

                        if (TextUtils.equals(accountInfoBody.getPaymentStat(), "2") && TextUtils.equals(accountInfoBody.getPayConf(), "1")) {
                            handleErrorCode(userId, appKey, "30002");
                        } else {

                            String payChannel = resolvePayChannel(accountInfoBody);

                            if (TextUtils.equals(payChannel, "-1")) {
                                handleErrorCode(userId, appKey, "30055");
                            } else {
                                checkMarketVersion(userId, appKey, resultCode, resultMsg, payChannel);
                            }
                        }

                    } else {
                        showEmptyException();
                        Log.e(TAG, "updateCardIssuerSignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
                    }
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                if (isViewAttached()) {
                    if (TextUtils.equals(resultCode, "30253")) {
                        handleErrorCode(userId, appKey, "30253");
                    } else {
                        // Failure codes pass straight to handleErrorCode, so "30012" opens a self
                        // card and "00003" queries the authorisation status again.
                        handleErrorCode(userId, appKey, resultCode);
                    }
                }

                Log.e(TAG, "updateCardIssuerSignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
            }
        });
    }

    private void checkMarketVersion(String userId, String appKey, String resultCode, String resultMsg, String payChannel) {
        model.fetchMarketVersion(appKey, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object object) {
                handleMarketVersion((MarketVersionResopnse) object);
            }

            public void handleMarketVersion(MarketVersionResopnse response) {
                // Both fields are stored before the attach check, so they are updated even when
                // the view has gone.
                pendingCardNo = appKey;
                marketVersion = response.getVersion();
                if (!isViewAttached()) {
                    return;
                }
                verifyRidingRights(userId, appKey, payChannel, resultCode, resultMsg, marketVersion);
            }

            @Override
            public void onError(Throwable throwable, String s) {
                super.onError(throwable, s);
                // A failed version request is reported as "00002".
                handleErrorCode(userId, appKey, "00002");

            }
        });
    }

    /**
     * Fetches riding rights for channel 31 and uses them to build the QR request. An active ride
     * selects mode "off", otherwise "signature", and the same mode is sent again in the later
     * status request.
     */
    private void verifyRidingRights(final String userId, final String appKey, final String payChannel, final String resultCode, final String resultMsg, final String marketVersion) {
        model.fetchRidingRights(appKey, 31, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object object) {
                handleRidingRights((RidingRightsResponse) object);
            }

            public void handleRidingRights(RidingRightsResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                String customString = response.getCustomString();
                // Integer.valueOf throws NumberFormatException if the custom string is null or not
                // a whole number, and nothing here catches it.
                Integer customInt = Integer.valueOf(customString);
                // fetchQrResult returns synchronously with the result code and the two signing
                // strings used below.
                final ResultDataInfo info = model.fetchQrResult(userId, appKey, payChannel, marketVersion, response.isIsRiding() ? "off" : "signature", customInt);

                final String qrResultCode = info.getResultCode();
                info.getResultMsg();
                final String signParamData = info.getSignParamData();
                final String signBodyData = info.getSignBodyData();

                if (TextUtils.equals(qrResultCode, "00000")) {
                    // Both signing strings must be non-empty; if either is empty, the generic
                    // empty exception is shown and the chain stops.
                    if (!TextUtils.isEmpty(signParamData) && !TextUtils.isEmpty(signBodyData)) {
                        // signBodyData is sent for signing, and the returned sign is then paired
                        // with signParamData in the status request.
                        model.fetchTqrAuth(userId, signBodyData, new ViewResponseListener(view.getAttachActivity(), view) {
                            @Override
                            public void onSuccess(Object object) {
                                handleTqrAuth((TqrAuthResponse) object);
                            }

                            public void handleTqrAuth(TqrAuthResponse authResponse) {
                                if (isViewAttached()) {

                                    model.requestQrStatus(signParamData, authResponse.getSign(), response.isIsRiding() ? "off" : "signature", new RidingCodeListenerAdapter(view.getAttachActivity(), view, "updateCardIssuerData"){
                                        @Override
                                        public void onSuccess(String resultCode, String resultMsg, String data) {
                                            super.onSuccess(resultCode, resultMsg, data);
                                            if (isViewAttached()) {
                                                // Closes the loop: queryRideCode runs again with the
                                                // same user and app key and switches on the fresh
                                                // result code.
                                                queryRideCode(userId, appKey);
                                            }
                                        }

                                        @Override
                                        public void onFail(String resultCode, String resultMsg) {
                                            Log.e(TAG, "updateCardIssuerData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
                                            if (isViewAttached()) {
                                                handleErrorCode(userId, appKey, resultCode);
                                            }
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onError(Throwable throwable, String s) {
                                if (isViewAttached()) {
                                    // Only a ConnectException maps to "00002"; any other error
                                    // shows the generic empty exception.
                                    if (throwable instanceof ConnectException) {
                                        handleErrorCode(userId, appKey, "00002");
                                    } else {
                                        showEmptyException();
                                    }
                                }
                            }
                        });

                    } else {
                        showEmptyException();
                        Log.e(TAG, "updateCardIssuerSignBodyData(): signParamData = " + signParamData + " signBodyData = " + signBodyData);
                    }

                } else {
                    // Any QR result other than "00000" goes straight to handleErrorCode with that
                    // code.
                    handleErrorCode(userId, appKey, qrResultCode);
                    Log.e(TAG, "updateCardIssuerSignBodyData(): resultCode = " + qrResultCode + " resultMsg = " + info.getResultMsg());
                }

            }
        });
    }

    @Override
    public void queryAuthStatus(final String userId, final String appKey) {
        // On success this continues with loadAccountInfo, and on failure the code goes to
        // handleErrorCode. Since handleErrorCode maps "00003" back to this method, each "00003"
        // repeats the request.
        model.loadQrStatus(new RidingCodeListenerAdapter(view.getAttachActivity(), view, "updateKeyData") {
            @Override
            public void onFail(String resultCode, String resultMsg) {
                Log.e(TAG, "updateKeyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
                if (isViewAttached()) {
                    handleErrorCode(userId, appKey, resultCode);
                }

            }

            @Override
            public void onSuccess(String resultCode, String resultMsg, String data) {
                super.onSuccess(resultCode, resultMsg, data);
                if (isViewAttached()) {
                    loadAccountInfo(userId, appKey);
                }

            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * 网络返回的数据异常，显示通用的(暂时没有)
     */
    private void showEmptyException() {
        // Passes an empty string to showException, unlike the numeric codes that handleErrorCode
        // sends.
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isViewAttached()) {
                        view.showException("");
                    }
                }
            });
        }
    }

    /**
     * 根据不同的错误编码进行相应的处理
     */
    private void handleErrorCode(final String userId, final String appKey, final String errorCode) {
        // Runs on the UI thread and rechecks attachment there. errorCode must be non-null, because
        // the String switch throws NullPointerException on null.
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isViewAttached()) {
                        switch (errorCode) {
                            // Each listed code is shown unchanged; for example, "30055" shows
                            // "30055".
                            case "30052":
                                view.showException("30052");
                                break;
                            case "30054":
                                view.showException("30054");
                                break;
                            case "30002":
                                view.showException("30002");
                                break;
                            case "20001":
                                view.showException("20001");
                                break;
                            case "00001":
                                view.showException("00001");
                                break;
                            case "00002":
                                view.showException("00002");
                                break;
                            case "30072":
                                view.showException("30072");
                                break;
                            // These two codes start opening a self card instead of showing an
                            // error.
                            case "30012":
                            case "20000":
                                openSelfCard(userId, appKey);
                                break;
                            case "00003":
                                queryAuthStatus(userId, appKey);
                                break;
                            case "30055":
                                view.showException("30055");
                                break;
                            case "30253":
                                view.showException("30253");
                                break;
                            // "00020", "00006" and every unlisted code are shown as "20001".
                            case "00020":
                            case "00006":
                            default:
                                view.showException("20001");
                                break;
                        }
                    }
                }
            });
        }

    }

    /**
     * Opens a self card for the app key. On success, if a used card is stored, its number is
     * replaced with the returned card number, the card is saved back and the golden-card invalid
     * flag is cleared. For a card on CodeConfig.CHANNEL_TQR, a status load with default callbacks
     * is started first. The view refreshes its card info whether or not a used card exists.
     */
    public void openSelfCard(final String userId, String appKey) {
        model.fetchSelfCardOpen(appKey, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object object) {
                handleSelfCardOpen((SelfCardOpenResponse) object);
            }

            @Override
            public void onError(Throwable throwable, String s) {
                // Any open failure shows the generic empty exception.
                showEmptyException();
            }

            public void handleSelfCardOpen(SelfCardOpenResponse response) {
                if (isViewAttached()) {
                    CardInfoItem usedCard = BusRideHelper.getUsedCard(view.getAttachActivity());
                    if (usedCard != null) {
                        if (CodeConfig.CHANNEL_TQR == usedCard.getChannelId()) {
                            model.loadQrStatus(new RidingCodeListenerAdapter(view.getAttachActivity(), view, "updateKeyData") {
                            });
                        }
                        usedCard.setCardNo(response.getCardNo());
                        BusRideHelper.saveUsedCard(view.getAttachActivity(), usedCard);

                        GoldenCardPrefs.setGoldenCardInvalid(view.getAttachActivity().getApplicationContext(), false);
                    }
                    view.updateCardInfo();
                }
            }
        });
    }

    /**
     * Despite its name, this sends the same account-info request as loadAccountInfo, but it only
     * hands an AccountInfoBody to the view and does no error-code handling. A failure just logs
     * and hides the loading indicator.
     */
    @Override
    public void queryMarketVersion(final String userId, final String appKey) {
        model.requestQrAction(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getAccountInfo") {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached() && body != null && body instanceof AccountInfoBody) {
                                AccountInfoBody accountInfoBody = (AccountInfoBody) body;
                                view.updateAccountInfoBody(accountInfoBody);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e("getAccountInfo", (msg + "," + code));

                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                view.hideLoading();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void queryQrCode(String appKey, Integer channelId, String cardType) {
        // The card config goes straight to the view; errors are only logged, so the view gets no
        // callback on failure.
        model.fetchCardConfig(appKey, channelId, cardType, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object object) {
                handleCardConfig((CardConfigInfoResponse) object);
            }

            public void handleCardConfig(CardConfigInfoResponse response) {
                if (isViewAttached()) {
                    view.updateCardConfigInfo(response);
                }
            }

            @Override
            public void onError(Throwable throwable, String s) {
                Log.e("getCardConfigInfo", s, throwable);
            }
        });
    }

    public void loadQrCode(String appKey) {
        // Called from queryRideCode with the app key as this argument. The result is shown with the
        // flag false.
        model.fetchTokenString(appKey, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object object) {
                // The response is cast to String and shown as the code.
                handleQrCode((String) object);
            }

            public void handleQrCode(String response) {
                if (isViewAttached()) {
                    view.showQrCode(response, false);
                }
            }

            @Override
            public void onError(Throwable throwable, String s) {
                // A token failure shows the generic empty exception.
                showEmptyException();
            }
        });
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

}
