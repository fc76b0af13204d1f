/*
 * Runs an Alipay login. onFinish gets sign parameters from UserApi, runs the Alipay AuthTask on a
 * new thread, takes the open id and auth code out of the result string, and passes them to
 * submitLogin. submitLogin calls thirdPartyLogin and branches on the returned status. Status 0
 * opens LoginActivity with the auth code and closes the current Activity; 1 saves the login and
 * notifies any pending login callback and the view; 2 reports a locked user; any other status only
 * resets the view's login-finished flag.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.sdk.app.AuthTask;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.activity.LoginActivity;
import com.fenvolin.busride.launcher.contract.MineContract;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoginPresenter implements MineContract.MineCallback {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private MineContract.MineView view;

    private Activity activity;

    /**
     * The view passed in must be an Activity.
     */
    public LoginPresenter(MineContract.MineView view) {
        this.view = view;
        this.activity = (Activity) view;
    }

    @Override
    public void onFinish() {
        UserApi.getInstance().getThirdSignParams(activity, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object response) {
                // The response is the signed parameter string that authV2 takes as its input.
                startAlipayAuth((String) response);
            }

            public void startAlipayAuth(String response) {
                // The thread holds the Activity only weakly. If the reference has been cleared by
                // the time the thread runs, no auth is started.
                WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
                // authV2 blocks until the auth flow returns, so it runs on its own thread rather
                // than on the one that delivered the response.
                Thread mAuthThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() != null) {
                            AuthTask authTask = new AuthTask(activityWeakReference.get());
                            Map<String, String> result = authTask.authV2(response, true);
                            String resultStatus = result.get("resultStatus");
                            String message = result.get("result");
                            // Only a resultStatus of "9000" goes on to parsing. Any other status
                            // closes the dialog and resets the login-finished flag.
                            if (resultStatus.equals("9000")) {
                                // Fields are read by position from the "&"-separated auth result
                                if (TextUtils.equals(message.split("&")[1].substring(12), "200")) {
                                    // The open id is field 3 with its first 10 characters dropped,
                                    // and the auth code is field 6 with its first 8 dropped. For
                                    // example, a 13-character field keeps only its last 3
                                    // characters.
                                    String alipayOpenId = message.split("&")[3].substring(10);
                                    String authCode = message.split("&")[6].substring(8);
                                    submitLogin(alipayOpenId, authCode, CommonConstant.CHANEL_TYPE_ALIPAY.intValue());
                                } else {
                                    // This code runs on the auth thread, so closing the dialog is
                                    // posted to the UI thread.
                                    activityWeakReference.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.dismissLoadingDialog();
                                        }
                                    });
                                    view.setLoginFinished(false);
                                    Log.d(TAG, "AuthTask resultStatus = " + resultStatus);
                                }
                            } else {
                                activityWeakReference.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.dismissLoadingDialog();
                                    }
                                });
                                view.setLoginFinished(false);
                                Log.d(TAG, "AuthTask resultStatus = " + resultStatus);
                            }
                        }
                    }
                });
                mAuthThread.start();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                super.onError(e, errorMsg);
                view.setLoginFinished(false);
            }
        });
    }

    /**
     * openId and type go to thirdPartyLogin. extra is used only when the status is 0, where it is
     * forwarded to LoginActivity.
     */
    private void submitLogin(String openId, String extra, int type) {
        UserApi.getInstance().thirdPartyLogin(activity, openId, type, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object response) {
                handleLoginResult((LoginInfo) response);
            }

            public void handleLoginResult(LoginInfo response) {
                view.dismissLoadingDialog();
                switch (response.getStatus()) {
                    case 0:
                        LoginActivity.startActivityByIntent(activity, extra);
                        activity.finish();
                        break;
                    case 1:
                        // save login info
                        PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, response);
                        // The login is saved and marked as logged in before any callback runs, so
                        // callbacks already see the user as logged in.
                        LauncherPrefs.setLoggedIn(activity, true);

                        // The logging user id is set only when the account has a non-empty login
                        // name, and the id used is the account id.
                        if (response.getLoginAccount() != null && !TextUtils.isEmpty(response.getLoginAccount().getLoginName())) {
                            MPLogger.setUserId(response.getLoginAccount().getLoginAccountId());
                            LoggerFactory.getLogContext().notifyClientEvent("userLogin",
                                    response.getLoginAccount().getLoginAccountId());
                        }

                        // A pending login callback fires once and is then cleared, so a later
                        // login does not run it again. The login-finished flag is reset after it
                        // fires.
                        if (AccountHelper.getInstance().getLoginCallBack() != null) {
                            AccountHelper.getInstance().getLoginCallBack().onLoggedIn();
                            AccountHelper.getInstance().setLoginCallBack(null);

                            view.setLoginFinished(false);
                        }

                        // onLoginSuccess runs for status 1 whether or not a callback was pending.
                        view.onLoginSuccess(response.asNewUser());
                        break;
                    case 2:
                        // A locked account resets the login-finished flag before the view shows
                        // the locked state.
                        view.setLoginFinished(false);
                        view.onUserLocked();
                        break;
                    default:
                        view.setLoginFinished(false);
                        break;
                }
            }
        });
    }
}
