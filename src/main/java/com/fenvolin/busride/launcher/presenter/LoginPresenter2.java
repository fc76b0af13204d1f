/*
 * Drives four ways of logging in for a view that is also an Activity: SMS verification code,
 * password, Alipay authorisation and WeChat authorisation. The phone and password paths call
 * UserApi directly, and on success both go through onLoginSucceeded. That method stores the
 * LoginInfo, sets the logged-in flag, sets the logging user id, fires and clears any pending
 * AccountHelper callback, then calls view.loginSuc. The Alipay and WeChat paths first get an auth
 * code from the third-party app and pass it to loginWithAuthCode. The server's status then either
 * completes the login the same way or opens PasswordActivity for binding.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.sdk.app.AuthTask;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.activity.PasswordActivity;
import com.fenvolin.busride.launcher.contract.LoginContract;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.mpaas.mas.adapter.api.MPLogger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 各种登录方式：验证码、支付宝、微信和密码。
 */

public class LoginPresenter2 {
    private static final String TAG = LoginPresenter2.class.getSimpleName();
    private LoginContract.LoginView view;
    private Activity activity;
    /**
     * The cast fails with ClassCastException unless the view is an Activity. The activity is then
     * the Context for every request, preference write and UI-thread post in this class.
     */
    public LoginPresenter2(LoginContract.LoginView view){
        this.view = view;
        activity = (Activity) view;
    }

