package com.yd.empty;

public final class R {

    public static final class xml {
        public static final int ad_network_config = 2131230720;

        public static final int ad_tt_file_paths = 2131230721;

        public static final int ad_update_apk_paths = 2131230722;

        public static final int update_apk_paths = 2131230725;

    }

    public static final class styleable {


        public static final int msBanner_arc_direction = 20;

        public static final int msBanner_arc_end_color = 19;

        public static final int msBanner_arc_height = 17;

        public static final int msBanner_arc_start_color = 18;

        public static final int msBanner_banner_default_image = 14;

        public static final int msBanner_delay_time = 0;

        public static final int msBanner_indicator_drawable_selected = 12;

        public static final int msBanner_indicator_drawable_unselected = 13;

        public static final int msBanner_indicator_height = 9;

        public static final int msBanner_indicator_margin = 10;

        public static final int msBanner_indicator_padding = 11;

        public static final int msBanner_indicator_width = 8;

        public static final int msBanner_is_auto_play = 2;

        public static final int msBanner_is_loop = 3;

        public static final int msBanner_page_left_margin = 15;

        public static final int msBanner_page_right_margin = 16;

        public static final int msBanner_scroll_time = 1;

        public static final int msBanner_title_background = 4;

        public static final int msBanner_title_height = 7;

        public static final int msBanner_title_textcolor = 5;

        public static final int msBanner_title_textsize = 6;

        public static final int[] msBanner = new int[]{
            R.attr.delay_time,
            R.attr.scroll_time,
            R.attr.is_auto_play,
            R.attr.is_loop,
            R.attr.title_background,
            R.attr.title_textcolor,
            R.attr.title_textsize,
            R.attr.title_height,
            R.attr.indicator_width,
            R.attr.indicator_height,
            R.attr.indicator_margin,
            R.attr.indicator_padding,
            R.attr.indicator_drawable_selected,
            R.attr.indicator_drawable_unselected,
            R.attr.banner_default_image,
            R.attr.page_left_margin,
            R.attr.page_right_margin,
            R.attr.arc_height,
            R.attr.arc_start_color,
            R.attr.arc_end_color,
            R.attr.arc_direction
        };

    }

    public static final class string {

        public static final int app_name = 2131296295;

    }

    public static final class mipmap {

        public static final int empty_icon_ad = 2130968576;

        public static final int empty_icon_no_slide_data = 2130968577;

        public static final int empty_icon_select = 2130968578;

        public static final int empty_icon_unselect = 2130968579;

        public static final int s2s_reward_video_ic = 2130968583;

        public static final int s2s_template_ad_logo_ic = 2130968584;

        public static final int s2s_template_close_ic = 2130968585;

        public static final int s2s_template_img_default_bg = 2130968586;

    }

    public static final class layout {

        public static final int empty_download_notification_layout = 2130903049;

        public static final int empty_item_slide_banner = 2130903050;

        public static final int empty_item_slide_default = 2130903051;

        public static final int empty_view_slide_banner = 2130903052;

        public static final int empty_view_slide_image = 2130903053;

        public static final int ms_banner = 2130903064;

        public static final int s2s_activity_reward_video = 2130903068;

        public static final int s2s_template_view_img = 2130903069;

        public static final int s2s_template_view_left_img_right_word = 2130903070;

        public static final int s2s_template_view_top_word_bottom_img_with_btn = 2130903071;

    }

    public static final class id {

        public static final int action = 2131099717;

        public static final int banner = 2131099724;

        public static final int bannerArcView = 2131099648;

        public static final int bannerContainer = 2131099654;

        public static final int bannerDefaultImage = 2131099655;

        public static final int bannerTitle = 2131099656;

        public static final int bannerViewPager = 2131099657;

        public static final int circleIndicator = 2131099658;

        public static final int desc = 2131099710;

        public static final int down = 2131099665;

        public static final int download_size = 2131099715;

        public static final int download_status = 2131099716;

        public static final int download_success = 2131099711;

        public static final int download_success_size = 2131099712;

        public static final int download_success_status = 2131099713;

        public static final int download_text = 2131099714;

        public static final int icon = 2131099709;

        public static final int image2 = 2131099720;

        public static final int indicatorInside = 2131099659;

        public static final int ll_container = 2131099718;

        public static final int ll_text = 2131099721;

        public static final int numIndicator = 2131099660;

        public static final int numIndicatorInside = 2131099661;

        public static final int rl_image = 2131099719;

        public static final int root = 2131099708;

        public static final int s2s_activity_reward_video_close_imageview = 2131099757;

        public static final int s2s_activity_reward_video_duration_countdown_textview = 2131099758;

        public static final int s2s_activity_reward_video_img_framelayout = 2131099759;

        public static final int s2s_activity_reward_video_videoview = 2131099756;

        public static final int s2s_template_view_img_imageview = 2131099760;

        public static final int s2s_template_view_left_img_right_word_description_textview = 2131099762;

        public static final int s2s_template_view_left_img_right_word_img_imageview = 2131099761;

        public static final int s2s_template_view_left_img_right_word_logo_imageview = 2131099763;

        public static final int s2s_template_view_left_img_right_word_title_textview = 2131099764;

        public static final int s2s_template_view_top_word_bottom_img_with_btn_description_textview = 2131099765;

        public static final int s2s_template_view_top_word_bottom_img_with_btn_go_textview = 2131099769;

        public static final int s2s_template_view_top_word_bottom_img_with_btn_img_imageview = 2131099766;

        public static final int s2s_template_view_top_word_bottom_img_with_btn_logo_imageview = 2131099767;

        public static final int s2s_template_view_top_word_bottom_img_with_btn_title_textview = 2131099768;

        public static final int titleView = 2131099664;

        public static final int tv_desc = 2131099723;

        public static final int tv_title = 2131099722;

        public static final int up = 2131099666;

    }

    public static final class drawable {

        public static final int ms_black_background = 2130837555;

        public static final int ms_gray_radius = 2130837556;

        public static final int ms_no_banner = 2130837557;

        public static final int ms_white_radius = 2130837558;

        public static final int s2s_template_go_btn_bg = 2130837559;

    }

    public static final class attr {

        public static final int arc_direction = 2130771999;

        public static final int arc_end_color = 2130771998;

        public static final int arc_height = 2130771996;

        public static final int arc_start_color = 2130771997;

        public static final int banner_default_image = 2130771993;

        public static final int delay_time = 2130771979;

        public static final int indicator_drawable_selected = 2130771991;

        public static final int indicator_drawable_unselected = 2130771992;

        public static final int indicator_height = 2130771988;

        public static final int indicator_margin = 2130771989;

        public static final int indicator_padding = 2130771990;

        public static final int indicator_width = 2130771987;

        public static final int is_auto_play = 2130771981;

        public static final int is_loop = 2130771982;

        public static final int page_left_margin = 2130771994;

        public static final int page_right_margin = 2130771995;

        public static final int scroll_time = 2130771980;

        public static final int title_background = 2130771983;

        public static final int title_height = 2130771986;

        public static final int title_textcolor = 2130771984;

        public static final int title_textsize = 2130771985;

    }
}
