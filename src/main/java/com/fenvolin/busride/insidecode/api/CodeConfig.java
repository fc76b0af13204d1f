/*
 * Shared constants for the inside-code module: numeric channel ids, string keys for values passed
 * between screens, screen names, mini-app page routes and a default feedback address. All are
 * compile-time constants, so callers that compare against them rely on the exact values kept here.
 */
package com.fenvolin.busride.insidecode.api;

public interface CodeConfig {
    /**
     * Four distinct channel ids whose values are not consecutive, so they should not be treated as
     * a range or used as array indexes.
     */
    int CHANNEL_ALI = 1;
    int CHANNEL_THIRD_PARTY = 5;
    int CHANNEL_GOLDEN = 4;
    int CHANNEL_TQR = 31;
    String SELECT_APP_KEY = "select_app_key";
    String ONLY_IMAGE_ACTIVITY = "only_image_activity";
    /**
     * 没有绑定二维码数据
     */
    String CARD_USED_INFO_KEY = "card_used_info";
    /**
     * 绑定二维码数据
     */
    String CARD_RECHARGE_INFO_KEY = "card_recharge_info";

    String USED_CARD_INFO = "used_card_info";
    /**
     * Type codes are Strings, so matching them needs equals on "1" or "2", not ==.
     */
    String TYPE_BUS_TICKET = "1";
    String TYPE_EQUITY_CARD = "2";

    String CODE_ACTIVITY = "code_activity";
    String UNION_CODE_ACTIVITY = "union_code_activity";
    String RECEIVE_CARD_LIST_ACTIVITY = "receive_card_list_activity";
    String RECEIVE_GOLDEN_CARD_ACTIVITY = "receive_golden_card_activity";
    String TQR_PAYMENT_SETTING_ACTIVITY = "tqr_payment_setting_activity";
    String GOLDEN_PAYMENT_SETTING_ACTIVITY = "golden_payment_setting_activity";
    String RECEIVE_TQR_CARD_ACTIVITY = "receive_tqr_card_activity";
    String SURPRISE_BUY_DETAIL_ACTIVITY = "surprise_buy_detail_activity";
    String COUPON_CENTER_ACTIVITY = "coupon_center_activity";
    String CARD_DETAIL_ACTIVITY = "card_detail_activity";
    String BUY_DETAIL_ACTIVITY = "buy_detail_activity";
    String UNION_ADD_BANK_CARD_ACTIVITY = "union_add_bank_card_activity";
    String ACTIVITY_ORDER_LIST = "activity_order_list";
    /**
     * Unlike the other screen names, this value is upper case, so any case-sensitive match must
     * use it exactly as written.
     */
    String RECHARGE_ACTIVITY = "RECHARGE_ACTIVITY";
    String GOLDENCARD_INVALID = "goldencard_invalid";
    String UNION_BANK_CARD_HOME = "XMPAGE://XMMiniApp?appId=YOUR_MINI_APP_ID&page=pages/index/index";
    String UNION_SAFE_SET = "XMPAGE://XMMiniApp?appId=YOUR_MINI_APP_ID&page=/pages/secretManage/secretManage";
    String UNION_SET_PAY_PWD = "XMPAGE://XMMiniApp?appId=YOUR_MINI_APP_ID&page=pages/secretSet/secretSet&from=set";
    /**
     * 需要跳转的商品的类型
     */
    String BUY_PRODUCT_TYPE = "buy_product_type";
    /**
     * 需要跳转的商品的id
     */
    String BUY_DETAIL_PARAM_ID = "buy_detail_param_id";

    String KEY_FEEDBACK_URL = "feedback_url";
    String DEFAULT_FEEDBACK_URL = "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID";
}
