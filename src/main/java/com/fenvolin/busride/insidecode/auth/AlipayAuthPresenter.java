/*
 * Drives account authorization through Alipay's inside service and then binds the result to a
 * local login. requestAuth asks the model for an auth token. runAlipayAuth hands that token and
 * the device id to InsideOperationService on a background thread. Back on the UI thread,
 * handleAuthResult either passes the parsed auth code to bindAccount or shows the failure as a
 * toast or an indicator dialog. Every callback shares the view field, which detach sets to null,
 * so each path checks isViewAttached before touching it.
 */
package com.fenvolin.busride.insidecode.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.authbind.AuthContract;
import com.fenvolin.busride.insidecode.model.alipaymodel.XiaomaBusAuthModel;
import com.fenvolin.busride.insidecode.model.source.user.LoginRemoteSource;
import com.fenvolin.busride.insidecode.utils.BackgroundExecutor;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAuthPresenter implements AuthContract.AuthPresenter {

    /**
     * Read by every callback and set to null by detach; callbacks that arrive after that find it
     * null and do nothing.
     */
    private AuthContract.AuthView view;
    /**
     * Backs queryAuthUrl, bindByAuth and loginByAuth; runAlipayAuth declares a local variable of
     * the same name that shadows this field.
     */
    private AuthContract.AuthModel model;

    public AlipayAuthPresenter(AuthContract.AuthView view) {
        this.view = view;
        this.model = new LoginRemoteSource();
    }

    /**
     * Fetches an auth token for deviceId. On success it re-enables the auth control and starts the
     * inside-service flow with that token; errors and the other-login signal are reported to the
     * view.
     */
    @Override
    public void requestAuth(String deviceId) {
        model.queryAuthUrl(deviceId, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object data) {
                // The payload is cast to String, so the model must deliver the token as a String;
                // any other type throws ClassCastException here.
                onAuthCode((String) data);
            }

            // If the view has detached while the request was running, the whole inside-service
            // flow is skipped.
            public void onAuthCode(String authToken) {
                if (isViewAttached()) {
                    view.authEnable();
                    // The token goes in as the first XiaomaBusAuthModel argument, which
                    // runAlipayAuth names deviceId.
                    runAlipayAuth(authToken);
                }
            }

            @Override
            public void onError(Throwable error, String msg) {
                showAuthError(error, msg);
            }

            @Override
            public void onOtherLogin() {
                if (isViewAttached()) {
                    view.showOtherLoginDialog();
                }
            }
        });
    }

    /**
     * Checks only that a view is set and still has an Activity, not whether that Activity is
     * finishing or destroyed; callers that show UI add those checks themselves.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

    /**
     * Binds with an auth code supplied by the caller; unlike bindAccount it has no special
     * handling for particular error codes.
     */
    @Override
    public void requestBind(String authCode) {
        model.bindByAuth(authCode, new ViewResponseListener(view.getAttachActivity(), view) {

            @Override
            public void onSuccess(Object data) {
                handleLoginInfo((LoginInfo) data);
            }

            public void handleLoginInfo(LoginInfo data) {
                // Besides the attach check, it also drops a null payload or a destroyed Activity,
                // so nothing is saved or reported in those cases.
                if (data != null && view != null && view.getAttachActivity() != null
                        && !view.getAttachActivity().isDestroyed()) {
                    // Login info is saved before the authed flag is set and before authSuccess, so
                    // the view already finds stored data when it is notified.
                    BusRideHelper.saveLoginInfo(view.getAttachActivity(), data);
                    LoginInfoUtils.setAuthed(view.getAttachActivity(),true);
                    view.authSuccess();
                }
            }

            @Override
            public void onError(Throwable error, String msg) {
                if (isViewAttached()) {
                    // Clears the authed flag first; showAuthError then also wipes the stored user
                    // id and access token.
                    LoginInfoUtils.setAuthed(view.getAttachActivity(),false);
                    showAuthError(error, msg);
                }
            }

            @Override
            public void onOtherLogin() {
                if (isViewAttached()) {
                    view.showOtherLoginDialog();
                }
            }
        });
    }

    /**
     * Builds the request from the token and the device id. When both a user id and an access token
     * are stored, it marks the request as an open-auth login carrying them. If either is empty,
     * for example a stored user id with no token, a plain request is sent.
     */
    private void runAlipayAuth(String deviceId) {
        XiaomaBusAuthModel model = new XiaomaBusAuthModel(deviceId, DeviceParams.deviceid(view.getAttachActivity().getApplicationContext()));
        String alipayUserId = LoginInfoUtils.getUserId(view.getAttachActivity());
        String accessToken = LoginInfoUtils.getAccessToken(view.getAttachActivity());
        if (!TextUtils.isEmpty(alipayUserId) && !TextUtils.isEmpty(accessToken)) {
            model.setOpenAuthLogin(true);
            model.setAlipayUserId(alipayUserId);
            model.setAuthToken(accessToken);
        }
        BackgroundExecutor.shutdownExecutor();
        // The inside service must not be started on the main thread
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // startAction blocks this worker thread until it returns. If the view detached
                    // before this point, the null dereference lands in the generic catch, and
                    // onAuthException then does nothing.
                    OperationResult result = InsideOperationService.getInstance().startAction(view.getAttachActivity().getApplicationContext(), model);
                    if (result != null) {
                        Log.d("jdoe", result.toJsonString());
                    } else {
                        Log.d("jdoe", "jdoe");
                    }
                    // A null result, or one that arrives after the Activity is destroyed, gets no
                    // UI response, so the view stays as it was.
                    if (result != null && isViewAttached()
                            && !view.getAttachActivity().isDestroyed()) {
                        view.getAttachActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hops to the UI thread because handleAuthResult shows toasts and
                                // dialogs; the result code is cast to BusAuthCode.
                                handleAuthResult((BusAuthCode) result.getCode(), result.getResult());
                            }
                        });
                    }
                } catch (InsideOperationService.RunInMainThreadException e) {
                    e.printStackTrace();
                    Log.e("jdoe", e.toString());
                    onAuthException();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("jdoe", e.toString());
                    onAuthException();
                }
            }

        });
    }

    /**
     * Skipped when the Activity is gone, destroyed or finishing; otherwise it posts the failure to
     * the UI thread.
     */
    private void onAuthException() {
        if (isViewAttached() && !view.getAttachActivity().isDestroyed() && !view.getAttachActivity().isFinishing()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The empty message makes showAuthError fall back to its default retry toast
                    // when the network is up.
                    showAuthError(new Throwable(""), "");
                }
            });
        }
    }

    /**
     * Only a SUCCESS code with a non-empty parsed auth code leads to bindAccount. SUCCESS with an
     * empty auth code, and every other code, clear the authed flag and show an error.
     */
    private void handleAuthResult(BusAuthCode code, final String result) {
        Log.d("handleBusAuthCode", code.toString() + "result:" + result);
        if (isViewAttached()) {
            if (code.equals(BusAuthCode.SUCCESS)) {
                String authCode = LoginInfoUtils.parseAuthCode(result);
                Log.d("handleBusAuthCode", "auth_Code=" + authCode);
                if (TextUtils.isEmpty(authCode)) {
                    LoginInfoUtils.setAuthed(view.getAttachActivity(),false);
                    showAuthError(new Throwable(""), "");
                } else {
                    // The user id parsed from the same result is used only by the confirm-bind
                    // dialogs in bindAccount.
                    bindAccount(authCode, LoginInfoUtils.parseUserId(result));
                }
            } else {
                LoginInfoUtils.setAuthed(view.getAttachActivity(),false);
                handleAuthFailure(code, result);
            }
        }
    }

    /**
     * Builds a dialog from the indicator JSON. With only defaultButton, one positive button opens
     * defaultUrl; with both buttons, a negative button also opens actionUrl; with no
     * defaultButton, no dialog is shown. optString returns empty strings for missing keys, and
     * those are what the emptiness checks test.
     */
    private void showIndicatorDialog(JSONObject authInfo) {
        final String defaultButton = authInfo.optString("defaultButton");
        final String defaultUrl = authInfo.optString("defaultUrl");
        final String actionButton = authInfo.optString("actionButton");
        final String actionUrl = authInfo.optString("actionUrl");
        if (isViewAttached()) {
            if (TextUtils.isEmpty(actionButton) && !TextUtils.isEmpty(defaultButton)) {
                AlertDialog dialog = new AlertDialog.Builder(view.getAttachActivity())
                        .setMessage(authInfo.optString("tips"))
                        .setPositiveButton(defaultButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                openUrl(defaultUrl);
                            }
                        }).create();
                dialog.show();

            } else if (!TextUtils.isEmpty(actionButton) && !TextUtils.isEmpty(defaultButton)) {
                AlertDialog dialog = new AlertDialog.Builder(view.getAttachActivity())
                        .setMessage(authInfo.optString("tips"))
                        .setPositiveButton(defaultButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                openUrl(defaultUrl);
                            }
                        })
                        .setNegativeButton(actionButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                openUrl(actionUrl);
                            }
                        }).create();
                dialog.show();
            }
        }

    }

    /**
     * Opens the URL with an ACTION_VIEW intent; an empty URL, such as a missing defaultUrl key,
     * does nothing.
     */
    private void openUrl(String url) {
        if (isViewAttached() && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            view.getAttachActivity().startActivity(intent);
        }
    }

    /**
     * A non-empty memo on the code takes priority and is toasted. Otherwise the result is parsed
     * as JSON and its indicator object is used: type PAGE shows both the dialog and a toast of its
     * tips, and any other type shows only the toast. A result without an indicator object throws
     * JSONException, which is only printed, so no message appears.
     */
    private void handleAuthFailure(BusAuthCode code, String result) {
        if (isViewAttached()) {
            view.hideLoading();
            String msg = code.getMemo();
            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.showShortMessage(view.getAttachActivity(), msg);
            } else {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject indicator = obj.getJSONObject("indicator");
                        if (TextUtils.equals(indicator.optString("type"), "PAGE")) {
                            showIndicatorDialog(indicator);
                            ToastHelper.showShortMessage(view.getAttachActivity(), indicator.optString("tips"));
                        } else {
                            String tips = indicator.optString("tips");
                            ToastHelper.showShortMessage(view.getAttachActivity(), tips);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on every failure path, including the JSON error path, so the next runAlipayAuth
            // sends a plain request without stored credentials.
            LoginInfoUtils.setUserIdAndAccessToken(view.getAttachActivity().getApplicationContext(), "", "");
        }
    }

    /**
     * Logs in with the auth code. The two bound-error codes open a confirm-bind dialog that
     * carries alipayUserId; all other error codes go to the base listener.
     */
    private void bindAccount(final String authCode, final String alipayUserId) {
        model.loginByAuth(authCode, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object data) {
                handleLoginInfo((LoginInfo) data);
            }

            public void handleLoginInfo(LoginInfo data) {
                // Checks only isViewAttached before saving; unlike requestBind, it does not look
                // at the payload or at whether the Activity is destroyed.
                if (isViewAttached()) {
                    BusRideHelper.saveLoginInfo(view.getAttachActivity(), data);
                    LoginInfoUtils.setAuthed(view.getAttachActivity(),true);
                    view.authSuccess();
                }
            }

            @Override
            public void onError(Throwable error, String msg) {
                if (isViewAttached()) {
                    LoginInfoUtils.setAuthed(view.getAttachActivity(),false);
                    showAuthError(error, msg);
                }
            }

            @Override
            public void onOtherLogin() {
                if (isViewAttached()) {
                    // Also clears the authed flag, which requestAuth and requestBind do not do on
                    // this signal.
                    LoginInfoUtils.setAuthed(view.getAttachActivity(),false);
                    view.showOtherLoginDialog();
                }
            }

            @Override
            public void onErrorWithErrCode(String errCode, String msg, Throwable throwable) {

                // Both bound codes open the same dialog, each with its own message resource, and
                // pass the user id parsed from the auth result.
                if (TextUtils.equals(errCode, CommonConstant.ALI_PAY_BINDED_ERR_CODE)) {
                    if (isViewAttached()) {
                        view.showConfirmBindDialog(view.getAttachActivity().getString(R.string.rfa_alipay_binded_tips), alipayUserId);
                    }
                } else if (TextUtils.equals(errCode, CommonConstant.TEL_BINDED_ERR_CODE)) {
                    if (isViewAttached()) {
                        view.showConfirmBindDialog(view.getAttachActivity().getString(R.string.rfa_number_binded_tips),alipayUserId);
                    }
                } else {
                    super.onErrorWithErrCode(errCode, msg, throwable);
                }

            }
        }
        );
    }

    /**
     * Re-enables the auth control, then toasts a network message when offline. When online it
     * toasts msg, or a default retry message if msg is empty. Whenever the view is attached, it
     * also clears the stored user id and access token.
     */
    private void showAuthError(Throwable e, String msg) {
        if (isViewAttached()) {
            view.authEnable();
            if (!NetStateCheck.isNetworkConnected(view.getAttachActivity())) {
                ToastHelper.showShortMessage(view.getAttachActivity(), "网络似乎出了点问题");
            } else {
                if (TextUtils.isEmpty(msg)) {
                    ToastHelper.showShortMessage(view.getAttachActivity(), "授权失败,请重新授权");
                } else {
                    ToastHelper.showShortMessage(view.getAttachActivity(), msg);
                }
            }
            LoginInfoUtils.setUserIdAndAccessToken(view.getAttachActivity().getApplicationContext(), "", "");
        }
    }

    /**
     * Only drops the view, so pending callbacks and the background task see isViewAttached as
     * false; the model and any running request are left untouched.
     */
    @Override
    public void detach() {
        view = null;
    }
}