    /**
     * Asks the server to send an SMS code to tel, passing an empty string as the third argument.
     * The loading indicator shown here is hidden on success, on plain errors and on coded errors
     * alike.
     */
    public void sendVerifyCode(String tel) {
        view.showLoading();
        UserApi.getInstance().sendVerifyCode(activity, tel, "", new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object result) {
                // On success the result is expected to be a String, which is only written to the
                // debug log.
                logVerifyCode((String) result);
            }

            private void logVerifyCode(String result) {
                Log.d(TAG, "verifyCode = " + result);
                view.hideLoading();
            }

            @Override
            public void onError(Throwable throwable, String errMsg) {
                super.onError(throwable, errMsg);
                view.hideLoading();
            }

            @Override
            public void onErrorWithErrCode(String errCode, String errMsg, Throwable throwable) {
                super.onErrorWithErrCode(errCode, errMsg, throwable);
                if (TextUtils.equals("40002", errCode)){
                }
                // Hidden after the superclass handling, whatever the error code.
                view.hideLoading();
            }
        });
    }

    /**
     * chanelType and the nullable partnerFlag go to the server unchanged. Success hides loading
     * before onLoginSucceeded persists the login.
     */
    public void loginWithPhone(String tel, String code, int chanelType, @Nullable String partnerFlag) {
        view.showLoading();
        UserApi.getInstance().loginWithVerifyCode(activity, tel, code, partnerFlag,chanelType, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object result) {
                handleLoginResult((LoginInfo) result);
            }

            private void handleLoginResult(LoginInfo loginInfo) {
                view.hideLoading();
                onLoginSucceeded(loginInfo);
            }

            @Override
            public void onErrorWithErrCode(String errCode, String errMsg, Throwable e) {
                view.hideLoading();
                // A code equal to CommonConstant.TEL_BINDED_ERR_CODE skips the superclass error
                // handling. Every other code still gets it.
                if (!TextUtils.equals(errCode, CommonConstant.TEL_BINDED_ERR_CODE)) {
                    super.onErrorWithErrCode(errCode, errMsg, e);
                }
            }
        });
    }

    /**
     * Fetches a signed order string from the server, then hands it to the Alipay SDK's AuthTask on
     * a new thread. No loading is shown here, yet every non-success auth outcome calls
     * dismissLoadingDialog.
     */
    public void loginWithAlipay() {
        UserApi.getInstance().getThirdSignParams(activity, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object result) {
                handleAlipayAuth((String) result);
            }

            private void handleAlipayAuth(String orderInfo) {
                // The weak reference lets the activity be collected while the auth call is
                // running; run() returns early if it already has been.
                WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() == null) {
                            return;
                        }
                        AuthTask authTask = new AuthTask(activityWeakReference.get());
                        // Runs on the worker thread started at the end of handleAlipayAuth, so the
                        // wait for the Alipay result stays off the UI thread.
                        Map<String, String> result = authTask.authV2(orderInfo, true);
                        final String resultStatus = result.get("resultStatus");
                        String resultCode = result.get("result");
                        // Only a resultStatus of "9000" continues. Any other status dismisses the
                        // dialog on the UI thread and logs the status.
                        if (resultStatus.equals("9000")) {
                            // The result string is split on '&'. Field 1, with its first 12
                            // characters removed, must equal "200". Field 3 minus its first 10
                            // characters becomes the auth code, and field 6 minus its first 8
                            // becomes the account passed on as the binding hint.
                            if (TextUtils.equals(resultCode.split("&")[1].substring(12), "200")) {
                                String authCode = resultCode.split("&")[3].substring(10);
                                String alipayAccount = resultCode.split("&")[6].substring(8);
                                loginWithAuthCode(authCode, alipayAccount, CommonConstant.CHANEL_TYPE_ALIPAY);
                            } else {
                                // View calls are posted with runOnUiThread because this code runs
                                // on the worker thread.
                                activityWeakReference.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.dismissLoadingDialog();
                                    }
                                });
                                Log.d(TAG, "AuthTask resultStatus = " + resultStatus);
                            }
                        } else {
                            activityWeakReference.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.dismissLoadingDialog();
                                }
                            });
                            Log.d(TAG, "AuthTask resultStatus = " + resultStatus);
                        }
                    }
                };

                new Thread(authRunnable).start();
            }

            @Override
            public void onError(Throwable e, String errMsg) {
                super.onError(e, errMsg);
            }
        });
    }

    /**
     * Uses the application context for the WeChat API and the local broadcast receiver. If WeChat
     * is not installed, it shows a toast and returns before anything is registered or sent.
     */
    public void loginWithWechat() {
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonConstant.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastHelper.showShortToast(context, "未安装微信，请先安装微信App");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("WX_AUTH_ACTION");
        api.registerApp(CommonConstant.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sample_wechat_auth";
        api.sendReq(req);
        // Listens for a local "WX_AUTH_ACTION" broadcast that carries the WX_AUTH_CODE and
        // WX_AUTH_ERROR_CODE extras. The receiver is registered after sendReq has been called.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "WX_AUTH_ACTION")) {
                    String code = intent.getStringExtra("WX_AUTH_CODE");
                    // A missing error extra defaults to -1. So only an explicit 0 together with a
                    // non-empty code starts the server login; every other outcome just
                    // unregisters.
                    int errCode = intent.getIntExtra("WX_AUTH_ERROR_CODE", -1);
                    if (errCode == 0) {
                        if (!TextUtils.isEmpty(code)) {
                            // Channel type 2 is the value loginWithAuthCode checks to pick the
                            // WeChat userId as the binding hint. No hint is passed from here.
                            loginWithAuthCode(code, "",2);
                        }
                    }
                }
                // Unregisters after the first broadcast it receives, whatever that broadcast held,
                // so a receiver registered by one call handles one result.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }, filter);
    }

    /**
     * Exchanges a third-party auth code for a LoginInfo. hintTell is used only on the binding
     * path, and type selects both the server channel and where the binding hint comes from.
     */
    private void loginWithAuthCode(String code, final String hintTell, final int type) {
        UserApi.getInstance().thirdPartyLogin(activity, code,type, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object result) {
                handleLoginInfo((LoginInfo) result);
            }

            private void handleLoginInfo(LoginInfo loginInfo) {
                view.dismissLoadingDialog();
                // Status 1 repeats the onLoginSucceeded steps, but sets the logging user id only
                // when a login account with a non-empty login name exists. Status 0 goes to
                // binding. Any other status only dismisses the dialog.
                switch (loginInfo.getStatus()) {
                    case 1: {   // success
                        PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
                        LauncherPrefs.setLoggedIn(activity, true);
                        if (loginInfo.getLoginAccount() != null && !TextUtils.isEmpty(loginInfo.getLoginAccount().getLoginName())) {
                            MPLogger.setUserId(loginInfo.getLoginAccount().getLoginAccountId());
                            LoggerFactory.getLogContext().notifyClientEvent("userLogin", loginInfo.getLoginAccount().getLoginAccountId());
                        }
                        if (AccountHelper.getInstance().getLoginCallBack()!=null){
                            AccountHelper.getInstance().getLoginCallBack().onLoggedIn();
                            AccountHelper.getInstance().setLoginCallBack(null);
                        }
                        view.loginSuc(loginInfo);
                        break;
                    }
                    case 0: {   // bind
                        List<LoginInfo.ThridUserListEntity> thridUserList = loginInfo.getThridUserList();
                        String wechatAccount = "";
                        if (thridUserList != null && !thridUserList.isEmpty()) {
                            for (LoginInfo.ThridUserListEntity entity : thridUserList) {
                                // Takes the userId of the first third-party entry whose channelId
                                // is 2. It stays "" when the list is null, empty or has no such
                                // entry.
                                if (entity.getChannelId() == 2) {
                                    wechatAccount = entity.getUserId();
                                    break;
                                }
                            }
                        }
                        // Example: with type 2 and entries for channels 1 and 2, tell is the
                        // channel-2 userId. With the Alipay channel type, tell is the account
                        // parsed from the Alipay result.
                        String tell = type == 2 ? wechatAccount : hintTell;
                        // Opens PasswordActivity with 4, the hint and the channel type, then
                        // finishes this activity.
                        PasswordActivity.startActivityByIntent(activity, 4, tell, type);
                        activity.finish();
                        break;
                    }
                }
            }
        });
    }

    /**
     * The app key comes from the stored city, or from PageRouter.defaultCityInfo() when none is
     * stored.
     */
    public void loginWithPassword(String tell, String password) {
        view.showLoading();
        CityInfo info = LauncherPrefs.getCityInfo(activity);
        if (info == null) {
            info = PageRouter.defaultCityInfo();
        }
        // Uses a plain XiaomaResponseListener rather than ResponseErrorListener, so a failure only
        // hides loading and toasts errMsg.
        UserApi.getInstance().loginWithPassword(info.getAppKey(), tell, password, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleLogin((LoginInfo) result);
            }

            private void handleLogin(LoginInfo info) {
                view.hideLoading();
                onLoginSucceeded(info);
            }

            @Override
            public void onError(Throwable e, String errMsg) {
                view.hideLoading();
                ToastHelper.showShortToast(activity, errMsg);
            }
        });
    }

    private void onLoginSucceeded(LoginInfo loginInfo) {
        PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
        LauncherPrefs.setLoggedIn(activity, true);
        MPLogger.setUserId(loginInfo.getLoginAccount().getLoginAccountId());
        LoggerFactory.getLogContext().notifyClientEvent("userLogin", loginInfo.getLoginAccount().getLoginAccountId());
        // The callback is cleared after running, so a later login does not fire it again.
        if (AccountHelper.getInstance().getLoginCallBack()!=null){
            AccountHelper.getInstance().getLoginCallBack().onLoggedIn();
            AccountHelper.getInstance().setLoginCallBack(null);
        }

        view.loginSuc(loginInfo);
    }
}
