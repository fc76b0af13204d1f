/*
 * Presenter behind the account screen that turns its actions into UserApi requests and keeps the
 * LoginInfo stored under CommonConstant.USERCENTER_LOGIN_ACCOUNT in step with each server reply.
 * Each callback method starts one request whose ResponseErrorListener, built from the same
 * activity and view, handles the reply and then reports to the view. Binding runs in two stages:
 * onBindClick fetches sign parameters and runs the AuthTask authorization on a new thread, and a
 * parsed result feeds bindAlipay, which logs in through thirdPartyLogin. The view given to the
 * constructor must also be an Activity.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.BindContract;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.io.File;
import java.util.Map;

public class AccountPresenterImpl implements BindContract.BindCallback {
    private static final String TAG = AccountPresenterImpl.class.getSimpleName();

    /**
     * view and activity hold the same object seen through two types: activity serves as the
     * Context for API calls, stored data, strings and runOnUiThread.
     */
    private BindContract.BindView2 view;
    private Activity activity;

    public AccountPresenterImpl(BindContract.BindView2 view) {
        this.view = view;
        // The cast throws ClassCastException when the view is not an Activity, so only an Activity
        // may construct this presenter.
        activity = (Activity) this.view;
    }

    @Override
    public void onSaveInfo(String gender, final int userId,final String nickName,final String signature) {
        PageRouter.trackPage(AnalyticsPageType.P2_USERINFO);

        UserApi.getInstance().modifyUserInfo(activity, gender, userId, nickName, signature, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                handleSaveResult((Boolean) data);
            }

            public void handleSaveResult(final Boolean data) {
                // The stored account is read before the result is checked; only when data is true
                // are its three fields changed and the object saved back under the same key.
                LoginInfo loginInfo = PrefUtils.getDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                if (data) {
                    loginInfo.getLoginAccount().setGender(String.valueOf(userId));
                    loginInfo.getLoginAccount().setNickName(nickName);
                    loginInfo.getLoginAccount().setSignature(signature);
                    PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
                }
                // The view is told the result in both cases, so a false reply reaches it as well.
                view.showSaveResult(data);
            }
        });
    }


    @Override
    public void onUploadAvatar(String userId, String loginId, File avatar) {
        UserApi.getInstance().uploadAvatar(userId, loginId, avatar, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                handleAvatarUpload((String) data);
            }

            public void handleAvatarUpload(final String imageUrl) {
                // No success flag exists on this path: whatever string the server returns is
                // stored as the avatar and passed to the view.
                LoginInfo loginInfo = PrefUtils.getDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                loginInfo.getLoginAccount().setAvatar(imageUrl);
                PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, loginInfo);
                view.updateAvatar(imageUrl);
            }
        });
    }

    /***
     * 解绑第三方账号
     */
    @Override
    public void onBindError(final int bindType, final String loginName) {
        UserApi.getInstance().unbindThirdUser(activity, bindType, loginName, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                handleUnbindResult((Boolean) data);
            }

            public void handleUnbindResult(final Boolean data) {
                // On a successful unbind the stored third-party list is emptied and saved before
                // logoutInsideCode runs, so the saved account lists no bound accounts when the
                // logout starts.
                if(data){
                        LoginInfo loginInfo = PrefUtils.getDeviceData(activity,CommonConstant.USERCENTER_LOGIN_ACCOUNT,LoginInfo.class);
                        loginInfo.getThridUserList().clear();
                        PrefUtils.saveDeviceData(activity,CommonConstant.USERCENTER_LOGIN_ACCOUNT,loginInfo);

                        PageRouter.logoutInsideCode();

                }
                // showUnbindResult runs whether or not the unbind succeeded.
                view.showUnbindResult(data);
            }
        });
    }

    /**
     * 获取第三方登录的参数
     */
    @Override
    public void onBindClick() {
        UserApi.getInstance().getThirdSignParams(activity, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                handleAuthInfo((String) data);
            }

            public void handleAuthInfo(final String data) {
                // authV2 waits for the user to finish authorizing, so the whole call runs on a new
                // thread instead of the UI thread.
                Runnable authRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(activity);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(data, true);

                        String resultStatus = result.get("resultStatus");
                        String resultMsg = result.get("result");
                        // Only a resultStatus of "9000" goes on to parse the result; any other
                        // status is logged and shown as the authorization-failed toast.
                        if (resultStatus.equals("9000")) {
                            // Fields are read by position after splitting on '&': field 1 with its
                            // first 12 characters dropped gives auth_code, so a field of twelve
                            // characters followed by 200 yields "200"; only then are field 3
                            // (minus 10 characters) and field 6 (minus 8 characters) taken as
                            // account and login name.
                            String auth_code = resultMsg.split("&")[1].substring(12);
                            if (TextUtils.equals(auth_code, "200")) {
                                String alipayAccount = resultMsg.split("&")[3].substring(10);
                                String loginName = resultMsg.split("&")[6].substring(8);
                                // bindAlipay is reached from the worker thread here, not from the
                                // UI thread.
                                bindAlipay(alipayAccount,loginName);
                            } else {
                                Log.d(TAG, "AuthTask resultStatus = " + resultStatus);
                                // Toasts are posted back through runOnUiThread because this code
                                // runs on the worker thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast("授权失败");
                                    }
                                });
                            }
                        } else {
                            Log.d(TAG, "AuthTask resultStatus = " + resultStatus);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("授权失败");
                                }
                            });
                        }
                    }
                };

                // 在子线程中执行授权
                Thread authThread = new Thread(authRunnable);
                authThread.start();
            }
        });
    }


    @Override
    public void onUnbindClick(String phone,String verifyCode) {
        // Sends phone and verifyCode to bindAlipayUser; a non-null LoginInfo replaces the stored
        // account and triggers both view refreshes, while null is only logged and leaves the view
        // untouched.
        UserApi.getInstance().bindAlipayUser(activity,phone,verifyCode,new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object data) {
                handleLoginInfo((LoginInfo) data);
            }

            public void handleLoginInfo(LoginInfo data) {
                if(data != null) {
                    PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, data);
                    view.updateLoginInfo();
                    view.updateView();
                }else{
                    Log.e("dev","LoginInfo is null");
                }
            }
        });
    }

    /***
     * 绑定支付宝账号
     */
    private void bindAlipay(final String alipayAccount,final String loginName) {
        UserApi.getInstance().thirdPartyLogin(activity, alipayAccount, CommonConstant.CHANEL_TYPE_ALIPAY, new ResponseErrorListener(activity, view) {

            @Override
            public void onSuccess(Object data) {
                handleBindResult((LoginInfo) data);
            }

            public void handleBindResult(final LoginInfo data) {
                // status picks the outcome: 1 saves the account, marks the launcher logged in and
                // calls onBindSuc; 2 calls onUserLocked; 0 and any other value are only logged, so
                // the view gets no call.
                switch (data.getStatus()) {
                    case 0: // 未注册
                        Log.e(TAG, "bind REGISTER_STATUS_NOT_YET");
                        break;
                    case 1: // 绑定成功
                        // The account is saved before setLoggedIn and onBindSuc so the view finds
                        // the new login when it reacts.
                        PrefUtils.saveDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, data);
                        LauncherPrefs.setLoggedIn(activity,true);
                        view.onBindSuc();
                        break;
                    case 2: // 账号被锁定
                        view.onUserLocked();
                        break;
                    default:
                        Log.e(TAG, "" + data.getStatus());
                        break;
                }
            }

            @Override
            public void onErrorWithErrCode(String errCode, String msg, Throwable error) {
                //支付宝账号已被绑定时，提示用户替换绑定
                if(TextUtils.equals(errCode, CommonConstant.ALI_PAY_BINDED_ERR_CODE)){
                    //取当前登录账号名
                    LoginInfo loginInfo = PrefUtils.getDeviceData(activity,CommonConstant.USERCENTER_LOGIN_ACCOUNT,LoginInfo.class);
                    // phone is null when no account is stored; otherwise it is the current login
                    // name shown next to the authorized loginName in the confirm dialog.
                    String phone = loginInfo!=null?loginInfo.getLoginAccount().getLoginName():null;
                    view.showConfirmBindAliPayDialog(activity.getString(R.string.confirm_aliPay_dialog_title),loginName,phone);
                }else{
                    super.onErrorWithErrCode(errCode,msg,error);
                }
            }
        });
    }
}
