/*
 * Gives callers one shared object through which the launcher sends account, login, push-binding,
 * check-in, coupon, task-level and ride-record requests. Each public method copies its arguments,
 * plus values read from app state such as the JPush registration id, the PageRouter app key or a
 * LauncherPrefs time, into a fresh request object. It then enqueues that request on
 * ApiServices.getInstance().getAuxService(), whose method names match those declared in
 * UserService. Results arrive asynchronously at the caller's listener and nothing is returned. No
 * state is kept between calls apart from the singleton itself, and no call order is enforced here.
 */
package com.fenvolin.busride.launcher.net;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.launcher.constants.ChannelConstants;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.model.SignStateInfo;
import com.fenvolin.busride.launcher.model.UserScoreInfo;
import com.fenvolin.busride.launcher.model.homerv.MissionLvViewData;
import com.fenvolin.busride.launcher.net.model.BindUserTokenRequest;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.GetLvDetailRequest;
import com.fenvolin.busride.launcher.net.model.GetNewCouponCountRequestBody;
import com.fenvolin.busride.launcher.net.model.LoginRequestBody;
import com.fenvolin.busride.launcher.net.model.LoginWithInviteCodeRequestBody;
import com.fenvolin.busride.launcher.net.model.ModifyUserRequest;
import com.fenvolin.busride.launcher.net.model.OrderDetailRequest;
import com.fenvolin.busride.launcher.net.model.PasswordLoginRequest;
import com.fenvolin.busride.launcher.net.model.ReceiveCouponRequestBody;
import com.fenvolin.busride.launcher.net.model.ReceiveCouponResponse;
import com.fenvolin.busride.launcher.net.model.SetPasswordRequest;
import com.fenvolin.busride.launcher.net.model.TakeBusRecord;
import com.fenvolin.busride.launcher.net.model.TakeBusRecordRequest;
import com.fenvolin.busride.launcher.net.model.ThirdAuthRequest;
import com.fenvolin.busride.launcher.net.model.ThirdSignPramRequest;
import com.fenvolin.busride.launcher.net.model.UnbindThirdUserRequest;
import com.fenvolin.busride.launcher.net.model.UpdatePasswordRequest;
import com.fenvolin.busride.launcher.net.model.UserRegRequest;
import com.fenvolin.busride.launcher.net.model.VerifyCodeRequest;
import com.fenvolin.busride.launcher.net.model.YJYZGetPhoneRequest;
import com.fenvolin.busride.launcher.net.model.YJYZLoginRequest;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserApi {

    /**
     * Created lazily by getInstance and never reset, so once built it lives for the rest of the
     * process.
     */
    private static UserApi instance;


    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one,
     * so the constructor runs at most once.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }


    /**
     * 绑定推送 token
     *
     * @param pushChannel
     * @param token
     * @param pushToken
     * @param listener
     */
    public void bindPushToken(String pushChannel, String token, String pushToken, XiaomaResponseListener<Boolean> listener) {
        BindUserTokenRequest request = new BindUserTokenRequest();
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // The three strings are easy to mix up: pushChannel goes to pushChannel, the parameter
        // named token goes to thirdPushToken, and pushToken goes to pushToken, so callers must
        // pass them in exactly that positional order.
        request.setPushToken(pushToken);
        request.setPushChannel(pushChannel);
        request.setThirdPushToken(token);
        // enqueue returns at once; the Boolean listener type has to match the Boolean payload
        // declared for bindUserToken in UserService.
        ApiServices.getInstance().getAuxService().bindUserToken(request).enqueue(listener);
    }

    /**
     * No token or channel is put in the request, unlike bindPushToken; a freshly built
     * CommonRequestBody is sent and the caller only learns the Boolean outcome.
     */
    public void unbindPushToken(XiaomaResponseListener<Boolean> listener) {
        CommonRequestBody request = new CommonRequestBody();
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        ApiServices.getInstance().getAuxService().unbindUserToken(request).enqueue(listener);
    }


    public void unbindLoginUser() {
        CommonRequestBody request = new CommonRequestBody();
        ApiServices.getInstance().getAuxService().loginUnbindUser(request).enqueue(new XiaomaResponseListener<Boolean>() {
            // 结果不做处理
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            // onError is empty as well, so a failed unbind is neither logged nor retried and the
            // caller is never told either way.
            @Override
            public void onError(Throwable e, String errorMsg) {

            }

        });
    }


    /**
     * Only the server-side logout is requested here; no local state such as the stored push token
     * is touched by this method.
     */
    public void logout(XiaomaResponseListener<Boolean> listener) {
        CommonRequestBody request = new CommonRequestBody();
        ApiServices.getInstance().getAuxService().logout(request).enqueue(listener);
    }


    /**
     * 查询签到活动详情
     *
     * @param listener
     */
    public void getSignDetail(XiaomaResponseListener<SignStateInfo> listener) {
        CommonRequestBody request = new CommonRequestBody();
        // appKey comes from PageRouter using the agent's base context, while isFollowWeChat
        // derives it from the application context; getScoreCollect repeats this same lookup.
        request.setAppKey(PageRouter.getAppKey(LauncherApplicationAgent.getInstance().getBaseContext()));
        ApiServices.getInstance().getAuxService().getSignDetail(request).enqueue(listener);
    }

    /**
     * 查询用户获取的积分
     *
     * @param listener
     */
    public void getScoreCollect(XiaomaResponseListener<UserScoreInfo> listener) {
        CommonRequestBody request = new CommonRequestBody();
        request.setAppKey(PageRouter.getAppKey(LauncherApplicationAgent.getInstance().getBaseContext()));
        ApiServices.getInstance().getAuxService().getScoreCollect(request).enqueue(listener);
    }

    /**
     * 查询支付宝乘车车票记录
     *
     * @param pageNum
     * @param lastOrderId
     * @param listener
     */
    public void getTakeBusRecords(Context context, List<String> thirdUserId, int pageNum, String lastOrderId, XiaomaResponseListener<List<TakeBusRecord>> listener) {
        TakeBusRecordRequest request = new TakeBusRecordRequest();
        request.setPageNum(pageNum);
        // The lastOrderId argument is sent as queryMonth, so callers paging by month must put the
        // month value in this position despite the parameter's name.
        request.setQueryMonth(lastOrderId);
        request.setChannelType(ChannelConstants.channelTypeAlipay);
        // Card numbers are always sent as a new empty list and channelType is fixed to
        // ChannelConstants.channelTypeAlipay, so only the third-party user ids, page number and
        // month vary between calls.
        request.setCardNos(new ArrayList<>());
        request.setThridUsers(thirdUserId);
        ApiServices.getInstance().getAuxService().getOrderList(request).enqueue(listener);
    }

    public void getOrderDetail(Context context, List<String> thirdUserId, String giveMeRideOutTradeNo, XiaomaResponseListener<TakeBusRecord> listener) {
        // Only the trade number and the fixed channel type ChannelConstants.channelTypeAlipay make
        // up this request.
        OrderDetailRequest request = new OrderDetailRequest();
        request.setChannelType(ChannelConstants.channelTypeAlipay);
        request.setOutTradeNo(giveMeRideOutTradeNo);
        ApiServices.getInstance().getAuxService().getOrderDetail(request).enqueue(listener);
    }

    /**
     * 绑定支付宝用户
     *
     * @param openId
     * @param userPhone
     * @param listener
     */
    public void bindAlipayUser(Context context, String openId, String userPhone, XiaomaResponseListener<LoginInfo> listener) {
        LoginRequestBody request = new LoginRequestBody();
        request.setVerifyFlag(0);
        // channelType here comes from CommonConstant.CHANEL_TYPE_ALIPAY, a different constant from
        // the ChannelConstants.channelTypeAlipay used by the ride-record and sign-param requests;
        // the open id goes into userId and the phone into loginName.
        request.setChannelType(CommonConstant.CHANEL_TYPE_ALIPAY);
        request.setUserId(openId);
        request.setLoginName(userPhone);
        ApiServices.getInstance().getAuxService().bindAlipayUser(request).enqueue(listener);
    }

    public void receiveCoupon(Context context, String activetyId, XiaomaResponseListener<ReceiveCouponResponse> listener) {
        ReceiveCouponRequestBody request = new ReceiveCouponRequestBody();
        request.setActivetyId(activetyId);
        ApiServices.getInstance().getAuxService().sendUserLottery(request).enqueue(listener);
    }


    public void getNewCouponCount(Context context,
                                  XiaomaResponseListener<Integer> listener) {
        GetNewCouponCountRequestBody request = new GetNewCouponCountRequestBody();
        // takeTime is whatever LauncherPrefs.getCouponListClickTime returns, so the count reflects
        // the time stored there rather than the current time.
        request.setTakeTime(LauncherPrefs.getCouponListClickTime(context));
        ApiServices.getInstance().getAuxService().getUserLotteryCount(request).enqueue(listener);
    }

    public void getLvDetail(Context context, String appKey, String activetyId,
                            XiaomaResponseListener<MissionLvViewData> listener) {
        GetLvDetailRequest request = new GetLvDetailRequest();
        request.setActivetyId(activetyId);
        request.setAppKey(appKey);
        // appKey is taken from the caller here instead of being looked up through PageRouter,
        // unlike getSignDetail and getScoreCollect.
        ApiServices.getInstance().getAuxService().getCardTaskLevel(request).enqueue(listener);
    }


    public void sendVerifyCode(Context context, String phone, String operation,
                               ResponseErrorListener<String> listener) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setLoginName(phone);
        request.setOperation(operation);
        // The only method in this class that takes a ResponseErrorListener rather than a
        // XiaomaResponseListener; the operation string is passed through as given.
        ApiServices.getInstance()
                .getAuxService()
                .getVerificationCode(request)
                .enqueue(listener);
    }

    public void checkVerifyCode(Context context,
                                String phone,
                                XiaomaResponseListener<Boolean> listener) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setLoginName(phone);
        request.setOperation("");
        ApiServices.getInstance().getAuxService().checkVerifyCode(request).enqueue(listener);
    }

    /**
     * 验证码登陆
     *
     * @param phone    手机号码
     * @param code     验证码
     * @param listener 返回值
     */
    public void loginWithVerifyCode(Context context, String phone, String code, String userId, int channelType, XiaomaResponseListener<LoginInfo> listener) {
        LoginRequestBody request = new LoginRequestBody();
        request.setLoginName(phone);
        request.setVerifyCode(code);
        request.setClientType(CommonConstant.CLIENT_TYPE);
        request.setUserId(userId);
        request.setChannelType(channelType);
        // getRegistrationID is called separately for the request field and for the preference
        // write, each call reading JPush's current registration id.
        request.setPushToken(JPushInterface.getRegistrationID(context));
        // The id is written to preferences before the request is enqueued, so it is stored even
        // when the login later fails.
        PrefUtils.setStringSF(context, CommonConstant.USERCENTER_PUSH_TOKEN, JPushInterface.getRegistrationID(context));
        // verifyFlag 1 is what separates this request from bindAlipayUser, which builds the same
        // LoginRequestBody type with 0.
        request.setVerifyFlag(1);
        ApiServices.getInstance().getAuxService().login(request).enqueue(listener);
    }


    /**
     * 密码注册
     *
     * @param password 密码
     * @param phone    手机号
     * @param listener 返回值
     */
    public void register(String loginAccountId, String phone, String password, String verifyCode, String invtieCode, XiaomaResponseListener<LoginInfo> listener) {
        UserRegRequest request = new UserRegRequest();
        request.setLoginName(phone);
        request.setPassword(password);
        // loginAccountId is sent as appKey; loginWithPassword, changePassword and setPassword map
        // it the same way.
        request.setAppKey(loginAccountId);
        request.setVerifyCode(verifyCode);
        // Compared with loginWithInviteCode, registration also sends a password and appKey but
        // attaches no push token and writes nothing to preferences.
        request.setInviteCode(invtieCode);
        ApiServices.getInstance().getAuxService().loginAndRegister(request).enqueue(listener);
    }

    /**
     * 密码登陆
     *
     * @param password 密码
     * @param phone    手机号
     * @param listener 返回值
     */
    public void loginWithPassword(String loginAccountId, String phone, String password, XiaomaResponseListener<LoginInfo> listener) {
        // Unlike the verify-code, invite-code and third-party logins, this path neither sends a
        // push token nor updates the stored one.
        PasswordLoginRequest request = new PasswordLoginRequest();
        request.setLoginName(phone);
        request.setPassword(password);
        request.setAppKey(loginAccountId);
        ApiServices.getInstance().getAuxService().loginWithPassword(request).enqueue(listener);
    }

    /**
     * 邀请码登陆
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     * @param inviteCode 邀请码
     * @param listener   返回值
     */
    public void loginWithInviteCode(String phone, String verifyCode, String inviteCode, XiaomaResponseListener<LoginInfo> listener) {
        LoginWithInviteCodeRequestBody request = new LoginWithInviteCodeRequestBody();
        // With no Context parameter, the context comes from the launcher agent's base context; it
        // is needed for the JPush id lookup and the preference write below.
        Context context = LauncherApplicationAgent.getInstance().getBaseContext();
        request.setLoginName(phone);
        request.setInviteCode(inviteCode);
        request.setVerifyCode(verifyCode);
        request.setPushToken(JPushInterface.getRegistrationID(context));
        PrefUtils.setStringSF(context, CommonConstant.USERCENTER_PUSH_TOKEN,
                JPushInterface.getRegistrationID(context));
        ApiServices.getInstance().getAuxService().loginWithInviteCode(request).enqueue(listener);
    }


    /**
     * 修改密码
     *
     * @param loginAccountId
     * @param phone
     * @param password
     * @param verifyCode
     * @param listener
     */
    public void changePassword(String loginAccountId, String phone, String password, String verifyCode, XiaomaResponseListener<Boolean> listener) {
        // changePassword and setPassword build nearly the same request; changePassword
        // additionally carries the verify code, and each goes to its own endpoint.
        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setLoginName(phone);
        request.setPassword(password);
        request.setVerifyCode(verifyCode);
        request.setAppKey(loginAccountId);
        ApiServices.getInstance().getAuxService().changePassword(request).enqueue(listener);
    }

    /**
     * 设置密码
     *
     * @param loginAccountId
     * @param phone
     * @param password
     * @param listener
     */
    public void setPassword(String loginAccountId, String phone, String password, XiaomaResponseListener<Boolean> listener) {
        SetPasswordRequest request = new SetPasswordRequest();
        request.setLoginName(phone);
        request.setPassword(password);
        request.setAppKey(loginAccountId);
        ApiServices.getInstance().getAuxService().setPassword(request).enqueue(listener);
    }


    /**
     * 获取三方登录签名参数
     *
     * @param context
     * @param listener
     */
    public void getThirdSignParams(Context context, XiaomaResponseListener<String> listener) {
        ThirdSignPramRequest request = new ThirdSignPramRequest();
        // channelType is fixed to ChannelConstants.channelTypeAlipay and nothing else is set, so
        // the returned sign string is always for that channel.
        request.setChannelType(ChannelConstants.channelTypeAlipay);
        ApiServices.getInstance().getAuxService().getThirdSignParams(request).enqueue(listener);
    }


    public void thirdPartyLogin(Context context, String authCode, int channelType, XiaomaResponseListener<LoginInfo> listener) {
        ThirdAuthRequest request = new ThirdAuthRequest();
        // Same push-id handling as loginWithVerifyCode: the id is sent and stored in preferences
        // before the call is enqueued, while authCode and channelType come from the caller, so
        // this method is not tied to a single channel.
        request.setPushToken(JPushInterface.getRegistrationID(context));
        PrefUtils.setStringSF(context, CommonConstant.USERCENTER_PUSH_TOKEN, JPushInterface.getRegistrationID(context));
        request.setAuthCode(authCode);
        request.setChannelType(channelType);
        ApiServices.getInstance().getAuxService().thirdAuth(request).enqueue(listener);
    }


    public void modifyUserInfo(Context context, String imageUrl, int gender, String nickName, String signature, XiaomaResponseListener<Boolean> listener) {
        // All four profile fields are set from the arguments on every call, together with a fixed
        // verifyFlag and verify code.
        ModifyUserRequest request = new ModifyUserRequest();
        request.setAvatar(imageUrl);
        request.setGender(gender);
        request.setNickName(nickName);
        request.setSignature(signature);
        request.setVerifyFlag(0);
        request.setVerifyCode("123456");
        ApiServices.getInstance().getAuxService().modifyUserInfo(request).enqueue(listener);
    }

    public void uploadAvatar(String loginAccountId, String phone, File imgFile, XiaomaResponseListener<String> listener) {
        // Each text value becomes its own form-data part; the form names loginAccountId, loginName
        // and xiaomaAppId are what the server sees, independent of the Java parameter names.
        MultipartBody.Part loginAccountIdBody =
                MultipartBody.Part.createFormData("loginAccountId", loginAccountId);
        MultipartBody.Part loginNameBody =
                MultipartBody.Part.createFormData("loginName", phone);
        String xiaomaAppId = "YOUR_XIAOMA_APP_ID";
        MultipartBody.Part xiaomaAppIdBody =
                MultipartBody.Part.createFormData("xiaomaAppId", xiaomaAppId);
        // The file is always labelled image/png, whatever its real format.
        RequestBody requestImgFile = RequestBody.create(MediaType.parse("image/png"), imgFile);

        // The part's filename is the file's name with .png appended, e.g. photo.jpg is sent as
        // photo.jpg.png and avatar.png as avatar.png.png.
        MultipartBody.Part imageBody =
                MultipartBody.Part.createFormData("imageFile", imgFile.getName() + ".png", requestImgFile);
        // Parts are passed in uploadImage's parameter order (login name, account id, app id, then
        // image), and the String result goes straight to the listener.
        ApiServices.getInstance()
                .getAuxService()
                .uploadImage(loginNameBody, loginAccountIdBody, xiaomaAppIdBody, imageBody)
                .enqueue(listener);
    }

    /*解绑第三方登录用户*/
    public void unbindThirdUser(Context context, int channelType, String thirdUserId, XiaomaResponseListener<Boolean> listener) {
        // The thirdUserId argument is sent as userId together with the caller's channelType.
        UnbindThirdUserRequest request = new UnbindThirdUserRequest();
        request.setChannelType(channelType);
        request.setUserId(thirdUserId);
        ApiServices.getInstance().getAuxService().unbindThirdUser(request).enqueue(listener);
    }

    /*签到*/
    public void checkIn(XiaomaResponseListener<ConfigBlock> listener) {
        // Sends a freshly built CommonRequestBody with nothing set on it; the server's answer
        // comes back as a ConfigBlock rather than a Boolean.
        CommonRequestBody request = new CommonRequestBody();
        Context context = LauncherApplicationAgent.getInstance().getBaseContext();
        ApiServices.getInstance().getAuxService().checkIn(request).enqueue(listener);
    }

    public void getSignStatus(XiaomaResponseListener<Boolean> listener) {
        // Same bare body as checkIn, sent to a separate status endpoint that returns a Boolean.
        CommonRequestBody request = new CommonRequestBody();
        Context context = LauncherApplicationAgent.getInstance().getBaseContext();
        ApiServices.getInstance().getAuxService().getSignStatus(request).enqueue(listener);
    }

    /*一键登陆，获取手机号*/
    public void getPhoneByOneClick(String opLogin, String ct, String type, XiaomaResponseListener<String> listener) {
        // Argument names differ from the request fields: opLogin becomes token, ct becomes
        // operatorToken and type becomes operatorType.
        YJYZGetPhoneRequest request = new YJYZGetPhoneRequest();
        request.setToken(opLogin);
        request.setOperatorToken(ct);
        request.setOperatorType(type);
        ApiServices.getInstance().getAuxService().getPhoneNumber(request).enqueue(listener);
    }

    /*一键登陆*/
    public void oneClickLogin(String phoneNumber, XiaomaResponseListener<LoginInfo> listener) {
        YJYZLoginRequest request = new YJYZLoginRequest();
        // The login type is a fixed value and only the phone number varies, so no verify code or
        // password is sent on this path.
        request.setLoginType(3);
        request.setLoginName(phoneNumber);
        ApiServices.getInstance().getAuxService().oneClickLogin(request).enqueue(listener);
    }

    /**
     * 判断是否关注微信公众号
     *
     * @param listener
     */
    public void isFollowWeChat(XiaomaResponseListener<Boolean> listener) {
        CommonRequestBody request = new CommonRequestBody();
        // appKey is filled through PageRouter as in getSignDetail and getScoreCollect, but from
        // the application context rather than the base context.
        request.setAppKey(PageRouter.getAppKey(LauncherApplicationAgent.getInstance().getApplicationContext()));
        ApiServices.getInstance().getAuxService().isFollowWeChat(request).enqueue(listener);
    }
}
