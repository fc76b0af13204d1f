package com.sdk.auth.theme;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.sdk.AppContextHolder;
import com.prileLix.srsZKR.core.ConfigStore;
import com.aldavio.core.cache.ResourceResolver;
import com.caltalin.onekey.impl.ui.style.ToastStyleBuilder;
import com.aldavio.core.model.LandUiSettings;
import com.aldavio.core.model.LoginUiConfig;
import com.sdk.tools.utils.ResourceIdFinder;

/**
 * Builds the login page configurations for two operator SDKs, plus portrait and landscape
 * ToastStyleBuilders. Each build method sets built-in defaults first and applies caller values
 * afterwards, so a caller value always follows its default in call order.
 */
public class AuthUiConfigFactory {

    /**
     * Created lazily by getInstance. The factory holds no per-instance state, so one object serves
     * every caller.
     */
    private static AuthUiConfigFactory INSTANCE;

    /**
     * Every resource id below is looked up once, during class initialization, through
     * AppContextHolder.getContext(). The holder must already hold a context before anything first
     * touches this class. A resource added or renamed later is not picked up until the class is
     * loaded again.
     */
    public static final int COMMON_BG_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_common_bg");
    public static final int BLACK_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_black");
    public static final int CLOSE_BUTTON_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_page_one_key_login_close");
    public static final int LOGO_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_page_one_key_login_logo");
    public static final int MEDIUM_TEXT_SIZE = ResourceResolver.getDimenId("yjyz_text_size_m");
    /**
     * GRAY_TEXT_COLOR, CLAUSE_TEXT_COLOR and LIGHT_GRAY_TEXT_COLOR all read
     * yjyz_text_color_common_gray. Editing that color changes the gray text, the clause text and
     * the slogan default together.
     */
    public static final int GRAY_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_gray");
    public static final int BLUE_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_blue");
    public static final int CLAUSE_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_gray");
    public static final int MAIN_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_main_color");
    public static final int LOGIN_BTN_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_shape_rectangle");
    public static final int LOGIN_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_login");
    public static final int WHITE_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_white");
    public static final int UNCHECKED_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "customized_checkbox_selector");
    /**
     * OTHER_BUTTON_TEXT and OTHER_LOGIN_TEXT read the same string resource.
     */
    public static final int OTHER_BUTTON_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_other_login");
    /**
     * The three customize strings are read only as the default text for agreements one to three.
     * They take effect only when the caller supplies that agreement's id or text together with a
     * URL.
     */
    public static final int CUSTOM_AGREEMENT1_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_customize_1");
    public static final int CUSTOM_AGREEMENT2_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_customize_2");
    public static final int CUSTOM_AGREEMENT3_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_customize_3");
    public static final int WINDOW_BG_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_background");

    /**
     * Portrait full-screen defaults. LOGO_WIDTH, LOGO_HEIGHT and LOGIN_BTN_HEIGHT, like the text
     * sizes above, are also used unchanged by the landscape builder.
     */
    public static final int LOGO_WIDTH = ResourceResolver.getDimenId("yjyz_logo_width");
    public static final int LOGO_HEIGHT = ResourceResolver.getDimenId("yjyz_logo_height");
    public static final int LOGO_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_offset_y");
    public static final int NUMBER_FIELD_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_field_offset_y");
    public static final int SWITCH_ACC_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_offset_y");
    public static final int OTHER_LOGIN_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_other_login");
    public static final int TOAST_AGREEMENT_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_toast_agreement");
    public static final int AGREEMENT_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_offset_y");
    public static final int CUSTOM_AGREEMENT4_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_tv_cmcc");
    public static final int CUSTOM_AGREEMENT5_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_tv");
    public static final int CUSTOM_AGREEMENT6_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_service_and_privacy");
    public static final int CUSTOM_AGREEMENT_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_privacy_part1");
    public static final int CUSTOM_AGREEMENT8_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_cus_privacy_pre_1");
    public static final int CUSTOM_AGREEMENT9_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_cus_privacy_pre_2");
    public static final int CUSTOM_AGREEMENT10_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_cus_privacy_pre_3");
    public static final int CUSTOM_AGREEMENT_PRIVACY_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_privacy_part2");
    public static final int TEXT_SIZE_SMALL = ResourceResolver.getDimenId("yjyz_text_size_s");
    public static final int TEXT_SIZE_XS = ResourceResolver.getDimenId("yjyz_text_size_xs");
    public static final int LOGIN_BTN_HEIGHT = ResourceResolver.getDimenId("yjyz_login_btn_height");
    public static final int LOGIN_BTN_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_offset_y");
    public static final int LIGHT_GRAY_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_gray");
    /**
     * TITLE_BAR_HEIGHT and NAV_BAR_HEIGHT read the same dimension, yjyz_height_title_bar.
     * Different setters default to each one.
     */
    public static final int TITLE_BAR_HEIGHT = ResourceResolver.getDimenId("yjyz_height_title_bar");
    public static final int NAV_BAR_HEIGHT = ResourceResolver.getDimenId("yjyz_height_title_bar");

    /**
     * Landscape full-screen defaults, used only by buildThemeBuilderFromOperator in place of the
     * portrait offsets. LOGIN_BTN_LAND_WIDTH has no portrait counterpart, so the portrait button
     * width defaults to -1.
     */
    public static final int LOGO_X_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_land_offset_y");
    public static final int NUMBER_FIELD_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_field_land_offset_y");
    public static final int SWITCH_ACC_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_land_offset_y");
    public static final int AGREEMENT_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_land_offset_y");
    public static final int LOGIN_BTN_LAND_WIDTH = ResourceResolver.getDimenId("yjyz_login_btn_land_width");
    public static final int LOGIN_BTN_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_land_offset_y");
    public static final int SLOGAN_LAND_OFFSET_BOTTOM_Y = ResourceResolver.getDimenId("yjyz_slogan_land_offset_bottom_y");

    /**
     * Portrait dialog defaults, applied only when the caller turns on the dialog theme. The X
     * offsets here are also used by the landscape align-bottom dialog.
     */
    public static final int LOGO_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_dialog_offset_y");
    public static final int NUMBER_FIELD_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_field_dialog_offset_y");
    public static final int SWITCH_ACC_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_dialog_offset_y");
    public static final int AGREEMENT_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_dialog_offset_y");
    public static final int LOGIN_BTN_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_dialog_offset_y");
    public static final int LOGO_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_logo_dialog_offset_x");
    public static final int NUMBER_FIELD_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_number_field_dialog_offset_x");
    public static final int SWITCH_ACC_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_switch_acc_dialog_offset_x");

    /**
     * Portrait align-bottom defaults, layered over the plain dialog defaults when
     * isDialogAlignBottom is also true.
     */
    public static final int LOGO_ALIGN_BOTTOM_DIALOG_OFFSET_Y  = ResourceResolver.getDimenId("yjyz_logo_align_bottom_dialog_offset_y");
    public static final int NUMBER_FIELD_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_align_bottom_field_dialog_offset_y");
    public static final int SWITCH_ACC_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_align_bottom_dialog_offset_y");
    public static final int LOGIN_BTN_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_align_bottom_dialog_offset_y");
    public static final int AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_dialog_offset_y");
    public static final int AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_dialog_offset_x");
    /**
     * Landscape dialog defaults, used by buildThemeBuilderFromOperator when its state turns on the
     * dialog theme.
     */
    public static final int LOGO_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_logo_land_dialog_offset_x");
    public static final int LOGO_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_land_dialog_offset_y");
    public static final int NUMBER_FIELD_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_number_land_field_dialog_offset_x");
    public static final int NUMBER_FIELD_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_land_field_dialog_offset_y");
    public static final int SWITCH_ACC_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_switch_acc_land_dialog_offset_x");
    public static final int SWITCH_ACC_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_land_dialog_offset_y");
    public static final int AGREEMENT_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_land_dialog_offset_y");
    public static final int LOGIN_BTN_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_land_dialog_offset_y");

    /**
     * Landscape align-bottom defaults. They include the slogan offsets, which no other layout in
     * this class defaults.
     */
    public static final int LOGO_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_align_bottom_land_dialog_offset_y");
    public static final int NUMBER_FIELD_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_align_bottom_field_land_dialog_offset_y");
    public static final int SWITCH_ACC_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_align_bottom_land_dialog_offset_y");
    public static final int LOGIN_BTN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_align_bottom_land_dialog_offset_y");
    public static final int AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_land_dialog_offset_y");
    public static final int AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_land_dialog_offset_x");
    public static final int SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_slogan_align_bottom_land_dialog_offset_x");
    public static final int SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_slogan_align_bottom_land_dialog_offset_y");

    /**
     * Dialog size and position, shared by portrait and landscape. The landscape align-bottom
     * dialog replaces the height with DIALOG_LAND_HEIGHT.
     */
    public static final int DIALOG_WIDTH = ResourceResolver.getDimenId("yjyz_dialog_width");
    public static final int DIALOG_HEIGHT = ResourceResolver.getDimenId("yjyz_dialog_height");
    public static final int DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_dialog_offset_x");
    public static final int DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_dialog_offset_y");
    public static final int DIALOG_LAND_HEIGHT = ResourceResolver.getDimenId("yjyz_land_dialog_height");

    public static final int DIALOG_BG_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_dialog_background");

    /**
     * Private, so getInstance is the only way to obtain the factory.
     */
    private AuthUiConfigFactory() {

    }

    public static AuthUiConfigFactory getInstance() {
        if(INSTANCE == null){
            // The lock is taken only while INSTANCE is still null. The second check inside it
            // stops two threads that both saw null from each creating an instance.
            synchronized (AuthUiConfigFactory.class){

                if(INSTANCE == null){
                    INSTANCE = new AuthUiConfigFactory();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Builds the AuthThemeConfig from built-in defaults, then from policy when it is non-null. The
     * number field, login button and privacy offsets always come from screen height, because
     * policy does not set them here.
     */
    public final AuthThemeConfig buildAuthThemeConfig(LoginUiConfig policy) {
        // Index 1 of getScreenSize is used as the height, converted to dp because the three
        // offsets below are fractions of it. Example: at 800 dp the number field sits at 160, the
        // login button at 280 and the privacy line at 344. The int cast truncates, so 0.43 of 801
        // gives 344, not 344.43.
        int screenHeight = ResourceResolver.pxToDp(AppContextHolder.getContext(), ResourceIdFinder.getScreenSize(AppContextHolder.getContext())[1]);
        AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder();
        // By default the privacy box starts checked. The same drawable is passed for both the
        // checked and the unchecked image, so any visible difference between the two states must
        // come from that drawable.
        builder.setNavTextColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setNumberColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setNumberSize(ResourceResolver.getDimension(MEDIUM_TEXT_SIZE))
                .setLogBtnImgPath(ResourceResolver.getDrawableName(LOGIN_BTN_IMAGE))
                .setLogBtnText(ResourceResolver.getString(LOGIN_TEXT))
                .setLogBtnTextColor(ResourceResolver.getColor(WHITE_TEXT_COLOR))
                .setPrivacyState(true)
                .setClauseColor(ResourceResolver.getColor(CLAUSE_TEXT_COLOR), ResourceResolver.getColor(MAIN_COLOR))
                .setUncheckedImgPath(ResourceResolver.getDrawableName(UNCHECKED_IMAGE))
                .setCheckedImgPath(ResourceResolver.getDrawableName(UNCHECKED_IMAGE))
                .setNumFieldOffsetY((int) (0.2 * screenHeight))
                .setLogBtnOffsetY((int) (0.35 * screenHeight))
                .setPrivacyOffsetY((int) (0.43 * screenHeight));

        // Policy values are set after the defaults and replace them. The first clause color stays
        // the built-in gray, and only the second follows policy. Number size, button image, button
        // text and checkbox image each pass their built-in id as the second argument.
        if(policy != null){
            builder.setNavTextColor(ResourceResolver.resolveColor(policy.getNavTextColorId()))
                    .setNumberColor(ResourceResolver.resolveColor(policy.getNumberColorId()))
                    .setNumberSize(ResourceResolver.resolveDimension(policy.getNumberSize(), MEDIUM_TEXT_SIZE))
                    .setLogBtnImgPath(ResourceResolver.resolveDrawableName(policy.getLoginBtnImgId(), LOGIN_BTN_IMAGE))
                    .setLogBtnText(ResourceResolver.resolveString(policy.getLoginBtnTextId(), LOGIN_TEXT))
                    .setLogBtnTextColor(ResourceResolver.resolveColor(policy.getLoginBtnTextColorId()))
                    .setPrivacyState(policy.isPrivacyChecked())
                    .setClauseColor(ResourceResolver.getColor(CLAUSE_TEXT_COLOR), ResourceResolver.resolveColor(policy.getClauseColorId()))
                    .setUncheckedImgPath(ResourceResolver.resolveDrawableName(policy.getCheckboxImgId(), UNCHECKED_IMAGE))
                    .setCheckedImgPath(ResourceResolver.resolveDrawableName(policy.getCheckboxImgId(), UNCHECKED_IMAGE));

            if(policy.getAgreementOneTextId() > 0){
                if(!TextUtils.isEmpty(policy.getAgreementOneUrl())){
                    builder.setAppPrivacyOne(ResourceResolver.resolveString(policy.getAgreementOneTextId(), CUSTOM_AGREEMENT1_TEXT), policy.getAgreementOneUrl());
                }
            }
            if(policy.getAgreementTwoTextId() > 0){
                if(!TextUtils.isEmpty(policy.getAgreementTwoUrl())){
                    builder.setAppPrivacyTwo(ResourceResolver.resolveString(policy.getAgreementTwoTextId(), CUSTOM_AGREEMENT2_TEXT), policy.getAgreementTwoUrl());
                }
            }
        }

        return builder.build();
    }

    /**
     * Builds the AuthPageConfig around the yjyz_page_one_key_login_ctcc layout plus a finish
     * transition. Unlike the other builders it is static and reads policy and state from
     * ConfigStore itself.
     */
    public static AuthPageConfig buildAuthPageConfig() {
        AuthPageConfig.Builder authBuilder = new AuthPageConfig.Builder();
        // The nine view ids are passed by position, so their order must match the parameters of
        // setAuthActivityViewIds.
        authBuilder.setAuthActivityLayoutId(ResourceIdFinder.getResId(AppContextHolder.getContext(), "layout", "yjyz_page_one_key_login_ctcc"))
                .setAuthActivityViewIds(ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_nav_goback"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_desensphone"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_brand_view"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_login_btn"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_login_loading"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_login_text"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_other_login_way"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_auth_privacy_checkbox"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_auth_privacy_text"));
        // Policy takes precedence over state. When policy is non-null, state is never consulted,
        // even if policy asks for no finish animation at all.
        LoginUiConfig policy = ConfigStore.getInstance().getUiSettings();
        LandUiSettings state = ConfigStore.getInstance().getLandUiSettings();
        // When both are null, no finish transition is set.
        if (policy != null || state != null) {
            // Only the first matching option is applied. The order is explicit finish animations,
            // then translate, right translate, bottom translate, zoom and fade. If none is set, no
            // finish transition is configured.
            if (policy != null) {
                if(policy.hasFinishAnim()){
                    authBuilder.setFinishActivityTransition(policy.getFinishEnterAnim(), policy.getFinishExitAnim());
                }else if(policy.isTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out"));
                }else if(policy.isRightTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_right_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_left_out"));
                }else if(policy.isBottomTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_out"));
                }else if(policy.isZoomAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_out"));
                }else if(policy.isFadeAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_out"));
                }
            } else {
                // Reached only when policy is null, and the outer check then guarantees state is
                // non-null. The precedence is the same as for policy.
                if(state.hasFinishAnim()){
                    authBuilder.setFinishActivityTransition(state.getFinishEnterAnim(), state.getFinishExitAnim());
                }else if(state.isTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out"));
                }else if(state.isRightTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_right_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_left_out"));
                }else if(state.isBottomTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_out"));
                }else if(state.isZoomAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_out"));
                }else if(state.isFadeAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_out"));
                }
            }
        }
        return authBuilder.build();
    }

    /**
     * Builds the portrait ToastStyleBuilder. Every field gets a built-in default first, then
     * policy replaces it when non-null. Values are paired with setters exactly as written,
     * whatever the setter is named. For example, setPaddingBottom first receives the login button
     * text size.
     */
    public final ToastStyleBuilder buildThemeBuilder(LoginUiConfig policy) {
        ToastStyleBuilder builder = new ToastStyleBuilder();
        // Fields with no built-in resource get -1. setSloganOffsetBottomY gets 30 here.
        builder.setTitleColor(ResourceResolver.getColor(COMMON_BG_COLOR))
                .setTitle("")
                .setNavTextColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setLeftIcon(ResourceResolver.getDrawable(CLOSE_BUTTON_IMAGE))
                .setShowProgress(true)
                .setDismissOnAction(false)
                .setIndeterminate(false)
                .setBackgroundTint(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setForegroundTint(ResourceResolver.getDimension(TITLE_BAR_HEIGHT))
                .setStrokeColor(ResourceResolver.getDimension(NAV_BAR_HEIGHT))
                .setShadowColor(-1)
                .setShadowRadius(-1)
                .setShadowOffset(-1)
                .setBackgroundImg(ResourceResolver.getDrawable(WINDOW_BG_IMAGE))
                .setDismissible(false)
                .setLogoImg(ResourceResolver.getIconDrawable(LOGO_IMAGE))
                .setClickable(false)
                .setLogoWidth(ResourceResolver.getDimension(LOGO_WIDTH))
                .setLogoHeight(ResourceResolver.getDimension(LOGO_HEIGHT))
                .setLogoOffsetX(-1)
                .setLogoOffsetY(ResourceResolver.getDimension(LOGO_OFFSET_Y))
                .setDividerMargin(-1)
                .setStartIconSize(-1)
                .setDividerVisible(false)
                .setNumberColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setNumberSize(ResourceResolver.getDimension(MEDIUM_TEXT_SIZE))
                .setNumberOffsetX(-1)
                .setNumberOffsetY(ResourceResolver.getDimension(NUMBER_FIELD_OFFSET_Y))
                .setFullHeight(false)
                .setTabIndex(-1)
                .setEndIconSize(-1)
                .setScrollable(false)
                .setSwitchAccColor(ResourceResolver.getColor(BLUE_TEXT_COLOR))
                .setSwitchAccTextSize(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setCancelable(false)
                .setSwitchAccOffsetX(-1)
                .setSwitchAccOffsetY(ResourceResolver.getDimension(SWITCH_ACC_OFFSET_Y))
                .setText(ResourceResolver.getString(OTHER_LOGIN_TEXT))
                .setScrollSpeed(-1)
                .setDividerColor(-1)
                .setLooping(false)
                .setIcon(ResourceResolver.getDrawable(LOGIN_BTN_IMAGE))
                .setLabel(ResourceResolver.getString(LOGIN_TEXT))
                .setColor(ResourceResolver.getColor(WHITE_TEXT_COLOR))
                .setPaddingBottom(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setLoginBtnWidth(-1)
                .setLoginBtnHeight(ResourceResolver.getDimension(LOGIN_BTN_HEIGHT))
                .setLoginBtnOffsetX(-1)
                .setLoginBtnOffsetY(ResourceResolver.getDimension(LOGIN_BTN_OFFSET_Y))
                .setBounce(false)
                .setRepeatCount(-1)
                .setDividerHeight(-1)
                .setSelectable(false)
                .setShadow(false)
                .setClauseColor(ResourceResolver.getColor(MAIN_COLOR))
                .setCheckboxImg(ResourceResolver.getDrawable(UNCHECKED_IMAGE))
                .setVisible(false)
                .setAlphaLevel(1.0F)
                .setScaleFactor(1.0F)
                .setMarginStart(-1)
                .setMarginEnd(-1)
                .setMarginTop(ResourceResolver.getDimension(AGREEMENT_OFFSET_Y))
                .setMarginBottom(-1)
                .setAgreementColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setShadowEnabled(false)
                .setMinLines(ResourceResolver.getDimension(TEXT_SIZE_XS))
                .setSlideOutDummy(false)
                .setReverse(false)
                .setCmccAgreementText(ResourceResolver.getString(CUSTOM_AGREEMENT4_TEXT))
                .setServiceAndPrivacyText(ResourceResolver.getString(CUSTOM_AGREEMENT6_TEXT))
                .setAgreementTvText(ResourceResolver.getString(CUSTOM_AGREEMENT5_TEXT))
                .setPrivacyPart1Text(ResourceResolver.getString(CUSTOM_AGREEMENT_TEXT))
                .setCusPrivacyPre1Text(ResourceResolver.getString(CUSTOM_AGREEMENT8_TEXT))
                .setCusPrivacyPre2Text(ResourceResolver.getString(CUSTOM_AGREEMENT9_TEXT))
                .setCusPrivacyPre3Text(ResourceResolver.getString(CUSTOM_AGREEMENT10_TEXT))
                .setPrivacyPart2Text(ResourceResolver.getString(CUSTOM_AGREEMENT_PRIVACY_TEXT))
                .setAutoDismiss(false)
                .setSloganColor(ResourceResolver.getColor(LIGHT_GRAY_TEXT_COLOR))
                .setSloganTextSize(ResourceResolver.getDimension(TEXT_SIZE_XS))
                .setSloganOffsetX(-1)
                .setSloganOffsetY(-1)
                .setSloganOffsetBottomY(30)
                .setSelectedIndex(-1)
                .setMultiSelect(false)
                .setPaddingStart(ResourceResolver.getColor(MAIN_COLOR))
                .setPaddingEnd(ResourceResolver.getColor(MAIN_COLOR))
                .setPaddingTop(ResourceResolver.getColor(MAIN_COLOR))
                .setDialogTheme(false)
                .setDialogAlignBottom(false)
                .setTranslateAnim(false)
                .setRightTranslateAnim(false)
                .setBottomTranslateAnim(false)
                .setZoomAnim(false)
                .setFadeAnim(false)
                .setTextStyle(0)
                .setToastAgreementText(ResourceResolver.getString(TOAST_AGREEMENT_TEXT))
                .setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setOverlayScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setPlaceholderDrawable(ResourceResolver.getDrawable(CLOSE_BUTTON_IMAGE))
                .setRoundedCorners(false)
                .setHardwareAccelerated(false)
                .setCornerSize(ResourceResolver.getDimension(TITLE_BAR_HEIGHT))
                .setBorderWidth(ResourceResolver.getDimension(NAV_BAR_HEIGHT))
                .setOverlayColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setOverlayAlpha(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setClipToOutline(false);
        // Applied only when policy is non-null, so with null the defaults above are returned
        // unchanged. Each resolve call's last argument is the same default the chain above used,
        // or -1 where that chain used -1.
        if(policy != null){
            // Some setters are called twice in this chain, and the later call of each pair comes
            // last. setCancelable gets isCancelable, then isSwitchAccCancelable. setPaddingBottom
            // gets the login button text size, then the bottom padding. setShadow gets
            // isPrivacyChecked, then isShadow.
            builder.setTitleColor(ResourceResolver.resolveColor(policy.getTitleColorId()))
                    .setTitle(ResourceResolver.resolveText(policy.getTitleId(), policy.getTitle(), -1))
                    .setNavTextColor(ResourceResolver.resolveColor(policy.getNavTextColorId()))
                    .setLeftIcon(ResourceResolver.resolveDrawable(policy.getCloseImgId(), policy.getCloseImg(), CLOSE_BUTTON_IMAGE))
                    .setShowProgress(policy.isShowProgress())
                    .setDismissOnAction(policy.isDismissOnAction())
                    .setIndeterminate(policy.isIndeterminate())
                    .setCancelable(policy.isCancelable())
                    .setBackgroundTint(ResourceResolver.resolveDimension(policy.getBackgroundTint(), TEXT_SIZE_SMALL))
                    .setForegroundTint(ResourceResolver.resolveDimension(policy.getForegroundTint(), TITLE_BAR_HEIGHT))
                    .setStrokeColor(ResourceResolver.resolveDimension(policy.getStrokeColor(), NAV_BAR_HEIGHT))
                    .setShadowColor(ResourceResolver.resolveDimension(policy.getShadowColor(), -1))
                    .setShadowRadius(ResourceResolver.resolveDimension(policy.getShadowRadius(), -1))
                    .setShadowOffset(ResourceResolver.resolveDimension(policy.getShadowOffset(), -1))
                    .setBackgroundImg(ResourceResolver.resolveDrawable(policy.getBackgroundImgId(), policy.getBackgroundImg(), WINDOW_BG_IMAGE))
                    .setDismissible(policy.isDismissible())
                    .setLogoImg(ResourceResolver.resolveDrawable(policy.getLogoImgId(), policy.getLogoImg(), ResourceResolver.getIconId(LOGO_IMAGE)))
                    .setClickable(policy.isClickable())
                    .setLogoWidth(ResourceResolver.resolveDimension(policy.getLogoWidth(), LOGO_WIDTH))
                    .setLogoHeight(ResourceResolver.resolveDimension(policy.getLogoHeight(), LOGO_HEIGHT))
                    .setLogoOffsetX(ResourceResolver.resolveDimension(policy.getLogoOffsetX(), -1))
                    .setLogoOffsetY(ResourceResolver.resolveDimension(policy.getLogoOffsetY(), LOGO_OFFSET_Y))
                    .setStartIconSize(ResourceResolver.resolveDimension(policy.getStartIconSize(), -1))
                    .setDividerMargin(ResourceResolver.resolveDimension(policy.getDividerMargin(), -1))
                    .setDividerVisible(policy.isDividerVisible())
                    .setNumberColor(ResourceResolver.resolveColor(policy.getNumberColorId()))
                    .setNumberSize(ResourceResolver.resolveDimension(policy.getNumberSize(), MEDIUM_TEXT_SIZE))
                    .setNumberOffsetX(ResourceResolver.resolveDimension(policy.getNumberOffsetX(), -1))
                    .setNumberOffsetY(ResourceResolver.resolveDimension(policy.getNumberOffsetY(), NUMBER_FIELD_OFFSET_Y))
                    .setFullHeight(policy.isFullHeight())
                    .setEndIconSize(ResourceResolver.resolveDimension(policy.getEndIconSize(), -1))
                    .setTabIndex(ResourceResolver.resolveDimension(policy.getTabIndex(), -1))
                    .setScrollable(policy.isScrollable())
                    .setSwitchAccColor(ResourceResolver.resolveColor(policy.getSwitchAccColorId()))
                    .setSwitchAccTextSize(ResourceResolver.resolveDimension(policy.getSwitchAccTextSize(), TEXT_SIZE_SMALL))
                    .setCancelable(policy.isSwitchAccCancelable())
                    .setSwitchAccOffsetX(ResourceResolver.resolveDimension(policy.getSwitchAccOffsetX(), -1))
                    .setSwitchAccOffsetY(ResourceResolver.resolveDimension(policy.getSwitchAccOffsetY(), SWITCH_ACC_OFFSET_Y))
                    .setText(ResourceResolver.resolveText(policy.getSwitchAccTextId(), policy.getSwitchAccText(), OTHER_LOGIN_TEXT))
                    .setDividerColor(ResourceResolver.resolveDimension(policy.getDividerColor(), -1))
                    .setScrollSpeed(ResourceResolver.resolveDimension(policy.getScrollSpeed(), -1))
                    .setLooping(policy.isLooping())
                    .setIcon(ResourceResolver.resolveDrawable(policy.getLoginBtnImgId(), policy.getLoginBtnImg(), LOGIN_BTN_IMAGE))
                    .setLabel(ResourceResolver.resolveText(policy.getLoginBtnTextId(), policy.getLoginBtnText(), LOGIN_TEXT))
                    .setColor(ResourceResolver.resolveColor(policy.getLoginBtnTextColorId()))
                    .setPaddingBottom(ResourceResolver.resolveDimension(policy.getLoginBtnTextSize(), TEXT_SIZE_SMALL))
                    .setLoginBtnWidth(ResourceResolver.resolveDimension(policy.getLoginBtnWidth(), -1))
                    .setLoginBtnHeight(ResourceResolver.resolveDimension(policy.getLoginBtnHeight(), LOGIN_BTN_HEIGHT))
                    .setLoginBtnOffsetX(ResourceResolver.resolveDimension(policy.getLoginBtnOffsetX(), -1))
                    .setLoginBtnOffsetY(ResourceResolver.resolveDimension(policy.getLoginBtnOffsetY(), LOGIN_BTN_OFFSET_Y))
                    .setBounce(policy.isBounce())
                    .setDividerHeight(ResourceResolver.resolveDimension(policy.getDividerHeight(), -1))
                    .setRepeatCount(ResourceResolver.resolveDimension(policy.getRepeatCount(), -1))
                    .setSelectable(policy.isSelectable())
                    .setShadow(policy.isPrivacyChecked())
                    .setClauseColor(ResourceResolver.resolveColor(policy.getClauseColorId()))
                    .setCheckboxImg(ResourceResolver.resolveDrawable(policy.getCheckboxImgId(), policy.getCheckboxImg(), UNCHECKED_IMAGE))
                    .setVisible(policy.isVisible())
                    .setPlaceholderColor(ResourceResolver.resolveDimension(policy.getPlaceholderColor(), -1))
                    .setErrorColor(ResourceResolver.resolveDimension(policy.getErrorColor(), -1))
                    .setSuccessColor(ResourceResolver.resolveDimension(policy.getSuccessColor(), -1))
                    .setWarningColor(ResourceResolver.resolveDimension(policy.getWarningColor(), -1))
                    .setAlphaLevel(policy.getAlphaLevel())
                    .setScaleFactor(policy.getScaleFactor())
                    .setAgreementColor(ResourceResolver.resolveColor(policy.getAgreementColorId()))
                    .setShadowEnabled(policy.isShadowEnabled())
                    .setMarginStart(ResourceResolver.resolveDimension(policy.getMarginStart(), -1))
                    .setMarginEnd(ResourceResolver.resolveDimension(policy.getMarginEnd(), -1))
                    .setMarginTop(ResourceResolver.resolveDimension(policy.getAgreementOffsetY(), AGREEMENT_OFFSET_Y))
                    .setMarginBottom(ResourceResolver.resolveDimension(policy.getMarginBottom(), -1))
                    .setMinLines(ResourceResolver.resolveDimension(policy.getMinLines(), TEXT_SIZE_XS))
                    .setSlideOutDummy(policy.isSlideOutDummy())
                    .setCmccAgreementText(ResourceResolver.resolveText(policy.getCmccAgreementTextId(), policy.getCmccAgreementText(), CUSTOM_AGREEMENT4_TEXT))
                    .setServiceAndPrivacyText(ResourceResolver.resolveText(policy.getServiceAndPrivacyTextId(), policy.getServiceAndPrivacyText(), CUSTOM_AGREEMENT6_TEXT))
                    .setAgreementTvText(ResourceResolver.resolveText(policy.getAgreementTvTextId(), policy.getAgreementTvText(), CUSTOM_AGREEMENT5_TEXT))
                    .setPrivacyPart1Text(ResourceResolver.resolveText(policy.getPrivacyPart1TextId(), policy.getPrivacyPart1Text(), CUSTOM_AGREEMENT_TEXT))
                    .setCusPrivacyPre1Text(ResourceResolver.resolveText(policy.getCusPrivacyPre1TextId(), policy.getCusPrivacyPre1Text(), CUSTOM_AGREEMENT8_TEXT))
                    .setCusPrivacyPre2Text(ResourceResolver.resolveText(policy.getCusPrivacyPre2TextId(), policy.getCusPrivacyPre2Text(), CUSTOM_AGREEMENT9_TEXT))
                    .setCusPrivacyPre3Text(ResourceResolver.resolveText(policy.getCusPrivacyPre3TextId(), policy.getCusPrivacyPre3Text(), CUSTOM_AGREEMENT10_TEXT))
                    .setPrivacyPart2Text(ResourceResolver.resolveText(policy.getPrivacyPart2TextId(), policy.getPrivacyPart2Text(), CUSTOM_AGREEMENT_PRIVACY_TEXT))
                    .setReverse(policy.isReverse())
                    .setAutoDismiss(policy.isAutoDismiss())
                    .setSloganColor(ResourceResolver.resolveColor(policy.getSloganColorId()))
                    .setSloganTextSize(ResourceResolver.resolveDimension(policy.getSloganTextSize(), TEXT_SIZE_XS))
                    .setSloganOffsetX(ResourceResolver.resolveDimension(policy.getSloganOffsetX(), -1))
                    .setSloganOffsetY(ResourceResolver.resolveDimension(policy.getSloganOffsetY(), -1))
                    .setSelectedIndex(ResourceResolver.resolveDimension(policy.getSelectedIndex(), -1))
                    .setMultiSelect(policy.isMultiSelect())
                    .setImmersiveStatusBar(policy.isWrapContent())
                    .setLightStatusBar(policy.isFullWidth())
                    .setDialogTheme(policy.isDialogTheme())
                    .setDialogAlignBottom(policy.isDialogAlignBottom())
                    .setTranslateAnim(policy.isTranslateAnim())
                    .setRightTranslateAnim(policy.isRightTranslateAnim())
                    .setBottomTranslateAnim(policy.isBottomTranslateAnim())
                    .setZoomAnim(policy.isZoomAnim())
                    .setFadeAnim(policy.isFadeAnim())
                    .setTextStyle(policy.getTextStyle())
                    .setToastAgreementText(ResourceResolver.resolveText(policy.getToastAgreementTextId(), policy.getToastAgreementText(), TOAST_AGREEMENT_TEXT))
                    .setBoldText(policy.isBoldText())
                    .setUnderlineText(policy.isUnderlineText())
                    .setStrikeText(policy.isStrikeText())
                    .setSingleLine(policy.isSingleLine())
                    .setAllCaps(policy.isAllCaps())
                    .setEllipsize(policy.isEllipsize())
                    .setSelectableText(policy.isSelectableText())
                    .setItalicText(policy.isItalicText())
                    .setPersistent(policy.isPersistent())
                    .setPaddingStart(ResourceResolver.resolveIntValue(policy.getPaddingStartId(), policy.getPaddingStart(), -1))
                    .setPaddingEnd(ResourceResolver.resolveIntValue(policy.getPaddingEndId(), policy.getPaddingEnd(), -1))
                    .setPaddingTop(ResourceResolver.resolveIntValue(policy.getPaddingTopId(), policy.getPaddingTop(), -1))
                    .setPaddingBottom(ResourceResolver.resolveIntValue(policy.getPaddingBottomId(), policy.getPaddingBottom(), -1))
                    .setPlaceholderDrawable(ResourceResolver.resolveDrawable(policy.getPlaceholderImgId(), policy.getPlaceholderImg(), CLOSE_BUTTON_IMAGE))
                    .setCornerSize(ResourceResolver.resolveDimension(policy.getCornerSize(), TITLE_BAR_HEIGHT))
                    .setBorderWidth(ResourceResolver.resolveDimension(policy.getBorderWidth(), NAV_BAR_HEIGHT))
                    .setRoundedCorners(policy.isRoundedCorners())
                    .setShadow(policy.isShadow())
                    .setHardwareAccelerated(policy.isHardwareAccelerated())
                    .setOverlayColor(ResourceResolver.resolveColor(policy.getOverlayColorId()))
                    .setOverlayAlpha(ResourceResolver.resolveDimension(policy.getOverlayAlpha(), TEXT_SIZE_SMALL))
                    .setClipToOutline(policy.isClipToOutline());

            // The slogan bottom offset defaults to 30 only when the top offset does not resolve to
            // a positive value. Otherwise its default is -1. Example: a top offset resolving to 0
            // or -1 gives a bottom default of 30, while one resolving to 12 gives -1.
            if(ResourceResolver.resolveDimension(policy.getSloganOffsetY(), -1) <= 0){
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(policy.getSloganOffsetBottomY(), 30));
            }else{
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(policy.getSloganOffsetBottomY(), -1));
            }

            // An agreement is added only when it has text, meaning an id above 0 or non-empty
            // text, and also a non-empty URL. If either is missing, nothing for it is set and the
            // value from the chain above stays.
            if(policy.getAgreementOneTextId() > 0 || !TextUtils.isEmpty(policy.getAgreementOneText())){
                if(!TextUtils.isEmpty(policy.getAgreementOneUrl())){
                    builder.setAgreementOneText(ResourceResolver.resolveText(policy.getAgreementOneTextId(), policy.getAgreementOneText(), CUSTOM_AGREEMENT1_TEXT))
                            .setAgreementOneUrl(policy.getAgreementOneUrl());

                    // The agreement's own color is used when set, otherwise the clause color. This
                    // comes after the resolveIntValue call for setPaddingStart in the chain above,
                    // so it is the last setPaddingStart call on this path.
                    if(policy.hasAgreementOneColor()){
                        builder.setPaddingStart(ResourceResolver.resolveColor(policy.getAgreementOneColorId()));
                    }else{
                        builder.setPaddingStart(ResourceResolver.resolveColor(policy.getClauseColorId()));
                    }
                }
            }

            // Agreement two follows the same rule, with both text and URL required. Its color goes
            // to setPaddingEnd after the chain's own setPaddingEnd call.
            if(policy.getAgreementTwoTextId() > 0 || !TextUtils.isEmpty(policy.getAgreementTwoText())){
                if(!TextUtils.isEmpty(policy.getAgreementTwoUrl())){
                    builder.setAgreementTwoText(ResourceResolver.resolveText(policy.getAgreementTwoTextId(), policy.getAgreementTwoText(), CUSTOM_AGREEMENT2_TEXT))
                            .setAgreementTwoUrl(policy.getAgreementTwoUrl());

                    if(policy.hasAgreementTwoColor()){
                        builder.setPaddingEnd(ResourceResolver.resolveColor(policy.getAgreementTwoColorId()));
                    }else{
                        builder.setPaddingEnd(ResourceResolver.resolveColor(policy.getClauseColorId()));
                    }
                }
            }

            // Agreement three follows the same rule. Its color goes to setPaddingTop after the
            // chain's own setPaddingTop call.
            if(policy.getAgreementThreeTextId() > 0 || !TextUtils.isEmpty(policy.getAgreementThreeText())){
                if(!TextUtils.isEmpty(policy.getAgreementThreeUrl())){
                    builder.setAgreementThreeText(ResourceResolver.resolveText(policy.getAgreementThreeTextId(), policy.getAgreementThreeText(), CUSTOM_AGREEMENT3_TEXT))
                            .setAgreementThreeUrl(policy.getAgreementThreeUrl());

                    if(policy.hasAgreementThreeColor()){
                        builder.setPaddingTop(ResourceResolver.resolveColor(policy.getAgreementThreeColorId()));
                    }else{
                        builder.setPaddingTop(ResourceResolver.resolveColor(policy.getClauseColorId()));
                    }
                }
            }

            // With no styled text from policy, nothing is set and nothing is cleared.
            if(policy.getStyledText() != null){
                builder.setStyledText(policy.getStyledText());
            }

            // With no toast view from policy, the builder keeps none.
            if(policy.getToastView() != null){
                builder.setToastView(policy.getToastView());
            }

            // The start animation pair is set only when hasStartAnim is true. yjyz_translate_in
            // and yjyz_translate_out are the ids passed alongside each side.
            if(policy.hasStartAnim()){
                builder.setHasStartAnim(true)
                        .setStartEnterAnim(ResourceResolver.resolveAnim(policy.getStartEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setStartExitAnim(ResourceResolver.resolveAnim(policy.getStartExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // The finish pair uses the same translate ids. The named presets are not turned into
            // animation ids here. They reach the builder only as the boolean flags set in the
            // chain above.
            if(policy.hasFinishAnim()){
                builder.setHasFinishAnim(true)
                        .setFinishEnterAnim(ResourceResolver.resolveAnim(policy.getFinishEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setFinishExitAnim(ResourceResolver.resolveAnim(policy.getFinishExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // This runs after the main chain, so the dialog defaults are the last values handed to
            // these offset setters. The logo, number and switch-account X offsets keep the -1
            // default from the chain unless align-bottom is also on.
            if(policy.isDialogTheme()){
                builder.setDialogWidth(ResourceResolver.resolveDimension(policy.getDialogWidth(), DIALOG_WIDTH))
                        .setDialogHeight(ResourceResolver.resolveDimension(policy.getDialogHeight(), DIALOG_HEIGHT))
                        .setDialogOffsetX(ResourceResolver.resolveDimension(policy.getDialogOffsetX(), DIALOG_OFFSET_X))
                        .setDialogOffsetY(ResourceResolver.resolveDimension(policy.getDialogOffsetY(), DIALOG_OFFSET_Y))
                        .setDialogBackground(ResourceResolver.resolveDrawable(policy.getDialogBackgroundId(), policy.getDialogBackground(), DIALOG_BG_IMAGE))
                        .setEndIconVisible(policy.isEndIconVisible())
                        .setLogoOffsetY(ResourceResolver.resolveDimension(policy.getLogoOffsetY(), LOGO_DIALOG_OFFSET_Y))
                        .setNumberOffsetY(ResourceResolver.resolveDimension(policy.getNumberOffsetY(), NUMBER_FIELD_DIALOG_OFFSET_Y))
                        .setSwitchAccOffsetY(ResourceResolver.resolveDimension(policy.getSwitchAccOffsetY(), SWITCH_ACC_DIALOG_OFFSET_Y))
                        .setLoginBtnOffsetY(ResourceResolver.resolveDimension(policy.getLoginBtnOffsetY(), LOGIN_BTN_DIALOG_OFFSET_Y))
                        .setMarginTop(ResourceResolver.resolveDimension(policy.getAgreementOffsetY(), AGREEMENT_DIALOG_OFFSET_Y));

                // Align-bottom is read only inside the dialog theme, so without the dialog theme
                // it changes nothing here. It adds X defaults and replaces the Y defaults again,
                // while the dialog size and background from the block above are kept.
                if(policy.isDialogAlignBottom()){
                    builder.setLogoOffsetX(ResourceResolver.resolveDimension(policy.getLogoOffsetX(), LOGO_DIALOG_OFFSET_X))
                            .setLogoOffsetY(ResourceResolver.resolveDimension(policy.getLogoOffsetY(), LOGO_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setNumberOffsetX(ResourceResolver.resolveDimension(policy.getNumberOffsetX(), NUMBER_FIELD_DIALOG_OFFSET_X))
                            .setNumberOffsetY(ResourceResolver.resolveDimension(policy.getNumberOffsetY(), NUMBER_FIELD_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setSwitchAccOffsetX(ResourceResolver.resolveDimension(policy.getSwitchAccOffsetX(), SWITCH_ACC_DIALOG_OFFSET_X))
                            .setSwitchAccOffsetY(ResourceResolver.resolveDimension(policy.getSwitchAccOffsetY(), SWITCH_ACC_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setLoginBtnOffsetY(ResourceResolver.resolveDimension(policy.getLoginBtnOffsetY(), LOGIN_BTN_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setMarginTop(ResourceResolver.resolveDimension(policy.getAgreementOffsetY(), AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setMarginStart(ResourceResolver.resolveDimension(policy.getMarginStart(), AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_X));
                }
            }
        }

        // Returned unbuilt, so the caller can still change it before building.
        return builder;
    }

    /**
     * Landscape counterpart of buildThemeBuilder, driven by LandUiSettings. It differs in using
     * the LAND defaults for offsets, the login button width and the slogan bottom offset.
     */
    public final ToastStyleBuilder buildThemeBuilderFromOperator(LandUiSettings state) {
        ToastStyleBuilder builder = new ToastStyleBuilder();
        // setAutoDismiss appears twice in this chain, and both calls pass false.
        builder.setTitleColor(ResourceResolver.getColor(COMMON_BG_COLOR))
                .setTitle("")
                .setNavTextColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setLeftIcon(ResourceResolver.getDrawable(CLOSE_BUTTON_IMAGE))
                .setShowProgress(true)
                .setDismissOnAction(false)
                .setBackgroundTint(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setIndeterminate(false)
                .setForegroundTint(ResourceResolver.getDimension(TITLE_BAR_HEIGHT))
                .setStrokeColor(ResourceResolver.getDimension(NAV_BAR_HEIGHT))
                .setShadowColor(-1)
                .setShadowRadius(-1)
                .setShadowOffset(-1)
                .setBackgroundImg(ResourceResolver.getDrawable(WINDOW_BG_IMAGE))
                .setDismissible(false)
                .setLogoImg(ResourceResolver.getIconDrawable(LOGO_IMAGE))
                .setClickable(false)
                .setLogoWidth(ResourceResolver.getDimension(LOGO_WIDTH))
                .setLogoHeight(ResourceResolver.getDimension(LOGO_HEIGHT))
                .setLogoOffsetX(-1)
                .setLogoOffsetY(ResourceResolver.getDimension(LOGO_X_LAND_OFFSET_Y))
                .setDividerMargin(-1)
                .setStartIconSize(-1)
                .setDividerVisible(false)
                .setNumberColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setNumberSize(ResourceResolver.getDimension(MEDIUM_TEXT_SIZE))
                .setNumberOffsetX(-1)
                .setNumberOffsetY(ResourceResolver.getDimension(NUMBER_FIELD_LAND_OFFSET_Y))
                .setTabIndex(-1)
                .setEndIconSize(-1)
                .setFullHeight(false)
                .setScrollable(false)
                .setSwitchAccColor(ResourceResolver.getColor(BLUE_TEXT_COLOR))
                .setSwitchAccTextSize(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setCancelable(false)
                .setSwitchAccOffsetX(-1)
                .setSwitchAccOffsetY(ResourceResolver.getDimension(SWITCH_ACC_LAND_OFFSET_Y))
                .setText(ResourceResolver.getString(OTHER_LOGIN_TEXT))
                .setScrollSpeed(-1)
                .setDividerColor(-1)
                .setLooping(false)
                .setIcon(ResourceResolver.getDrawable(LOGIN_BTN_IMAGE))
                .setLabel(ResourceResolver.getString(LOGIN_TEXT))
                .setColor(ResourceResolver.getColor(WHITE_TEXT_COLOR))
                .setPaddingBottom(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setLoginBtnWidth(ResourceResolver.getDimension(LOGIN_BTN_LAND_WIDTH))
                .setLoginBtnHeight(ResourceResolver.getDimension(LOGIN_BTN_HEIGHT))
                .setLoginBtnOffsetX(-1)
                .setLoginBtnOffsetY(ResourceResolver.getDimension(LOGIN_BTN_LAND_OFFSET_Y))
                .setRepeatCount(-1)
                .setDividerHeight(-1)
                .setSelectable(false)
                .setBounce(false)
                .setShadow(false)
                .setClauseColor(ResourceResolver.getColor(MAIN_COLOR))
                .setCheckboxImg(ResourceResolver.getDrawable(UNCHECKED_IMAGE))
                .setVisible(false)
                .setAlphaLevel(1.0F)
                .setScaleFactor(1.0F)
                .setMarginStart(-1)
                .setMarginEnd(-1)
                .setMarginTop(ResourceResolver.getDimension(AGREEMENT_LAND_OFFSET_Y))
                .setMarginBottom(-1)
                .setAgreementColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setShadowEnabled(false)
                .setReverse(false)
                .setSlideOutDummy(false)
                .setMinLines(ResourceResolver.getDimension(TEXT_SIZE_XS))
                .setCmccAgreementText(ResourceResolver.getString(CUSTOM_AGREEMENT4_TEXT))
                .setServiceAndPrivacyText(ResourceResolver.getString(CUSTOM_AGREEMENT6_TEXT))
                .setAgreementTvText(ResourceResolver.getString(CUSTOM_AGREEMENT5_TEXT))
                .setPrivacyPart1Text(ResourceResolver.getString(CUSTOM_AGREEMENT_TEXT))
                .setCusPrivacyPre1Text(ResourceResolver.getString(CUSTOM_AGREEMENT8_TEXT))
                .setCusPrivacyPre2Text(ResourceResolver.getString(CUSTOM_AGREEMENT9_TEXT))
                .setCusPrivacyPre3Text(ResourceResolver.getString(CUSTOM_AGREEMENT10_TEXT))
                .setPrivacyPart2Text(ResourceResolver.getString(CUSTOM_AGREEMENT_PRIVACY_TEXT))
                .setAutoDismiss(false)
                .setSloganColor(ResourceResolver.getColor(LIGHT_GRAY_TEXT_COLOR))
                .setSloganTextSize(ResourceResolver.getDimension(TEXT_SIZE_XS))
                .setSloganOffsetX(-1)
                .setSloganOffsetY(-1)
                .setSloganOffsetBottomY(ResourceResolver.getDimension(SLOGAN_LAND_OFFSET_BOTTOM_Y))
                .setSelectedIndex(-1)
                .setMultiSelect(false)
                .setAutoDismiss(false)
                .setPaddingStart(ResourceResolver.getColor(MAIN_COLOR))
                .setPaddingEnd(ResourceResolver.getColor(MAIN_COLOR))
                .setPaddingTop(ResourceResolver.getColor(MAIN_COLOR))
                .setTranslateAnim(false)
                .setRightTranslateAnim(false)
                .setBottomTranslateAnim(false)
                .setZoomAnim(false)
                .setFadeAnim(false)
                .setDialogTheme(false)
                .setDialogAlignBottom(false)
                .setTextStyle(0)
                .setToastAgreementText(ResourceResolver.getString(TOAST_AGREEMENT_TEXT))
                .setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setOverlayScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setPlaceholderDrawable(ResourceResolver.getDrawable(CLOSE_BUTTON_IMAGE))
                .setRoundedCorners(false)
                .setHardwareAccelerated(false)
                .setCornerSize(ResourceResolver.getDimension(TITLE_BAR_HEIGHT))
                .setBorderWidth(ResourceResolver.getDimension(NAV_BAR_HEIGHT))
                .setOverlayColor(ResourceResolver.getColor(BLACK_TEXT_COLOR))
                .setOverlayAlpha(ResourceResolver.getDimension(TEXT_SIZE_SMALL))
                .setClipToOutline(false);
        // Applied only when state is non-null, so with null the landscape defaults above are
        // returned unchanged.
        if(state != null){
            // As in the portrait builder, setCancelable, setPaddingBottom and setShadow are each
            // called twice here, and the second call of each comes last.
            builder.setTitleColor(ResourceResolver.resolveColor(state.getTitleColorId()))
                    .setTitle(ResourceResolver.resolveText(state.getTitleId(), state.getTitle(), -1))
                    .setNavTextColor(ResourceResolver.resolveColor(state.getNavTextColorId()))
                    .setLeftIcon(ResourceResolver.resolveDrawable(state.getCloseImgId(), state.getCloseImg(), CLOSE_BUTTON_IMAGE))
                    .setShowProgress(state.isShowProgress())
                    .setDismissOnAction(state.isDismissOnAction())
                    .setIndeterminate(state.isIndeterminate())
                    .setCancelable(state.isCancelable())
                    .setBackgroundTint(ResourceResolver.resolveDimension(state.getBackgroundTint(), TEXT_SIZE_SMALL))
                    .setForegroundTint(ResourceResolver.resolveDimension(state.getForegroundTint(), TITLE_BAR_HEIGHT))
                    .setStrokeColor(ResourceResolver.resolveDimension(state.getStrokeColor(), NAV_BAR_HEIGHT))
                    .setShadowColor(ResourceResolver.resolveDimension(state.getShadowColor(), -1))
                    .setShadowRadius(ResourceResolver.resolveDimension(state.getShadowRadius(), -1))
                    .setShadowOffset(ResourceResolver.resolveDimension(state.getShadowOffset(), -1))
                    .setBackgroundImg(ResourceResolver.resolveDrawable(state.getBackgroundImgId(), state.getBackgroundImg(), WINDOW_BG_IMAGE))
                    .setDismissible(state.isDismissible())
                    .setLogoImg(ResourceResolver.resolveDrawable(state.getLogoImgId(), state.getLogoImg(), ResourceResolver.getIconId(LOGO_IMAGE)))
                    .setClickable(state.isClickable())
                    .setLogoWidth(ResourceResolver.resolveDimension(state.getLogoWidth(), LOGO_WIDTH))
                    .setLogoHeight(ResourceResolver.resolveDimension(state.getLogoHeight(), LOGO_HEIGHT))
                    .setLogoOffsetX(ResourceResolver.resolveDimension(state.getLogoOffsetX(), -1))
                    .setLogoOffsetY(ResourceResolver.resolveDimension(state.getLogoOffsetY(), LOGO_X_LAND_OFFSET_Y))
                    .setStartIconSize(ResourceResolver.resolveDimension(state.getStartIconSize(), -1))
                    .setDividerMargin(ResourceResolver.resolveDimension(state.getDividerMargin(), -1))
                    .setDividerVisible(state.isDividerVisible())
                    .setNumberColor(ResourceResolver.resolveColor(state.getNumberColorId()))
                    .setNumberSize(ResourceResolver.resolveDimension(state.getNumberSize(), MEDIUM_TEXT_SIZE))
                    .setNumberOffsetX(ResourceResolver.resolveDimension(state.getNumberOffsetX(), -1))
                    .setNumberOffsetY(ResourceResolver.resolveDimension(state.getNumberOffsetY(), NUMBER_FIELD_LAND_OFFSET_Y))
                    .setFullHeight(state.isFullHeight())
                    .setEndIconSize(ResourceResolver.resolveDimension(state.getEndIconSize(), -1))
                    .setTabIndex(ResourceResolver.resolveDimension(state.getTabIndex(), -1))
                    .setScrollable(state.isScrollable())
                    .setSwitchAccColor(ResourceResolver.resolveColor(state.getSwitchAccColorId()))
                    .setSwitchAccTextSize(ResourceResolver.resolveDimension(state.getSwitchAccTextSize(), TEXT_SIZE_SMALL))
                    .setCancelable(state.isSwitchAccCancelable())
                    .setSwitchAccOffsetX(ResourceResolver.resolveDimension(state.getSwitchAccOffsetX(), -1))
                    .setSwitchAccOffsetY(ResourceResolver.resolveDimension(state.getSwitchAccOffsetY(),  SWITCH_ACC_LAND_OFFSET_Y))
                    .setText(ResourceResolver.resolveText(state.getSwitchAccTextId(), state.getSwitchAccText(), OTHER_LOGIN_TEXT))
                    .setDividerColor(ResourceResolver.resolveDimension(state.getDividerColor(), -1))
                    .setScrollSpeed(ResourceResolver.resolveDimension(state.getScrollSpeed(), -1))
                    .setLooping(state.isLooping())
                    .setIcon(ResourceResolver.resolveDrawable(state.getLoginBtnImgId(), state.getLoginBtnImg(), LOGIN_BTN_IMAGE))
                    .setLabel(ResourceResolver.resolveText(state.getLoginBtnTextId(), state.getLoginBtnText(), LOGIN_TEXT))
                    .setColor(ResourceResolver.resolveColor(state.getLoginBtnTextColorId()))
                    .setPaddingBottom(ResourceResolver.resolveDimension(state.getLoginBtnTextSize(), TEXT_SIZE_SMALL))
                    .setLoginBtnWidth(ResourceResolver.resolveDimension(state.getLoginBtnWidth(), LOGIN_BTN_LAND_WIDTH))
                    .setLoginBtnHeight(ResourceResolver.resolveDimension(state.getLoginBtnHeight(), LOGIN_BTN_HEIGHT))
                    .setLoginBtnOffsetX(ResourceResolver.resolveDimension(state.getLoginBtnOffsetX(), -1))
                    .setLoginBtnOffsetY(ResourceResolver.resolveDimension(state.getLoginBtnOffsetY(), LOGIN_BTN_LAND_OFFSET_Y))
                    .setBounce(state.isBounce())
                    .setDividerHeight(ResourceResolver.resolveDimension(state.getDividerHeight(), -1))
                    .setRepeatCount(ResourceResolver.resolveDimension(state.getRepeatCount(), -1))
                    .setSelectable(state.isSelectable())
                    .setShadow(state.isPrivacyChecked())
                    .setClauseColor(ResourceResolver.resolveColor(state.getClauseColorId()))
                    .setCheckboxImg(ResourceResolver.resolveDrawable(state.getCheckboxImgId(), state.getCheckboxImg(), UNCHECKED_IMAGE))
                    .setVisible(state.isVisible())
                    .setPlaceholderColor(ResourceResolver.resolveDimension(state.getPlaceholderColor(), -1))
                    .setErrorColor(ResourceResolver.resolveDimension(state.getErrorColor(), -1))
                    .setSuccessColor(ResourceResolver.resolveDimension(state.getSuccessColor(), -1))
                    .setWarningColor(ResourceResolver.resolveDimension(state.getWarningColor(), -1))
                    .setAlphaLevel(state.getAlphaLevel())
                    .setScaleFactor(state.getScaleFactor())
                    .setAgreementColor(ResourceResolver.resolveColor(state.getAgreementColorId()))
                    .setShadowEnabled(state.isShadowEnabled())
                    .setMarginStart(ResourceResolver.resolveDimension(state.getMarginStart(), -1))
                    .setMarginEnd(ResourceResolver.resolveDimension(state.getMarginEnd(), -1))
                    .setMarginTop(ResourceResolver.resolveDimension(state.getAgreementOffsetY(), AGREEMENT_LAND_OFFSET_Y))
                    .setMarginBottom(ResourceResolver.resolveDimension(state.getMarginBottom(), -1))
                    .setMinLines(ResourceResolver.resolveDimension(state.getMinLines(), TEXT_SIZE_XS))
                    .setSlideOutDummy(state.isSlideOutDummy())
                    .setCmccAgreementText(ResourceResolver.resolveText(state.getCmccAgreementTextId(), state.getCmccAgreementText(), CUSTOM_AGREEMENT4_TEXT))
                    .setServiceAndPrivacyText(ResourceResolver.resolveText(state.getServiceAndPrivacyTextId(), state.getServiceAndPrivacyText(), CUSTOM_AGREEMENT6_TEXT))
                    .setAgreementTvText(ResourceResolver.resolveText(state.getAgreementTvTextId(), state.getAgreementTvText(), CUSTOM_AGREEMENT5_TEXT))
                    .setPrivacyPart1Text(ResourceResolver.resolveText(state.getPrivacyPart1TextId(), state.getPrivacyPart1Text(), CUSTOM_AGREEMENT_TEXT))
                    .setCusPrivacyPre1Text(ResourceResolver.resolveText(state.getCusPrivacyPre1TextId(), state.getCusPrivacyPre1Text(), CUSTOM_AGREEMENT8_TEXT))
                    .setCusPrivacyPre2Text(ResourceResolver.resolveText(state.getCusPrivacyPre2TextId(), state.getCusPrivacyPre2Text(), CUSTOM_AGREEMENT9_TEXT))
                    .setCusPrivacyPre3Text(ResourceResolver.resolveText(state.getCusPrivacyPre3TextId(), state.getCusPrivacyPre3Text(), CUSTOM_AGREEMENT10_TEXT))
                    .setPrivacyPart2Text(ResourceResolver.resolveText(state.getPrivacyPart2TextId(), state.getPrivacyPart2Text(), CUSTOM_AGREEMENT_PRIVACY_TEXT))
                    .setReverse(state.isReverse())
                    .setAutoDismiss(state.isAutoDismiss())
                    .setSloganColor(ResourceResolver.resolveColor(state.getSloganColorId()))
                    .setSloganTextSize(ResourceResolver.resolveDimension(state.getSloganTextSize(), TEXT_SIZE_XS))
                    .setSloganOffsetX(ResourceResolver.resolveDimension(state.getSloganOffsetX(), -1))
                    .setSloganOffsetY(ResourceResolver.resolveDimension(state.getSloganOffsetY(), -1))
                    .setSelectedIndex(ResourceResolver.resolveDimension(state.getSelectedIndex(), -1))
                    .setMultiSelect(state.isMultiSelect())
                    .setImmersiveStatusBar(state.isWrapContent())
                    .setLightStatusBar(state.isFullWidth())
                    .setDialogTheme(state.isDialogTheme())
                    .setDialogAlignBottom(state.isDialogAlignBottom())
                    .setTranslateAnim(state.isTranslateAnim())
                    .setRightTranslateAnim(state.isRightTranslateAnim())
                    .setBottomTranslateAnim(state.isBottomTranslateAnim())
                    .setZoomAnim(state.isZoomAnim())
                    .setFadeAnim(state.isFadeAnim())
                    .setTextStyle(state.getTextStyle())
                    .setToastAgreementText(ResourceResolver.resolveText(state.getToastAgreementTextId(), state.getToastAgreementText(), TOAST_AGREEMENT_TEXT))
                    .setBoldText(state.isBoldText())
                    .setUnderlineText(state.isUnderlineText())
                    .setStrikeText(state.isStrikeText())
                    .setSingleLine(state.isSingleLine())
                    .setAllCaps(state.isAllCaps())
                    .setEllipsize(state.isEllipsize())
                    .setSelectableText(state.isSelectableText())
                    .setItalicText(state.isItalicText())
                    .setPersistent(state.isPersistent())
                    .setPaddingStart(ResourceResolver.resolveIntValue(state.getPaddingStartId(), state.getPaddingStart(), -1))
                    .setPaddingEnd(ResourceResolver.resolveIntValue(state.getPaddingEndId(), state.getPaddingEnd(), -1))
                    .setPaddingTop(ResourceResolver.resolveIntValue(state.getPaddingTopId(), state.getPaddingTop(), -1))
                    .setPaddingBottom(ResourceResolver.resolveIntValue(state.getPaddingBottomId(), state.getPaddingBottom(), -1))
                    .setPlaceholderDrawable(ResourceResolver.resolveDrawable(state.getPlaceholderImgId(), state.getPlaceholderImg(), CLOSE_BUTTON_IMAGE))
                    .setCornerSize(ResourceResolver.resolveDimension(state.getCornerSize(), TITLE_BAR_HEIGHT))
                    .setBorderWidth(ResourceResolver.resolveDimension(state.getBorderWidth(), NAV_BAR_HEIGHT))
                    .setRoundedCorners(state.isRoundedCorners())
                    .setShadow(state.isShadow())
                    .setHardwareAccelerated(state.isHardwareAccelerated())
                    .setOverlayColor(ResourceResolver.resolveColor(state.getOverlayColorId()))
                    .setOverlayAlpha(ResourceResolver.resolveDimension(state.getOverlayAlpha(), TEXT_SIZE_SMALL))
                    .setClipToOutline(state.isClipToOutline());

            // Same rule as the portrait builder, except that the bottom default is
            // SLOGAN_LAND_OFFSET_BOTTOM_Y instead of 30 when no positive top offset resolves.
            if(ResourceResolver.resolveDimension(state.getSloganOffsetY(), -1) <= 0){
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(state.getSloganOffsetBottomY(), SLOGAN_LAND_OFFSET_BOTTOM_Y));
            }else{
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(state.getSloganOffsetBottomY(), -1));
            }

            // An agreement is added only when it has text, meaning an id above 0 or non-empty
            // text, and also a non-empty URL. If either is missing, nothing for it is set.
            if(state.getAgreementOneTextId() > 0 || !TextUtils.isEmpty(state.getAgreementOneText())){
                if(!TextUtils.isEmpty(state.getAgreementOneUrl())){
                    builder.setAgreementOneText(ResourceResolver.resolveText(state.getAgreementOneTextId(), state.getAgreementOneText(), CUSTOM_AGREEMENT1_TEXT))
                            .setAgreementOneUrl(state.getAgreementOneUrl());

                    // The agreement's own color is used when set, otherwise the clause color. This
                    // is the last setPaddingStart call on this path.
                    if(state.hasAgreementOneColor()){
                        builder.setPaddingStart(ResourceResolver.resolveColor(state.getAgreementOneColorId()));
                    }else{
                        builder.setPaddingStart(ResourceResolver.resolveColor(state.getClauseColorId()));
                    }
                }
            }

            // Agreement two requires both text and URL. Its color is the last setPaddingEnd call.
            if(state.getAgreementTwoTextId() > 0 || !TextUtils.isEmpty(state.getAgreementTwoText())){
                if(!TextUtils.isEmpty(state.getAgreementTwoUrl())){
                    builder.setAgreementTwoText(ResourceResolver.resolveText(state.getAgreementTwoTextId(), state.getAgreementTwoText(), CUSTOM_AGREEMENT2_TEXT))
                            .setAgreementTwoUrl(state.getAgreementTwoUrl());

                    if(state.hasAgreementTwoColor()){
                        builder.setPaddingEnd(ResourceResolver.resolveColor(state.getAgreementTwoColorId()));
                    }else{
                        builder.setPaddingEnd(ResourceResolver.resolveColor(state.getClauseColorId()));
                    }
                }
            }

            // Agreement three requires both text and URL. Its color is the last setPaddingTop
            // call.
            if(state.getAgreementThreeTextId() > 0 || !TextUtils.isEmpty(state.getAgreementThreeText())){
                if(!TextUtils.isEmpty(state.getAgreementThreeUrl())){
                    builder.setAgreementThreeText(ResourceResolver.resolveText(state.getAgreementThreeTextId(), state.getAgreementThreeText(), CUSTOM_AGREEMENT3_TEXT))
                            .setAgreementThreeUrl(state.getAgreementThreeUrl());

                    if(state.hasAgreementThreeColor()){
                        builder.setPaddingTop(ResourceResolver.resolveColor(state.getAgreementThreeColorId()));
                    }else{
                        builder.setPaddingTop(ResourceResolver.resolveColor(state.getClauseColorId()));
                    }
                }
            }

            if(state.getStyledText() != null){
                builder.setStyledText(state.getStyledText());
            }

            if(state.getToastView() != null){
                builder.setToastView(state.getToastView());
            }

            // The start animation pair is set only when hasStartAnim is true, with the translate
            // ids passed alongside each side.
            if(state.hasStartAnim()){
                builder.setHasStartAnim(true)
                        .setStartEnterAnim(ResourceResolver.resolveAnim(state.getStartEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setStartExitAnim(ResourceResolver.resolveAnim(state.getStartExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // The finish pair also uses the translate ids. The named presets reach the builder
            // only as flags.
            if(state.hasFinishAnim()){
                builder.setHasFinishAnim(true)
                        .setFinishEnterAnim(ResourceResolver.resolveAnim(state.getFinishEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setFinishExitAnim(ResourceResolver.resolveAnim(state.getFinishExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // Unlike the portrait dialog, this block also gives the logo, number and
            // switch-account X offsets their dialog defaults. It resets margin start and end with
            // a -1 default.
            if(state.isDialogTheme()){
                builder.setDialogWidth(ResourceResolver.resolveDimension(state.getDialogWidth(), DIALOG_WIDTH))
                        .setDialogHeight(ResourceResolver.resolveDimension(state.getDialogHeight(), DIALOG_HEIGHT))
                        .setDialogOffsetX(ResourceResolver.resolveDimension(state.getDialogOffsetX(), DIALOG_OFFSET_X))
                        .setDialogOffsetY(ResourceResolver.resolveDimension(state.getDialogOffsetY(), DIALOG_OFFSET_Y))
                        .setDialogBackground(ResourceResolver.resolveDrawable(state.getDialogBackgroundId(), state.getDialogBackground(), DIALOG_BG_IMAGE))
                        .setEndIconVisible(state.isEndIconVisible())
                        .setLogoOffsetX(ResourceResolver.resolveDimension(state.getLogoOffsetX(), LOGO_LAND_DIALOG_OFFSET_X))
                        .setLogoOffsetY(ResourceResolver.resolveDimension(state.getLogoOffsetY(), LOGO_LAND_DIALOG_OFFSET_Y))
                        .setNumberOffsetX(ResourceResolver.resolveDimension(state.getNumberOffsetX(), NUMBER_FIELD_LAND_DIALOG_OFFSET_X))
                        .setNumberOffsetY(ResourceResolver.resolveDimension(state.getNumberOffsetY(), NUMBER_FIELD_LAND_DIALOG_OFFSET_Y))
                        .setSwitchAccOffsetX(ResourceResolver.resolveDimension(state.getSwitchAccOffsetX(), SWITCH_ACC_LAND_DIALOG_OFFSET_X))
                        .setSwitchAccOffsetY(ResourceResolver.resolveDimension(state.getSwitchAccOffsetY(), SWITCH_ACC_LAND_DIALOG_OFFSET_Y))
                        .setLoginBtnOffsetY(ResourceResolver.resolveDimension(state.getLoginBtnOffsetY(), LOGIN_BTN_LAND_DIALOG_OFFSET_Y))
                        .setMarginTop(ResourceResolver.resolveDimension(state.getAgreementOffsetY(), AGREEMENT_LAND_DIALOG_OFFSET_Y))
                        .setMarginStart(ResourceResolver.resolveDimension(state.getMarginStart(), -1))
                        .setMarginEnd(ResourceResolver.resolveDimension(state.getMarginEnd(), -1));

                // Landscape align-bottom replaces the dialog height default with
                // DIALOG_LAND_HEIGHT and takes the logo, number and switch-account X defaults from
                // the portrait dialog set. It also defaults the agreement margin start and the
                // slogan X and Y offsets. setSloganOffsetBottomY is called here after the slogan
                // rule above, with a -1 default, so on this path it is the last call to that
                // setter.
                if(state.isDialogAlignBottom()){
                    builder.setDialogHeight(ResourceResolver.resolveDimension(state.getDialogHeight(), DIALOG_LAND_HEIGHT))
                            .setLogoOffsetX(ResourceResolver.resolveDimension(state.getLogoOffsetX(), LOGO_DIALOG_OFFSET_X))
                            .setLogoOffsetY(ResourceResolver.resolveDimension(state.getLogoOffsetY(), LOGO_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setNumberOffsetX(ResourceResolver.resolveDimension(state.getNumberOffsetX(), NUMBER_FIELD_DIALOG_OFFSET_X))
                            .setNumberOffsetY(ResourceResolver.resolveDimension(state.getNumberOffsetY(), NUMBER_FIELD_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setSwitchAccOffsetX(ResourceResolver.resolveDimension(state.getSwitchAccOffsetX(), SWITCH_ACC_DIALOG_OFFSET_X))
                            .setSwitchAccOffsetY(ResourceResolver.resolveDimension(state.getSwitchAccOffsetY(), SWITCH_ACC_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setLoginBtnOffsetY(ResourceResolver.resolveDimension(state.getLoginBtnOffsetY(), LOGIN_BTN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setMarginTop(ResourceResolver.resolveDimension(state.getAgreementOffsetY(), AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setMarginStart(ResourceResolver.resolveDimension(state.getMarginStart(), AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X))
                            .setSloganOffsetX(ResourceResolver.resolveDimension(state.getSloganOffsetX(), SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X))
                            .setSloganOffsetY(ResourceResolver.resolveDimension(state.getSloganOffsetY(), SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setSloganOffsetBottomY(ResourceResolver.resolveDimension(state.getSloganOffsetBottomY(), -1));
                }
            }
        }

        // Returned unbuilt, like the portrait builder.
        return builder;
    }
}
