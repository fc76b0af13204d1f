/*
 * Presenter for the SMS login screen that sends and checks verification codes and logs the user in
 * by phone code, by account and password, or by binding a phone with an Alipay code. Each login
 * path shows a loading indicator, dismisses it in its success handler, and funnels into
 * completeLogin, which stores the LoginInfo, marks the launcher logged in, tags the logging SDKs
 * with the account id and fires a one-shot login callback. The view given to the constructor must
 * be an Activity, or the cast fails.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.LoginSmsContract;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.mpaas.mas.adapter.api.MPLogger;

public class LoginPresenter4 {
    private static final String TAG = LoginPresenter4.class.getSimpleName();

    private LoginSmsContract.LoginSmsView view;
    private Activity activity;

    public LoginPresenter4(LoginSmsContract.LoginSmsView view) {
        this.view = view;
        activity = (Activity) this.view;
    }

    /**
     * 真实手机号登录
     */
    public void loginByPhone(final String phone, String verifyCode, int userType, String userId) {
        view.showLoading();
        UserApi.getInstance().loginWithVerifyCode(activity, phone, verifyCode, userId, userType, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                handleLogin((LoginInfo) data);
            }

            public void handleLogin(final LoginInfo data) {
                view.dismissLoadingDialog();
                completeLogin(phone, data);
            }
            @Override
            public void onErrorWithErrCode(String errCode, String msg, Throwable error) {
                // The error path also dismisses the loading dialog; the phone-already-bound code
                // opens a confirm dialog, while other codes go to the parent handler.
                view.dismissLoadingDialog();
                if(TextUtils.equals(errCode, CommonConstant.TEL_BINDED_ERR_CODE)){
                    view.showConfirmBindAliPayDialog(activity.getString(R.string.confirm_phone_dialog_title));
                }else{
                    super.onErrorWithErrCode(errCode,msg,error);
                }
            }
        });
    }

    /**
     * 登录成功后接口
     */
    private void completeLogin(String phone, final LoginInfo data) {
        // completeLogin does not read its phone argument. The account is saved and the logged-in
        // flag set first, so the callback and onLoginSuc that follow already see the new login.
        PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, data);
        LauncherPrefs.setLoggedIn(activity,true);
        // The same login account id is handed to MPLogger and sent as a "userLogin" client event,
        // tying later logs to this user.
        MPLogger.setUserId(data.getLoginAccount().getLoginAccountId());
        LoggerFactory.getLogContext().notifyClientEvent("userLogin", data.getLoginAccount().getLoginAccountId());

        // The pending callback fires at most once: it is cleared right after onLoggedIn so a later
        // login does not trigger it again.
        if(AccountHelper.getInstance().getLoginCallBack() != null){
            AccountHelper.getInstance().getLoginCallBack().onLoggedIn();
            AccountHelper.getInstance().setLoginCallBack(null);
        }

        // onLoginSuc receives data.asNewUser(), or false when data is null.
        view.onLoginSuc(data==null?false:data.asNewUser());
    }

    /**
     * 发送手机验证码
     */
    public void sendVerifyCode(String phone, String msgType) {
        UserApi.getInstance().sendVerifyCode(activity, phone, msgType, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                handleVerifyCode((String) data);
            }

            public void handleVerifyCode(final String data) {
                Log.d(TAG, "verifyCode received");
                // The string returned by the server is handed to the view unchanged.
                view.showSendMsg(data); //查询服务端验证码
            }
        });
    }

    public void queryStatus(String phone) {
        UserApi.getInstance().checkVerifyCode(activity, phone, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                // The server's boolean answer for this phone is passed straight to updateStatus.
                handleStatus((Boolean) data);
            }

            public void handleStatus(final Boolean data) {
                view.updateStatus(data);
            }
        });
    }

    /**
     * 支付宝解绑登录
     */
    public void loginByAccount(final String loginName, final String loginPwd) {
        view.showLoading();
        UserApi.getInstance().bindAlipayUser(activity, loginName, loginPwd, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object data) {
                handleLogin((LoginInfo) data);
            }

            public void handleLogin(LoginInfo data) {
                view.dismissLoadingDialog();
                // A null LoginInfo only hides the loading dialog; no login state is saved and the
                // view gets no success call.
                if(data != null) {
                    completeLogin(loginPwd, data);
                }
            }
        });
    }

    /**
     * 支付宝绑定手机号
     */
    public void bindPhone(final String phone, final String verifyCode, final String aliPayCode) {
        view.showLoading();
        UserApi.getInstance().loginWithInviteCode(phone, verifyCode,aliPayCode, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object data) {
                handleLogin((LoginInfo) data);
            }
            public void handleLogin(LoginInfo data) {
                view.dismissLoadingDialog();
                completeLogin(phone, data);
            }
        });
    }
}
