/*
 * Gathers resource ids for the plan screens into nested groups, each constant copying the matching
 * R value. A group holds ids only, never loaded resources, so callers still resolve each id
 * through a Context or View. Since every value is read from R, renaming or deleting a resource
 * breaks compilation here until its entry is changed too.
 */
package com.fenvolin.busride.busline.trafficplan;

/**
 * The plan screens' resources under the names their code uses.
 */
public final class TrafficPlanResources {
    /**
     * Private so the class is never instantiated; it only holds constants.
     */
    private TrafficPlanResources() {
    }

    /**
     * Animation resource ids, usable with AnimationUtils.loadAnimation or
     * overridePendingTransition.
     */
    public static final class Anims {
        public static final int in = R.anim.in;
        public static final int out = R.anim.out;
    }

    /**
     * Drawable ids, for ContextCompat.getDrawable, setImageResource or setBackgroundResource; none
     * of these names repeats one in drawable below.
     */
    public static final class Drawables {
        public static final int address_bg = R.drawable.address_bg;
        public static final int amap_man = R.drawable.amap_man;
        public static final int bg_indicator_blue = R.drawable.bg_indicator_blue;
        public static final int bg_indicator_gray = R.drawable.bg_indicator_gray;
        public static final int icon_end_position = R.drawable.icon_end_position;
        public static final int icon_start_position = R.drawable.icon_start_position;
        public static final int icon_station_down = R.drawable.icon_station_down;
        public static final int icon_station_up = R.drawable.icon_station_up;
        public static final int icon_top_bar_bottom = R.drawable.icon_top_bar_bottom;
        public static final int icon_top_bar_middle = R.drawable.icon_top_bar_middle;
        public static final int icon_top_bar_top = R.drawable.icon_top_bar_top;
    }

    /**
     * View ids for findViewById; thirteen of these names also appear in id below and there hold
     * the same R.id value, so either group finds the same view.
     */
    public static final class Ids {
        public static final int address_more = R.id.address_more;
        public static final int address_wrapper = R.id.address_wrapper;
        public static final int banner = R.id.banner;
        public static final int bottom_sheet = R.id.bottom_sheet;
        public static final int company_wrapper = R.id.company_wrapper;
        public static final int content = R.id.content;
        public static final int et_address = R.id.et_address;
        public static final int et_end = R.id.et_end;
        public static final int et_start = R.id.et_start;
        public static final int fl_step = R.id.fl_step;
        public static final int history_recycler_view = R.id.history_recycler_view;
        public static final int home_wrapper = R.id.home_wrapper;
        public static final int iv_arr = R.id.iv_arr;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_clean = R.id.iv_clean;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_company_delete = R.id.iv_company_delete;
        public static final int iv_company_right = R.id.iv_company_right;
        public static final int iv_dep = R.id.iv_dep;
        public static final int iv_home_delete = R.id.iv_home_delete;
        public static final int iv_home_right = R.id.iv_home_right;
        public static final int iv_more = R.id.iv_more;
        public static final int iv_place_holder = R.id.iv_place_holder;
        public static final int iv_reverse = R.id.iv_reverse;
        public static final int line = R.id.line;
        public static final int line1 = R.id.line1;
        public static final int line_plan_recycler_view = R.id.line_plan_recycler_view;
        public static final int ll_address_delete = R.id.ll_address_delete;
        public static final int ll_address_edit = R.id.ll_address_edit;
        public static final int ll_current_position = R.id.ll_current_position;
        public static final int ll_entrance = R.id.ll_entrance;
        public static final int ll_exit = R.id.ll_exit;
        public static final int ll_history = R.id.ll_history;
        public static final int ll_indicator = R.id.ll_indicator;
        public static final int ll_select_position = R.id.ll_select_position;
        public static final int ll_travel_info = R.id.ll_travel_info;
        public static final int ll_user_address = R.id.ll_user_address;
        public static final int mapView = R.id.mapView;
        public static final int rc_container = R.id.rc_container;
        public static final int rv_other = R.id.rv_other;
        public static final int rv_plan_list = R.id.rv_plan_list;
        public static final int rv_plan_step_list = R.id.rv_plan_step_list;
        public static final int show_more = R.id.show_more;
        public static final int top_bar = R.id.top_bar;
        public static final int trans_view = R.id.trans_view;
        public static final int travel_time = R.id.travel_time;
        public static final int tv = R.id.tv;
        public static final int tv_add = R.id.tv_add;
        public static final int tv_arrname = R.id.tv_arrname;
        public static final int tv_clear_history = R.id.tv_clear_history;
        public static final int tv_company_address = R.id.tv_company_address;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_depname = R.id.tv_depname;
        public static final int tv_entrance_name = R.id.tv_entrance_name;
        public static final int tv_exit_name = R.id.tv_exit_name;
        public static final int tv_home = R.id.tv_home;
        public static final int tv_home_address = R.id.tv_home_address;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_time_desc = R.id.tv_time_desc;
        public static final int tv_trans_desc = R.id.tv_trans_desc;
        public static final int v_current_tag = R.id.v_current_tag;
        public static final int v_entrance_point = R.id.v_entrance_point;
        public static final int v_exit_point = R.id.v_exit_point;
        public static final int v_line = R.id.v_line;
        public static final int vp_plan_list = R.id.vp_plan_list;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate; none of them repeats one in layout
     * below.
     */
    public static final class Layouts {
        public static final int activity_bus_line_plan = R.layout.activity_bus_line_plan;
        public static final int activity_line_plan_detail = R.layout.activity_line_plan_detail;
        public static final int activity_often_use_address = R.layout.activity_often_use_address;
        public static final int activity_pick_often_use_address = R.layout.activity_pick_often_use_address;
        public static final int dialog_setting_address = R.layout.dialog_setting_address;
        public static final int fragment_line_plan_result = R.layout.fragment_line_plan_result;
        public static final int fragment_search_history = R.layout.fragment_search_history;
        public static final int line_search_indicator_item = R.layout.line_search_indicator_item;
        public static final int simple_item = R.layout.simple_item;
    }

