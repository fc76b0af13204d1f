/*
 * Message object pairing an action string with an optional payload of any type. The string
 * constants in Actions are the action values defined here, and receivers can tell events apart by
 * comparing getAction() with them. The one-argument constructor builds an event with no payload.
 */
package com.fenvolin.busride.common.api.bean;

import java.io.Serializable;

public class EventBusNotifyEvent implements Serializable {

    /**
     * Fields in an interface are implicitly public static final, so each entry is a compile-time
     * String constant.
     */
    public interface Actions {
        String LOGIN_SUC = "login_suc";
        String READ_MESSAGE = "read_message";

        /**
         * 从支付宝获取的 auth code 已成功，可用于获取 access token
         */
        String AUTHENTICATION_SUCCESS = "authentication_success";

        /**
         * 从支付宝获取 auth code 失败
         */
        String AUTHENTICATION_FAILURE = "authentication_failure";

        /**
         * 切换城市  清除缓存  重置定位信息
         */
        String SWITCH_CITY = "switch_city";

        /**
         * 登出事件
         */
        String LOGOUT_SUC = "logout_suc";

        String COUPON_RED_DOT = "coupon_red_dot";

        String NOTIFY_QRCODE_BUTTON_REFRESH = "notify_qrcode_button_refresh";


        /**
         * 更新分享图片
         */
        String UPDATE_SHARE_IMAGE = "update_share_image";

        /**
         * 广告配置信息发送改变
         */
        String NOTIFY_AD_CONFIG_UPDATE = "notify_ad_config_update";

        /**
         * 选择家或公司成功
         */
        String UPDATE_HOME_OR_COMPANY_SUC = "update_home_or_company_suc";

        /**
         * 快速设置中新增或删除选择家/公司成功
         */
        String DELETE_HOME_OR_COMPANY_SUC = "delete_home_or_company_suc";

        String SELF_CARD_UNBIND_BANK_CARD_NOTIFY = "self_card_unbind_bank_card_notify";
        String SELF_CARD_OPEN_UNION_POST_PAY_NOTIFY = "self_card_open_union_post_pay_notify";

        String JOIN_MISSION_SUC = "join_mission_suc";

        String SWITCH_TO_LINE_PLAN = "switch_to_line_plan";
        String GRANT_ACCESS_LOCATION_PERMISSION = "grant_access_location_permission";

        String UPDATE_BUBBLE = "update_bubble";
        String UPDATE_HOME_MESSAGE = "update_home_message";
        String SWITCH_TO_HOME_TAB = "switch_to_home_tab";

        /**
         * 切换城市页面  选中切换目标城市成功（开启/关闭）
         */
        String SWITCH_CITY_SUC = "switch_city_suc";
        /**
         * 切换城市页面  选中目标城市(根据数据选择开启/关闭)
         */
        String SWITCH_CITY_BY_APP_KEY = "switch_city_by_app_key";
    }

    /**
     * Plain String, so two events match by equals on this value, not by identity of the constants.
     */
    private String action;
    /**
     * Untyped payload, so a receiver has to cast it to the type the sender used; the class is
     * Serializable, but serializing an event fails if this object is not serializable.
     */
    private Object obj;

    public EventBusNotifyEvent(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    /**
     * Same as passing null to the two-argument constructor, so getObj() returns null for events
     * built this way.
     */
    public  EventBusNotifyEvent(String action) {
        this.action = action;
        this.obj = null;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
