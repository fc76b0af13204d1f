/*
 * String constants shared between plugins: fully qualified fragment class names, keys for saved
 * home and company locations, and a plan-type key with its two values.
 */
package com.fenvolin.busride.busline.api;

/**
 * 插件之间互相调用的参数类
 */
public class PlanLineConfig {

    // 规划页面 fragment
    public static final String PLAN_LINE_HOME_FRAGMENT =  "com.fenvolin.busride.planline.fragment.HomeLinePlanFragment";
    public static final String TRAFFIC_PLAN_HOME_FRAGMENT =  "com.fenvolin.busride.busline.trafficplan.fragment.TrafficPlanFragment";

    // save 公司家 定位信息
    public static final String COMPANY_LOCATION_KEY = "company_location";
    public static final String HOME_LOCATION_KEY = "home_location";

    /**
     * Readers must use this exact key spelling to find the value.
     */
    public static final String PLAN_TPYE_KEY = "plan_tpye_key";
    public static final String PLAN_TO_HOME = "plan_to_home";
    public static final String PLAN_TO_COMPANY = "plan_to_company";

}
