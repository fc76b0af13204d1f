/*
 * Drives the phone login screen: sending and checking SMS codes, logging in with a code or with a
 * password, and setting or changing a password. All of these go through UserApi, and the view,
 * which must also be the Activity, receives the callbacks. Each callback extends
 * ResponseErrorListener, so any error this class does not override falls back to that listener's
 * default handling. Both login paths end in onLoginSuccess, which stores the session, tags the
 * analytics loggers with the account id and fires a pending login callback once.
 * checkAccountRegistered continues into sendVerifyCode only for a registered number.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.contract.AliPayContract;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.mpaas.mas.adapter.api.MPLogger;

public class LoginPresenter3 {
    private static final String logTag = AliPayContract.class.getSimpleName();
    private Activity activity;
    private AliPayContract.AliPayView view;

    public LoginPresenter3(AliPayContract.AliPayView view) {
        this.view = view;
        this.activity = (Activity) view;
    }

    /**
     * The countdown starts before the request is sent, and nothing here stops it if sending fails.
     * Loading is hidden on success and on every onError. On an error code, loading is hidden only
     * when the code equals "40002".
     */
    public void sendVerifyCode(String tel) {
        view.countDown();
        PageRouter.trackPage(AnalyticsPageType.P0_SENDVERIFICATIONCODE);
        UserApi.getInstance().sendVerifyCode(activity, tel, "", new ResponseErrorListener<String>(activity, view) {
            @Override
            public void onSuccess(String verifyCode) {
                Log.d(logTag, "verifyCode received");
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
                // Any other error code relies only on super.onErrorWithErrCode, so the loading
                // state may stay visible.
                if (TextUtils.equals("40002", errorCode)) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * bindType and source are passed straight through to UserApi, and source may be null.
     */
    public void login(String tel, String verifyCode, int bindType, @Nullable String source) {
        view.showLoading();
        UserApi.getInstance().loginWithVerifyCode(activity, tel, verifyCode, source, bindType, new ResponseErrorListener<LoginInfo>(activity, view) {
            @Override
            public void onSuccess(LoginInfo info) {
                view.hideLoading();
                onLoginSuccess(info);
            }

            @Override
            public void onErrorWithErrCode(String errorCode, String errorMsg, Throwable e) {
                view.hideLoading();
                // When the server reports the number as already bound, the view shows its
                // bind-confirmation dialog with the phone number instead of the standard error
                // handling.
                if (TextUtils.equals(errorCode, CommonConstant.TEL_BINDED_ERR_CODE)) {
                    view.showConfirmBindAliPayDialog(activity.getString(1107755292), tel);
                } else {
                    super.onErrorWithErrCode(errorCode, errorMsg, e);
                }
            }
        });
    }

    /**
     * The app key comes from the saved city, or from the default city when none is saved. A true
     * result closes the screen, while a false one shows a failure toast and keeps the screen open.
     */
    public void resetPassword(String password, String tel) {
        view.showLoading();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        if (cityInfo == null) {
            cityInfo = PageRouter.defaultCityInfo();
        }
        UserApi.getInstance().setPassword(cityInfo.getAppKey(), password, tel, new ResponseErrorListener<Boolean>(activity, view) {
            @Override
            public void onSuccess(Boolean isSuc) {
                view.hideLoading();
                if (isSuc) {
                    activity.finish();
                } else {
                    ToastHelper.showShortToast(activity, "操作失败");
                }
            }

            // The error message is toasted after the base handling has run, and loading is hidden
            // last.
            @Override
            public void onError(Throwable e, String message) {
                super.onError(e, message);
                ToastHelper.showShortToast(activity, message);
                view.hideLoading();
            }
        });
    }

    /**
     * Follows the same flow as resetPassword but calls changePassword with the bind code. On a
     * true result it shows a success toast before finishing the Activity.
     */
    public void bindAccount(String bindCode, String bindTel, String password) {
        view.showLoading();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        if (cityInfo == null) {
            cityInfo = PageRouter.defaultCityInfo();
        }
        UserApi.getInstance().changePassword(cityInfo.getAppKey(), bindCode, password, bindTel, new ResponseErrorListener<Boolean>(activity, view) {
            @Override
            public void onSuccess(Boolean isSuc) {
                view.hideLoading();
                if (isSuc) {
                    ToastHelper.showShortToast(activity, "操作成功");
                    activity.finish();
                } else {
                    ToastHelper.showShortToast(activity, "操作失败");
                }
            }

            @Override
            public void onError(Throwable e, String message) {
                super.onError(e, message);
                ToastHelper.showShortToast(activity, message);
                view.hideLoading();
            }
        });
    }

    /**
     * The Boolean from checkVerifyCode is read as "number is registered", and null counts as not
     * registered. An unregistered number only gets a toast, while a registered one continues to
     * sendVerifyCode, which also starts the countdown.
     */
    public void checkAccountRegistered(String tel) {
        view.showLoading();
        UserApi.getInstance().checkVerifyCode(activity, tel, new ResponseErrorListener<Boolean>(activity, view) {
            @Override
            public void onSuccess(Boolean isSuc) {
                if (null == isSuc) {
                    isSuc = false;
                }
                view.hideLoading();
                if (!isSuc) {
                    ToastHelper.showShortToast(activity, "该手机号未注册");
                } else {
                    sendVerifyCode(tel);
                }
            }

            @Override
            public void onError(Throwable e, String message) {
                super.onError(e, message);
                view.hideLoading();
            }
        });
    }

    /**
     * The request itself is bindAlipayUser with the phone and password. Success uses
     * dismissLoadingDialog rather than hideLoading, a null LoginInfo is dropped without a message,
     * and errors are left entirely to ResponseErrorListener.
     */
    public void loginWithPassword(String tel, String password) {
        view.showLoading();

        UserApi.getInstance().bindAlipayUser(activity, tel, password, new ResponseErrorListener<LoginInfo>(activity, view) {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                view.dismissLoadingDialog();
                if (null != loginInfo) {
                    onLoginSuccess(loginInfo);
                }
            }
        });
    }

    /**
     * info and its login account must be non-null, because the account id is read twice. The
     * session is saved and the logged-in flag is set before the loggers are tagged. The callback
     * held by AccountHelper is run once and then cleared, so a later login does not fire it again.
     * view.toLogin runs last, after all state is stored.
     */
    private void onLoginSuccess(LoginInfo info) {
        PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, info);
        LauncherPrefs.setLoggedIn(activity, true);
        MPLogger.setUserId(info.getLoginAccount().getLoginAccountId());
        LoggerFactory.getLogContext().notifyClientEvent("userLogin",
                info.getLoginAccount().getLoginAccountId());

        if (null != AccountHelper.getInstance().getLoginCallBack()) {
            AccountHelper.getInstance().getLoginCallBack().onLoggedIn();
            AccountHelper.getInstance().setLoginCallBack(null);
        }

        view.toLogin(info);
    }


}
