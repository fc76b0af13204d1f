/*
 * String and Integer constants shared across modules, plus one helper that builds a preference key
 * per appKey. Every field is static final, so nothing here holds changing state.
 */
package com.fenvolin.busride.common.api;

/**
 * 公共常量：SharedPreferences 键、第三方应用 id、渠道类型与错误码
 */
public class CommonConstant {

    //登录账号信息（LoginInfo 的 JSON）
    public static final String USERCENTER_LOGIN_ACCOUNT = "usercenter_login_account";
    //推送 token
    public static final String USERCENTER_PUSH_TOKEN = "usercenter_push_token";
    //是否已登录
    public static final String USERCENTER_LOGIN_FLAG = "usercenter_login_flag";
    //到站提醒的站数
    public static final String USERCENTER_REMIND = "usercenter_remind";
    //到站提醒铃声
    public static final String USERCENTER_REMIND_RING = "usercenter_remind_ring";
    //用户中心需要刷新
    public static final String USERCENTER_REFRESH = "usercenter_refresh";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    //手机号已被绑定
    public static final String TEL_BINDED_ERR_CODE = "60002";
    //支付宝账号已被绑定
    public static final String ALI_PAY_BINDED_ERR_CODE = "60003";
    //未知错误（无响应体或网络失败）
    public static final String UNKNOWN_ERR_CODE = "-1";

    //渠道类型
    public static final Integer CHANEL_TYPE_OTHER = 0;
    public static final Integer CHANEL_TYPE_ALIPAY = 1;
    public static final Integer CHANEL_TYPE_GOLDEN = 4;

    //客户端类型 1：Android
    public static final Integer CLIENT_TYPE = 1;

    /**
     * 各城市充值金额列表的缓存键
     */
    public static String getRechargeAmountListSPKey(String appKey) {
        // Plain concatenation: appKey "3301" gives "recharge_amount_list_3301". A null appKey
        // gives "recharge_amount_list_null", so every null caller shares one key.
        return "recharge_amount_list_" + appKey;
    }
}
