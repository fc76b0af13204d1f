/*
 * Runs the registration flow: check whether the number already exists, send a verification code,
 * then register with password, code and referral code through UserApi. The view must also be the
 * Activity. checkAccountExists continues to sendVerifyCode only when the account does not exist. A
 * sent code, or the error code "40002", moves the view to the verification step through goVerify.
 * A successful registration then goes through onRegisterSuccess, which stores the session the same
 * way the login presenter does and reports to the view last.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.contract.RegisterContract;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.mpaas.mas.adapter.api.MPLogger;

public class RegisterPresenter {
    private static final String logTag = RegisterContract.class.getSimpleName();
    private Activity activity;
    private RegisterContract.RegisterView view;

    public RegisterPresenter(RegisterContract.RegisterView registerView) {
        this.view = registerView;
        this.activity = (Activity) view;
    }

    /**
     * No countdown starts in this method; checkAccountExists starts it right after calling here.
     * goVerify receives an empty second argument on both the success path and the "40002" path.
     */
    public void sendVerifyCode(final String tel) {
        PageRouter.trackPage(AnalyticsPageType.P0_SENDVERIFICATIONCODE);
        UserApi.getInstance().sendVerifyCode(activity, tel, "", new ResponseErrorListener<String>(activity, view) {
            @Override
            public void onSuccess(String verifyCode) {
                Log.d(logTag, "verifyCode received");
                view.goVerify(tel, "");
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e, String message) {
                super.onError(e, message);
                view.hideLoading();
            }

            @Override
            public void onErrorWithErrCode(String errorCode, String errorMsg, Throwable e) {
                super.onErrorWithErrCode(errorCode, errorMsg, e);
                // Any other error code is left to the base listener, so the view stays on the
                // current step and loading is not hidden here.
                if (TextUtils.equals("40002", errorCode)) {
                    view.goVerify(tel, "");
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * tel is not used here. The order is: save the LoginInfo, set the logged-in flag, tag MPLogger
     * and the log context with the account id, run and clear the AccountHelper callback once, and
     * finally call registerStatus.
     */
    private void onRegisterSuccess(String tel, LoginInfo info) {
        /*将用户登录信息存储到本地*/
        PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, info);
        LauncherPrefs.setLoggedIn(activity, true);
        MPLogger.setUserId(info.getLoginAccount().getLoginAccountId());
        LoggerFactory.getLogContext().notifyClientEvent("userLogin",
                info.getLoginAccount().getLoginAccountId());
        if (null != AccountHelper.getInstance().getLoginCallBack()) {
            AccountHelper.getInstance().getLoginCallBack().onLoggedIn();
            AccountHelper.getInstance().setLoginCallBack(null);
        }
        view.registerStatus(info);
    }

    /**
     * The app key comes from the saved city, or from the default city when none is saved. Note
     * that UserApi.register receives the code before the password, which is the reverse of this
     * method's parameter order.
     */
    public void register(final String tel, String password, String code, String referralCode) {
        view.showLoading();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        if (cityInfo == null) {
            cityInfo = PageRouter.defaultCityInfo();
        }
        UserApi.getInstance().register(cityInfo.getAppKey(), tel, code, password,
                referralCode, new ResponseErrorListener<LoginInfo>(activity, view) {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        view.hideLoading();
                        onRegisterSuccess(tel, loginInfo);
                    }

                    @Override
                    public void onError(Throwable e, String message) {
                        super.onError(e, message);
                        view.hideLoading();
                    }
                });

    }

    public void checkAccountExists(final String tel) {
        view.showLoading();
        UserApi.getInstance().checkVerifyCode(activity, tel, new ResponseErrorListener<Boolean>(activity, view) {
            @Override
            public void onSuccess(Boolean isSuc) {
                // A null result counts as "does not exist", so the flow goes on to send a code.
                if (null == isSuc) {
                    isSuc = false;
                }
                view.hideLoading();
                if (isSuc) {
                    ToastHelper.showShortToast(activity, "用户已存在");
                } else {
                    sendVerifyCode(tel);
                    // countDown runs as soon as the send request has been issued, not after it
                    // succeeds.
                    view.countDown();
                }
            }

            @Override
            public void onError(Throwable e, String message) {
                super.onError(e, message);
                view.hideLoading();
            }
        });
    }
}
