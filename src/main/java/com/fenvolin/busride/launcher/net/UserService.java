/*
 * Declares the Retrofit endpoints that UserApi's requests are sent to. Every method is annotated
 * @POST and returns a Call of XiaomaResponseBody wrapping the payload type. All of them take a
 * single @Body request object except uploadImage, which is @Multipart and takes four form parts.
 * Nothing runs here: calls are only built, and UserApi starts them with enqueue. Paths mix a
 * leading slash with relative forms, which Retrofit resolves differently against the base URL.
 */
package com.fenvolin.busride.launcher.net;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each method ties one request type to one path, and the payload type inside XiaomaResponseBody
 * must stay in step with the listener type UserApi passes for the call of the same name. For
 * example, getUserLotteryCount yields Integer and UserApi.getNewCouponCount passes an Integer
 * listener, and getOrderList yields a List of TakeBusRecord to match getTakeBusRecords. Changing a
 * path or payload type here changes it for every caller of the generated implementation.
 */
public interface UserService {

    /**
     * 用户登录
     * @param body
     * @return
     */
    @POST("app/v1/user/login")
    Call<XiaomaResponseBody<LoginInfo>> login(@Body LoginRequestBody body);

    /**
     * 绑定支付宝用户
     * @param body
     * @return
     */
    @POST("app/v1/user/alipay/bindUserInfo")
    Call<XiaomaResponseBody<LoginInfo>> bindAlipayUser(@Body LoginRequestBody body);

    /**
     * 登录并注册
     * @return
     */
    @POST("app/v1/user/login/and/register")
    Call<XiaomaResponseBody<LoginInfo>> loginAndRegister(@Body UserRegRequest body);


    /**
     * 密码登录接口
     * @param body
     * @return
     */
    @POST("app/v1/user/login/psd")
    Call<XiaomaResponseBody<LoginInfo>> loginWithPassword(@Body PasswordLoginRequest body);

    /**
     * 邀请码登陆
     * @param body
     * @return
     */
    @POST("app/v1/user/inviteLogin")
    Call<XiaomaResponseBody<LoginInfo>> loginWithInviteCode(@Body LoginWithInviteCodeRequestBody body);

    /**
     * 设置密码
     * @param body
     * @return
     */
    @POST("app/v1/user/update/psd")
    Call<XiaomaResponseBody<Boolean>> setPassword(@Body SetPasswordRequest body);

    /**
     * 更新用户密码信息
     * @param body
     * @return
     */
    @POST("app/v1/user/change/psd")
    Call<XiaomaResponseBody<Boolean>> changePassword(@Body UpdatePasswordRequest body);

    /*获取验证码*/
    @POST("app/v1/user/verificationCode")
    Call<XiaomaResponseBody<String>> getVerificationCode(@Body VerifyCodeRequest request);

    /*校验验证码信息*/
    @POST("app/v1/user/check")
    Call<XiaomaResponseBody<Boolean>> checkVerifyCode(@Body VerifyCodeRequest request);

    /**
     * 获取该账号关联的登录信息。
     * @param body
     * @return
     */
    @POST("app/v1/user/thridAuth")
    Call<XiaomaResponseBody<LoginInfo>> thirdAuth(@Body ThirdAuthRequest body);


    /**
     * 获取三方登录参数信息。
     * @param body
     * @return
     */
    @POST("app/v1/user/auth/sign/params")
    Call<XiaomaResponseBody<String>> getThirdSignParams(@Body ThirdSignPramRequest body);


    /**
     * 用户信息更新
     * @param request
     * @return
     */
    @POST("app/v1/user/modifyUserInfo")
    Call<XiaomaResponseBody<Boolean>> modifyUserInfo(@Body ModifyUserRequest request);

    /*上传头像*/
    @Multipart
    @POST("app/v1/user/image/upload")
    Call<XiaomaResponseBody<String>> uploadImage(@Part MultipartBody.Part loginNameBody,
                                                 @Part MultipartBody.Part loginAccountIdBody,
                                                 @Part MultipartBody.Part xiaomaAppIdBody,
                                                 @Part MultipartBody.Part imageBody);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path, whereas
     * getSignDetail's path starts with a slash and replaces that path. With a base path of /gw/,
     * this resolves to /gw/app/v1/user/sign/checkIn but getSignDetail resolves to
     * /app/v1/bus/query/sign/detail.
     */
    @POST("app/v1/user/sign/checkIn")
    Call<XiaomaResponseBody<ConfigBlock>> checkIn(@Body CommonRequestBody request);

