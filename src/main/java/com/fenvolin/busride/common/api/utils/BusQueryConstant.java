/*
 * Collects string constants in an interface, whose fields are implicitly public static final, so
 * any class can reference them by name.
 */
package com.fenvolin.busride.common.api.utils;

public interface BusQueryConstant {
    String STATION_DETAIL = "station_detail";
    String LINE_PLAN_ACTIVITY = "line_plan_activity";
    String LINE_DETAIL_ACTIVITY = "line_detail_activity";
    String SELECT_POS_ACTIVITY = "select_pos_activity";
    String LINE_PLAN_ACTIVITY_FOR_HOME = "line_plan_activity_for_home";
    String SELECT_POS_ACTIVITY_FOR_HOME = "select_pos_activity_for_home";
    String LINE_PLAN_ACTIVITY_FOR_COMPANY = "line_plan_activity_for_company";
    String SELECT_POS_ACTIVITY_FOR_COMPANY = "select_pos_activity_for_company";
    //从哪里 跳入检索站点
    String SELECT_POS_ACTIVITY_TYPE = "select_pos_activity_type";
    String COLLECTED_LIST = "collected_list";

    /**
     * Each value here and above is its constant's name in lower case, so a logged value maps
     * straight back to its constant.
     */
    String STATION_ID_KEY = "station_id_key";
    String STATION_NAME_KEY = "station_name_key";
    String LINE_PLAN_ACTIVITY_TYPE = "line_plan_activity_type";

    //检索界面 选取位置后 地址标识
    String AS_LOCATION_KEY = "as_location_key";

    /**
     * Latitude and longitude get separate keys rather than one combined value.
     */
    String LATITUDE_KEY = "latitude_key";
    String LONGITUDE_KEY = "longitude_key";

    String STATION_MAP = "station_map";

    String SEARCH_HOME = "search_home";

}