    /**
     * Mipmap ids, resolved the same way as drawables.
     */
    public static final class Mipmap {
        public static final int icon_address_add = R.mipmap.icon_address_add;
        public static final int icon_address_setting = R.mipmap.icon_address_setting;
    }

    /**
     * Color resource ids, not ARGB values; pass them through ContextCompat.getColor before using
     * them as colors.
     */
    public static final class ResColor {
        public static final int c_dark = R.color.c_dark;
        public static final int c_sub_title = R.color.c_sub_title;
    }

    /**
     * String resource ids; get the text with getString or hand the id to setText(int).
     */
    public static final class ResString {
        public static final int confirm = R.string.confirm;
        public static final int login_other_device = R.string.login_other_device;
        public static final int s_click_setting_company_address = R.string.s_click_setting_company_address;
        public static final int s_click_setting_home_address = R.string.s_click_setting_home_address;
        public static final int s_setting_company_address = R.string.s_setting_company_address;
        public static final int s_setting_home_address = R.string.s_setting_home_address;
    }

    /**
     * Style id, usable as the theme argument when building a Dialog.
     */
    public static final class Styles {
        public static final int RoundCornerDialogStyle = R.style.RoundCornerDialogStyle;
    }

    /**
     * A second drawable group named like R's own nested class; its names do not overlap Drawables.
     */
    public static final class drawable {
        public static final int icon_history = R.drawable.icon_history;
        public static final int icon_plan_place = R.drawable.icon_plan_place;
        public static final int icon_railway_gray = R.drawable.icon_railway_gray;
        public static final int icon_subway = R.drawable.icon_subway;
        public static final int icon_taxi_new = R.drawable.icon_taxi_new;
    }

    /**
     * A second view-id group named like R.id; it adds ids such as tv_go_here and repeats thirteen
     * names from Ids.
     */
    public static final class id {
        public static final int address_end = R.id.address_end;
        public static final int address_start = R.id.address_start;
        public static final int bottom_line = R.id.bottom_line;
        public static final int detail_address = R.id.detail_address;
        /**
         * Same value as Ids.fl_step, since both copy R.id.fl_step.
         */
        public static final int fl_step = R.id.fl_step;
        /**
         * Same value as Ids.iv_arr.
         */
        public static final int iv_arr = R.id.iv_arr;
        public static final int iv_arrow = R.id.iv_arrow;
        /**
         * Same value as Ids.iv_dep.
         */
        public static final int iv_dep = R.id.iv_dep;
        public static final int iv_go_here = R.id.iv_go_here;
        public static final int iv_history = R.id.iv_history;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_line = R.id.iv_line;
        /**
         * Same value as Ids.ll_entrance.
         */
        public static final int ll_entrance = R.id.ll_entrance;
        public static final int ll_line_info = R.id.ll_line_info;
        /**
         * Same value as Ids.rc_container.
         */
        public static final int rc_container = R.id.rc_container;
        public static final int simple_address = R.id.simple_address;
        /**
         * Same value as Ids.trans_view.
         */
        public static final int trans_view = R.id.trans_view;
        /**
         * Same value as Ids.tv_arrname.
         */
        public static final int tv_arrname = R.id.tv_arrname;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_cost_time = R.id.tv_cost_time;
        /**
         * Same value as Ids.tv_depname.
         */
        public static final int tv_depname = R.id.tv_depname;
        public static final int tv_desc = R.id.tv_desc;
        /**
         * Same value as Ids.tv_entrance_name.
         */
        public static final int tv_entrance_name = R.id.tv_entrance_name;
        public static final int tv_go_here = R.id.tv_go_here;
        public static final int tv_line_content = R.id.tv_line_content;
        public static final int tv_line_end_stop = R.id.tv_line_end_stop;
        public static final int tv_tag = R.id.tv_tag;
        /**
         * Same value as Ids.tv_time_desc.
         */
        public static final int tv_time_desc = R.id.tv_time_desc;
        /**
         * Same value as Ids.tv_trans_desc.
         */
        public static final int tv_trans_desc = R.id.tv_trans_desc;
        public static final int tv_walk_distance = R.id.tv_walk_distance;
        public static final int v_bottom_bg = R.id.v_bottom_bg;
        /**
         * Same value as Ids.v_entrance_point.
         */
        public static final int v_entrance_point = R.id.v_entrance_point;
        /**
         * Same value as Ids.v_line.
         */
        public static final int v_line = R.id.v_line;
    }

    /**
     * A second layout group; its names do not overlap Layouts.
     */
    public static final class layout {
        public static final int line_plan_item_step_view = R.layout.line_plan_item_step_view;
        public static final int line_plan_list_item = R.layout.line_plan_list_item;
        public static final int plan_detail_step_list_item_bus_or_subway = R.layout.plan_detail_step_list_item_bus_or_subway;
        public static final int plan_detail_step_list_item_railway = R.layout.plan_detail_step_list_item_railway;
        public static final int plan_detail_step_list_item_taxi = R.layout.plan_detail_step_list_item_taxi;
        public static final int plan_detail_step_list_item_walk = R.layout.plan_detail_step_list_item_walk;
        public static final int plan_history_item = R.layout.plan_history_item;
        public static final int search_history_item = R.layout.search_history_item;
    }

    /**
     * A second style group, holding a style separate from Styles.RoundCornerDialogStyle.
     */
    public static final class style {
        public static final int public_slideDialog = R.style.public_slideDialog;
    }
}