    /**
     * Takes the same bare CommonRequestBody as checkIn and shares its relative path prefix, but
     * returns only a Boolean payload instead of a ConfigBlock.
     */
    @POST("app/v1/user/sign/signStatus")
    Call<XiaomaResponseBody<Boolean>> getSignStatus(@Body CommonRequestBody request);


    /**
     * 领取优惠券
     * @param body
     * @return
     */
    @POST("app/v1/bus/active/sendUserlottery")
    Call<XiaomaResponseBody<ReceiveCouponResponse>> sendUserLottery(@Body ReceiveCouponRequestBody body);


    /**
     * 解绑第三方登录用户
     * @param request
     * @return
     */
    @POST("app/v1/user/unbindThridUser")
    Call<XiaomaResponseBody<Boolean>> unbindThirdUser(@Body UnbindThirdUserRequest request);

    /**
     * 获取用户乘车车票信息
     * @param request
     * @return
     */
    @POST("/app/v1/traffic/card/orderList")
    Call<XiaomaResponseBody<List<TakeBusRecord>>> getOrderList(@Body TakeBusRecordRequest request);

    /**
     * 查看用户乘车车票信息
     * @param request
     * @return
     */
    @POST("/app/v1/traffic/card/orderDetail")
    Call<XiaomaResponseBody<TakeBusRecord>> getOrderDetail(@Body OrderDetailRequest request);

    /**
     *  获取新优惠券数量
     * @param request
     * @return
     */
    @POST("app/v1/bus/active/getUserLotteryCount")
    Call<XiaomaResponseBody<Integer>> getUserLotteryCount(@Body GetNewCouponCountRequestBody request);

    /**
     *  获取任务数据信息
     * @param request
     * @return
     */
    @POST("/app/v1/bus/active/cardTaskLevel")
    Call<XiaomaResponseBody<MissionLvViewData>> getCardTaskLevel(@Body GetLvDetailRequest request);


    /*获取手机号码(一键登录)*/
    @POST("/app/v2/user/oneClick/getMobile")
    Call<XiaomaResponseBody<String>> getPhoneNumber(@Body YJYZGetPhoneRequest request);

    /*一键登陆*/
    @POST("/app/v2/user/oneClick/login")
    Call<XiaomaResponseBody<LoginInfo>> oneClickLogin(@Body YJYZLoginRequest request);

    /*注册推送消息*/
    @POST("/app/v1/user/push/bindUserToken")
    Call<XiaomaResponseBody<Boolean>> bindUserToken(@Body BindUserTokenRequest request);

    /**
     * 清退推送
     * @param request
     * @return
     */
    @POST("/app/v1/user/push/unbindUserToken")
    Call<XiaomaResponseBody<Boolean>> unbindUserToken(@Body CommonRequestBody request);


    /*登录解绑用户*/
    @POST("app/v1/user/loginUnBindUser")
    Call<XiaomaResponseBody<Boolean>> loginUnbindUser(@Body CommonRequestBody request);

    /**
     * 退出登陆
     * @param request
     * @return
     */
    @POST("app/v1/user/user/logout")
    Call<XiaomaResponseBody<Boolean>> logout(@Body CommonRequestBody request);

    /**
     * 查询用户签到记录
     * @param request
     * @return
     */
    @POST("/app/v1/bus/query/sign/detail")
    Call<XiaomaResponseBody<SignStateInfo>> getSignDetail(@Body CommonRequestBody request);

    /**
     * 查询用户当前积分
     * @param request
     * @return
     */
    @POST("/app/v1/bus/activity/scoreCollect")
    Call<XiaomaResponseBody<UserScoreInfo>> getScoreCollect(@Body CommonRequestBody request);


    /**
     * 判断是否关注了微信公众号
     * @param request
     * @return
     */
    @POST("/app/v3/weChat/isFollow")
    Call<XiaomaResponseBody<Boolean>> isFollowWeChat(@Body CommonRequestBody request);

}
