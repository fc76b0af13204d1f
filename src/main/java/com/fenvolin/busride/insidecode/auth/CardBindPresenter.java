/*
 * Drives the bus-code screen's calls to the Alipay inside SDK and the app's backend, and turns
 * their results into view updates. Public entry points build a model object and hand it to
 * runAlipayAction. That method runs the SDK call on a background executor, returns to the UI
 * thread, and routes the result by model and result-code type to handleAuthResult, handleGenResult
 * or handleReceiveCardResult. Success paths either call the backend through the TokenRemoteSource
 * model or chain into another SDK action: a successful card receive immediately starts code
 * generation. Failures from the three actions go through handleResultError. All paths share the
 * view field, which detach clears, so the callbacks that touch it check isViewAttached first.
 */
package com.fenvolin.busride.insidecode.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.api.result.buscode.BusGenCode;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.manager.TimeManager;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.authbind.CardCodeContract;
import com.fenvolin.busride.insidecode.model.alipaymodel.AlipayInsideCardDetail;
import com.fenvolin.busride.insidecode.model.alipaymodel.XiaomaBusAuthModel;
import com.fenvolin.busride.insidecode.model.alipaymodel.XiaomaBusGenModel;
import com.fenvolin.busride.insidecode.model.alipaymodel.XiaomaBusReceiveCardModel;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.source.user.TokenRemoteSource;
import com.fenvolin.busride.insidecode.utils.BackgroundExecutor;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.CardBalanceParser;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBindPresenter implements CardCodeContract.CardCodePresenter {
    /**
     * Cleared by detach; while it is null, results that arrive later produce no view update.
     */
    private CardCodeContract.CardCodeView view;
    /**
     * Backend source used for the login-info, bind-info and QR statistics requests.
     */
    private CardCodeContract.CardCodeModel model;

    public CardBindPresenter(CardCodeContract.CardCodeView view) {
        this.view = view;
        this.model = new TokenRemoteSource();
    }

    /**
     * Attached means both the view and its activity exist; callbacks re-check this because detach
     * can run while a request is in flight.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

    /**
     * Runs one SDK action off the main thread and delivers its result on the UI thread. A result
     * is dispatched only when model and code types match as a pair: auth model with BusAuthCode,
     * gen model with BusGenCode, receive model with BusReceiveCardCode. Any other combination, or
     * a null result, updates nothing.
     */
    private <M extends BaseOpenAuthModel, T extends ResultCode> void runAlipayAction(M baseOpenAuthModel) {
        BackgroundExecutor.shutdownExecutor();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The view is read once into a local, so the null check and the activity
                    // lookup use the same reference even if detach runs meanwhile.
                    final CardCodeContract.CardCodeView attachedView = view;
                    final Activity activity = attachedView != null ? attachedView.getAttachActivity() : null;
                    // Without an activity there is no context for the SDK call, so the action is
                    // dropped without any view update.
                    if (activity == null) {
                        return;
                    }
                    final OperationResult executeResult = InsideOperationService.getInstance().startAction(
                            activity.getApplicationContext(), baseOpenAuthModel);

                    if (executeResult != null) {
                        final ResultCode executeResultCode = executeResult.getCode();
                        Log.d("executeResultCode:" + executeResultCode.getClass().getSimpleName(), executeResultCode.getMemo());
                        // Checked here and again inside the runnable, because the view can be
                        // detached between posting and running on the UI thread.
                        if (isViewAttached()) {
                            activity.runOnUiThread(() -> {
                                if (isViewAttached()) {
                                    if (baseOpenAuthModel instanceof XiaomaBusAuthModel && executeResultCode instanceof BusAuthCode) {
                                        handleAuthResult((BusAuthCode) executeResult.getCode(), executeResult.getResult());
                                    } else if (baseOpenAuthModel instanceof XiaomaBusGenModel && executeResultCode instanceof BusGenCode) {
                                        handleGenResult((BusGenCode) executeResultCode, executeResult.getResult());
                                    } else if (baseOpenAuthModel instanceof XiaomaBusReceiveCardModel && executeResultCode instanceof BusReceiveCardCode) {
                                        // The token, user id and card type are read from the
                                        // request model so that the follow-up code generation
                                        // reuses them.
                                        XiaomaBusReceiveCardModel model = (XiaomaBusReceiveCardModel) baseOpenAuthModel;
                                        handleReceiveCardResult((BusReceiveCardCode) executeResultCode, executeResult.getResult(), model.getAuthToken(), model.getAlipayUserId(), model.getCardType());
                                    }
                                }
                            });
                        }
                    }
                } catch (InsideOperationService.RunInMainThreadException e) {
                    // The service's RunInMainThreadException is only printed, and the view
                    // receives no update in that case.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On SUCCESS the SDK result string is parsed for an auth code and a user id. An empty auth
     * code ends in exception state 11; otherwise the code is exchanged with the backend for
     * LoginInfo. The success callback is the only place here that sets the authed flag to true.
     */
    private void handleAuthResult(BusAuthCode resultCode, String resultInfoStr) {
        if (BusAuthCode.SUCCESS.equals(resultCode)) {
            String authCode = LoginInfoUtils.parseAuthCode(resultInfoStr);
            if (TextUtils.isEmpty(authCode)) {
                view.updateExceptionView(11);
                LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
            } else {
                // The user id is captured here for the two bind-conflict dialogs below, which pass
                // it on to the view.
                String userId = LoginInfoUtils.parseUserId(resultInfoStr);
                model.fetchLoginInfo(authCode, new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object object) {
                        handleLoginInfo((LoginInfo) object);
                    }

                    // Login info is saved before the authed flag is set and authSuccess is called,
                    // so code that reacts to authSuccess can read the new login data.
                    public void handleLoginInfo(LoginInfo loginInfo) {
                        if (isViewAttached()) {
                            BusRideHelper.saveLoginInfo(view.getAttachActivity(), loginInfo);
                            LoginInfoUtils.setAuthed(view.getAttachActivity(), true);
                            view.authSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errMsg) {
                        if (isViewAttached()) {
                            view.updateExceptionView(14);
                            LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
                            // State 14 is shown regardless of connectivity; the network toast is
                            // added only when the device is offline.
                            if (!NetStateCheck.isNetworkConnected(view.getAttachActivity())) {
                                ToastHelper.showShortMessage(view.getAttachActivity(), "网络似乎出了点问题");
                            }
                        }
                    }

                    @Override
                    public void onOtherLogin() {
                        if (isViewAttached()) {
                            LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
                            view.handleOtherLogin();
                        }
                    }

                    @Override
                    public void onErrorWithErrCode(String errCode, String errMsg, Throwable throwable) {
                        if (isViewAttached()) {
                            if (TextUtils.equals(errCode, CommonConstant.ALI_PAY_BINDED_ERR_CODE)) {
                                view.updateExceptionView(14);
                                LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
                                view.showConfirmBindDialog(view.getAttachActivity().getString(R.string.dialog_authorize_refresh_or_not),
                                        userId);
                            } else if (TextUtils.equals(errCode, CommonConstant.TEL_BINDED_ERR_CODE)) {
                                view.updateExceptionView(14);
                                LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
                                view.showConfirmBindDialog(view.getAttachActivity().getString(R.string.dialog_authorize_refresh_or_not_tel),
                                        userId);
                            } else {
                                super.onErrorWithErrCode(errCode, errMsg, throwable);
                            }
                        }
                    }
                });
            }
        } else {
            // Non-success codes are routed by type and then the authed flag is cleared;
            // handleAuthError also blanks the stored token and user id.
            handleResultError(resultCode, resultInfoStr);
            LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
        }
    }

    /**
     * The result string is deserialized before the code is checked. On SUCCESS an empty card code
     * still shows state 14. A non-empty code first triggers the statistics report, then clears the
     * exception view with -1 and hands the detail to the view.
     */
    private void handleGenResult(BusGenCode resultCode, String resultInfoStr) {
        AlipayInsideCardDetail cardDetail = new Gson().fromJson(resultInfoStr, AlipayInsideCardDetail.class);
        if (resultCode.equals(BusGenCode.SUCCESS)) {
            String cardCode = cardDetail.getCardCode();
            if (TextUtils.isEmpty(cardCode)) {
                view.updateExceptionView(14);
            } else {
                reportQrGenStatistics(cardCode);
                view.updateExceptionView(-1);
                view.genCodeSuccess(cardDetail);
            }
        } else {
            handleResultError(resultCode, resultInfoStr);
        }
    }

    /**
     * Reports a generated code only when a used card is stored. The value sent is
     * CardBalanceParser.parseBalance(cardCode) unless that returns 0, in which case TimeManager's
     * service time is sent instead. Both callbacks are empty, so the report's outcome never
     * reaches the view.
     */
    private void reportQrGenStatistics(String cardCode) {
        CardInfoItem usedCard = BusRideHelper.getUsedCard(view.getAttachActivity());
        if (usedCard != null) {
            model.fetchCardCode("QRcodeGenStatistics", CardBalanceParser.parseBalance(cardCode) != 0L ? CardBalanceParser.parseBalance(cardCode) : TimeManager.getInstance().getServiceTime(), usedCard.getAppKey(),
                    new ViewResponseListener(view.getAttachActivity(), view) {
                        @Override
                        public void onSuccess(Object object) {
                        }

                        @Override
                        public void onError(Throwable e, String errMsg) {
                        }
                    });
        }
    }

    /**
     * On SUCCESS a receive-card score report is made and code generation starts with the same
     * credentials, so one receive action leads to a second SDK action.
     */
    private void handleReceiveCardResult(BusReceiveCardCode resultCode, String resultInfoStr, String authToken, String alipayUserId, String cardType) {
        if (resultCode.equals(BusReceiveCardCode.SUCCESS)) {
            TaskUtils.scoreReportByReceiveCard();
            genCardCode(authToken, alipayUserId, cardType);
        } else {
            handleResultError(resultCode, resultInfoStr);
        }
    }

    /**
     * Dispatches on the runtime type of the code; a code of none of the three types is ignored.
     */
    private void handleResultError(ResultCode resultCode, String resultInfoStr) {
        if (resultCode instanceof BusAuthCode) {
            handleAuthError((BusAuthCode) resultCode, resultInfoStr);
        } else if (resultCode instanceof BusReceiveCardCode) {
            handleReceiveCardError((BusReceiveCardCode) resultCode, resultInfoStr);
        } else if (resultCode instanceof BusGenCode) {
            handleGenError((BusGenCode) resultCode, resultInfoStr);
        }
    }

    /**
     * UNAUTH maps to state 11 and NOCARD to state 13, the same numbers the auth and receive paths
     * use for PARAMS_ILLEGAL. Any other code is shown from the result's indicator or memo.
     */
    private void handleGenError(BusGenCode resultCode, String resultInfoStr) {
        if (resultCode.equals(BusGenCode.UNAUTH)) {
            view.updateExceptionView(11);
        } else if (resultCode.equals(BusGenCode.NOCARD)) {
            view.updateExceptionView(13);
        } else {
            handleGenFailure(resultCode, resultInfoStr);
        }
    }

    private void handleGenFailure(BusGenCode resultCode, String resultInfoStr) {
        // FAILED goes through showErrorIndicator only, and every other code reaching this method
        // runs the indicator parsing below.
        if (resultCode.equals(BusGenCode.FAILED)) {
            showErrorIndicator(resultCode, resultInfoStr);
            return;
        }
        if (!TextUtils.isEmpty(resultInfoStr)) {
            try {
                JSONObject jsonObject = new JSONObject(resultInfoStr);
                // getJSONObject throws when the key is missing; the exception is caught below and
                // the view keeps its state. optString yields empty text when type or tips is
                // absent.
                JSONObject indicator = jsonObject.getJSONObject("indicator");
                if (TextUtils.equals(indicator.optString("type"), "PAGE")) {
                    String tips = indicator.optString("tips");
                    view.updateExceptionView(tips);
                    view.showPageDialog(indicator);
                } else {
                    String tips = indicator.optString("tips");
                    view.updateExceptionView(tips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no result string, the code's own memo text is shown instead.
            String memo = resultCode.getMemo();
            view.updateExceptionView(memo);
        }
    }

    /**
     * PARAMS_ILLEGAL shows state 13; every other receive-card failure is shown from the result's
     * indicator or memo.
     */
    private void handleReceiveCardError(BusReceiveCardCode resultCode, String resultInfoStr) {
        if (resultCode.equals(BusReceiveCardCode.PARAMS_ILLEGAL)) {
            view.updateExceptionView(13);
        } else {
            showErrorIndicator(resultCode, resultInfoStr);
        }
    }

    /**
     * Whatever the code, after the view is updated the stored access token and user id are set to
     * empty strings.
     */
    private void handleAuthError(BusAuthCode resultCode, String resultInfoStr) {
        if (resultCode.equals(BusAuthCode.PARAMS_ILLEGAL)) {
            view.updateExceptionView(11);
        } else {
            showErrorIndicator(resultCode, resultInfoStr);
        }
        LoginInfoUtils.setAccessToken(view.getAttachActivity(), "");
        LoginInfoUtils.setUserId(view.getAttachActivity(), "");
    }

    /**
     * Shows the SDK's failure text. For example, {"indicator":{"type":"PAGE","tips":"t"}} shows
     * "t" and opens a page dialog with that indicator object, and any other type shows "t" only. A
     * result without an indicator key throws JSONException, which is only printed. An empty or
     * null result shows resultCode.getMemo().
     */
    private void showErrorIndicator(ResultCode resultCode, String resultInfoStr) {
        if (!TextUtils.isEmpty(resultInfoStr)) {
            try {
                JSONObject jsonObject = new JSONObject(resultInfoStr);
                JSONObject indicator = jsonObject.getJSONObject("indicator");
                if (TextUtils.equals(indicator.optString("type"), "PAGE")) {
                    String tips = indicator.optString("tips");
                    view.updateExceptionView(tips);
                    view.showPageDialog(indicator);
                } else {
                    String tips = indicator.optString("tips");
                    view.updateExceptionView(tips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String memo = resultCode.getMemo();
            view.updateExceptionView(memo);
        }
    }

    @Override
    public void genCardCode(String authToken, String alipayUserId, String cardType) {
        runAlipayAction(new XiaomaBusGenModel(authToken, alipayUserId, cardType));
    }

    @Override
    public void loadCardDetail(String authCode) {
        // Mirrors the login fetch in handleAuthResult but uses fetchBindInfo. It adds a guard
        // against a null result or a destroyed activity. It does not override onErrorWithErrCode,
        // so coded errors are left to ViewResponseListener.
        model.fetchBindInfo(authCode, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object object) {
                handleLoginInfo((LoginInfo) object);
            }

            public void handleLoginInfo(LoginInfo loginInfo) {
                if (isViewAttached()) {
                    if (loginInfo != null && !view.getAttachActivity().isDestroyed()) {
                        BusRideHelper.saveLoginInfo(view.getAttachActivity(), loginInfo);
                        LoginInfoUtils.setAuthed(view.getAttachActivity(), true);
                        view.authSuccess();
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errMsg) {
                if (isViewAttached()) {
                    view.updateExceptionView(14);
                    LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
                    if (!NetStateCheck.isNetworkConnected(view.getAttachActivity())) {
                        ToastHelper.showShortMessage(view.getAttachActivity(), "网络似乎出了点问题");
                    }
                }
            }

            @Override
            public void onOtherLogin() {
                if (isViewAttached()) {
                    LoginInfoUtils.setAuthed(view.getAttachActivity(), false);
                    view.handleOtherLogin();
                }
            }
        });
    }

    @Override
    public void detach() {
        // Only the view reference is dropped; requests already in flight still complete, and their
        // view-touching callbacks then find no attached view.
        view = null;
    }
}
