/*
 * Runs the card-opening flow. submitOpenCard fetches account info, gives it to the view and stores
 * it in GoldenCardPrefs. submitOpenCardVerify is a chain of steps: a synchronous auth query yields
 * signed data, requestGoldenAuth turns the body into a sign, and requestOpenCardCancel submits
 * that sign with the param data and returns a card number. The card number is saved locally and
 * then synced through requestOpenCardSync. Failures before the chain starts go to
 * handleOpenFail(). The sync result is only logged and reported, not passed to any view method
 * here.
 */
package com.fenvolin.busride.insidecode.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.goldencode.lib.model.body.AccountInfoBody;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.OpenCardContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSyncOpenCardResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.service.account.CardOpenDataSource;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;

public class OpenCardPresenter implements OpenCardContract.Presenter {

    private static final String TAG = OpenCardPresenter.class.getSimpleName();

    private OpenCardContract.View2 view;

    private OpenCardContract.Model model;


    public OpenCardPresenter(OpenCardContract.View2 openCardView) {
        view = openCardView;
        model = new CardOpenDataSource();
    }

    @Override
    public void submitOpenCard(String userId, String accountId) {
        // Building the callback reads the view's activity, so this must not be called after
        // detach().
        model.requestOpenCard(userId, accountId, new AccountCodeCallback(view.getAttachActivity(), view, "getAccountInfo") {

            @Override
            public void onFail(String accountCode, String message) {
                // The base class handles the failure first. notifyOpenFailed then informs the
                // view, and does nothing if the view is gone.
                super.onFail(accountCode, message);
                notifyOpenFailed();
            }

            @Override
            public void onSuccess(String accountCode, String data, Object obj) {
                super.onSuccess(accountCode, data, obj);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewAttached())
                                return;
                            if (obj instanceof AccountInfoBody) {
                                // The view is updated before the info is saved to prefs; both use
                                // the same body object.
                                view.handleAccountInfo((AccountInfoBody) obj);
                                GoldenCardPrefs.setAccountInfo(view.getAttachActivity(), (AccountInfoBody) obj);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void submitOpenCardVerify(String verifyCode, String idNumber, String realName) {
        // This query runs synchronously on the caller's thread, before any callback. Only
        // resultCode "00000" with both sign strings non-empty continues the chain.
        ResultDataInfo resultInfo = model.queryAccountAuth(verifyCode, idNumber);
        String resultCode = resultInfo.getResultCode();
        String resultMsg = resultInfo.getResultMsg();
        String signParamData = resultInfo.getSignParamData();
        String signBodyData = resultInfo.getSignBodyData();
        if (resultCode.equals("00000")) {
            if (!(TextUtils.isEmpty(signParamData)) && !(TextUtils.isEmpty(signBodyData))) {
                // Only signBodyData is sent to get the auth sign. signParamData is captured by the
                // inner callbacks and sent together with the returned sign in the next step.
                model.requestGoldenAuth(verifyCode, signBodyData, new ViewResponseListener(view.getAttachActivity(), view) {

                    @Override
                    public void onSuccess(Object obj) {
                        // The cast assumes the model delivers a GoldenAuthResponse; any other type
                        // throws ClassCastException here.
                        GoldenAuthResponse authResponse = (GoldenAuthResponse) obj;
                        handleGoldenAuth(authResponse);
                    }

                    public void handleGoldenAuth(GoldenAuthResponse goldenAuthResponse) {
                        if (isViewAttached()) {
                            final String sign = goldenAuthResponse.getSign();
                            // Skipped entirely if the view detached while auth was pending, so no
                            // card is opened and the view is not told.
                            model.requestOpenCardCancel(signParamData, sign, new RidingCodeCallback(view.getAttachActivity(), view, "openTcard") {
                                @Override
                                public void onSuccess(String resultCode, String data, Object cardNoObj) {
                                    super.onSuccess(resultCode, data, cardNoObj);
                                    if (isViewAttached()) {
                                        view.getAttachActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isViewAttached())
                                                    return;
                                                // The stored card chosen for receiving gets the new
                                                // card number, is saved as the used card and is
                                                // marked valid. If no such card is stored, the view
                                                // is still told of success.
                                                CardInfoItem cardInfoItem = GoldenCardPrefs.getCardInfoToReceive(view.getAttachActivity());
                                                if (null != cardInfoItem) {
                                                    cardInfoItem.setCardNo((String) cardNoObj);
                                                    BusRideHelper.saveUsedCard(view.getAttachActivity().getApplicationContext(), cardInfoItem);
                                                    GoldenCardPrefs.setGoldenCardInvalid(view.getAttachActivity().getApplicationContext(), false);
                                                }
                                                view.handleOpenSuc();
                                            }
                                        });
                                        // These lines run on the callback thread right after the
                                        // UI task is posted, so the sync can start before that
                                        // task runs.
                                        String userId = GoldenCardPrefs.getGoldUserId(view.getAttachActivity());
                                        syncOpenCard((String) cardNoObj, userId, realName);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // Both early failures tell the view first and then log the values that stopped the
                // chain.
                notifyOpenFailed();
                Log.e(TAG, "getOpenTcardSignBodyData(): signParamData = " + signParamData + " signBodyData = " + signBodyData);
            }
        } else {
            notifyOpenFailed();
            Log.e(TAG, "getOpenTcardSignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
        }
    }

    private void notifyOpenFailed() {
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isViewAttached())
                        return;
                    view.handleOpenFail();
                }
            });
        }
    }


    /**
     * Runs in the background with no view update. On success it logs and triggers the card-receive
     * score report; on error it only writes a log entry.
     */
    private void syncOpenCard(String cardNo, String thirdUserId, String appKey) {
        model.requestOpenCardSync(cardNo, thirdUserId, appKey, new ViewResponseListener(view.getAttachActivity(), view) {

            @Override
            public void onSuccess(Object obj) {
                GoldSyncOpenCardResponse openCardResponse = (GoldSyncOpenCardResponse) obj;
                handleSyncResponse(openCardResponse);
            }

            public void handleSyncResponse(GoldSyncOpenCardResponse openCardResponse) {
                Log.d(TAG, "syncOpenCard suc");
                TaskUtils.scoreReportByReceiveCard();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                Log.e(TAG, "syncOpenCard fail:" + errorMsg, e);
            }
        });
    }

    /**
     * A view counts as attached only while it is set and still returns an activity. Each callback
     * checks this because responses can arrive after detach().
     */
    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }

    @Override
    public void detach() {
        view = null;
    }
}
