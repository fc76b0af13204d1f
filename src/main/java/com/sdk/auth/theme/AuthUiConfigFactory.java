/*
 * Turns login-page UI settings into configuration objects: an AuthThemeConfig, an AuthPageConfig,
 * and a ToastStyleBuilder for portrait or landscape. Each builder first fills its fields with
 * defaults drawn from the resource ids cached in the static constants. When a LoginUiConfig or
 * LandUiSettings is present, it then calls the same setters again with values resolved through
 * ResourceResolver, and these later calls override the defaults. The two toast builders then run
 * conditional blocks for slogan placement, up to three agreements, animations and a dialog layout,
 * and these blocks can call setters that were already called once more. buildAuthPageConfig is
 * static and reads its settings from ConfigStore, while the other three builders take their
 * settings as arguments and are reached through the lazily created singleton.
 */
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
 * The class has no instance fields apart from the singleton reference. Each builder call creates a
 * new config or builder object and returns it, so nothing one call produces is shared with
 * another.
 */
public class AuthUiConfigFactory {

    /**
     * Assigned only inside getInstance and never cleared in this class. The instance holds no
     * state of its own and serves only as the receiver for the three instance builder methods.
     */
    private static AuthUiConfigFactory INSTANCE;

    /**
     * Every constant in this block is computed by the static initializer, in declaration order,
     * when the class is first initialized. That happens on the first getInstance or
     * buildAuthPageConfig call, or on the first read of one of these fields from another class.
     * AppContextHolder.getContext() must already return a usable context at that moment.
     * COMMON_BG_COLOR is the setTitleColor default in both toast builders.
     */
    public static final int COMMON_BG_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_common_bg");
    /**
     * Default nav text color and number color in all three builders. In both toast builders it is
     * also the default agreement color and overlay color. The override paths resolve these colors
     * from the settings' own ids through single-argument resolveColor calls, so this id is not
     * passed as a fallback there.
     */
    public static final int BLACK_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_black");
    /**
     * Drawable ids are looked up by ResourceResolver.getDrawableId with the context, while the
     * dimen ids below use getDimenId with only a name. CLOSE_BUTTON_IMAGE is the default for both
     * the left icon and the placeholder drawable. When settings are present it is also the
     * resolveDrawable fallback for both.
     */
    public static final int CLOSE_BUTTON_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_page_one_key_login_close");
    /**
     * The default logo is read through getIconDrawable. The override paths pass
     * getIconId(LOGO_IMAGE) as the resolveDrawable fallback, not this id directly, so the two
     * paths reach the logo through different resolver calls.
     */
    public static final int LOGO_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_page_one_key_login_logo");
    /**
     * Number text size in all three builders. It is both the chain default and the second argument
     * to resolveDimension on the override paths.
     */
    public static final int MEDIUM_TEXT_SIZE = ResourceResolver.getDimenId("yjyz_text_size_m");
    /**
     * GRAY_TEXT_COLOR, CLAUSE_TEXT_COLOR and LIGHT_GRAY_TEXT_COLOR all look up the same color
     * name, so all three fields hold one id. Editing that color resource changes, in one step, the
     * first clause color of AuthThemeConfig and the slogan color default of both toast builders.
     */
    public static final int GRAY_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_gray");
    /**
     * Default switch-account text color in both toast builders. When settings are present,
     * getSwitchAccColorId replaces it through resolveColor with no fallback argument.
     */
    public static final int BLUE_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_blue");
    public static final int CLAUSE_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_gray");
    /**
     * Used in three roles. It is the second clause color in the buildAuthThemeConfig defaults and
     * the default toast clause color. In both toast chains it is also the value given to
     * setPaddingStart, setPaddingEnd and setPaddingTop, the setters that the agreement blocks
     * later fill with agreement colors.
     */
    public static final int MAIN_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_main_color");
    /**
     * The same drawable id is used in two forms. buildAuthThemeConfig converts it to a name with
     * getDrawableName for setLogBtnImgPath, while the toast builders load it as a drawable for
     * setIcon.
     */
    public static final int LOGIN_BTN_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_shape_rectangle");
    /**
     * Login button text. buildAuthThemeConfig uses it in setLogBtnText and as the resolveString
     * fallback, and the toast builders use it in setLabel and as the resolveText fallback.
     */
    public static final int LOGIN_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_login");
    /**
     * Login button text color default: setLogBtnTextColor in buildAuthThemeConfig and setColor in
     * the toast builders.
     */
    public static final int WHITE_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_white");
    /**
     * buildAuthThemeConfig passes this one drawable for both the checked and the unchecked image
     * path, on both the default and the override calls. The toast builders use it as the checkbox
     * image default and fallback. Both states therefore start from the same drawable id.
     */
    public static final int UNCHECKED_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "customized_checkbox_selector");
    /**
     * Looks up the same string name as OTHER_LOGIN_TEXT, so the two fields hold one id. The toast
     * builders read OTHER_LOGIN_TEXT.
     */
    public static final int OTHER_BUTTON_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_other_login");
    /**
     * CUSTOM_AGREEMENT1_TEXT and CUSTOM_AGREEMENT2_TEXT are the text fallbacks for agreements one
     * and two in all three builders. CUSTOM_AGREEMENT3_TEXT is read only by the toast builders,
     * because buildAuthThemeConfig sets just two agreements.
     */
    public static final int CUSTOM_AGREEMENT1_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_customize_1");
    public static final int CUSTOM_AGREEMENT2_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_customize_2");
    public static final int CUSTOM_AGREEMENT3_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_customize_3");
    /**
     * Window background default, and the resolveDrawable fallback for the background image in both
     * toast builders.
     */
    public static final int WINDOW_BG_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_background");

    /**
     * Logo width and height defaults, shared by portrait and landscape. No dialog branch
     * re-resolves them, so dialog layouts keep these sizes unless the settings supply their own.
     */
    public static final int LOGO_WIDTH = ResourceResolver.getDimenId("yjyz_logo_width");
    public static final int LOGO_HEIGHT = ResourceResolver.getDimenId("yjyz_logo_height");
    /**
     * Portrait full-screen Y default for the logo. In buildThemeBuilder, the dialog branch
     * re-resolves the logo Y offset with LOGO_DIALOG_OFFSET_Y, and align-bottom re-resolves it
     * again, so with both flags set this value is overridden twice.
     */
    public static final int LOGO_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_offset_y");
    /**
     * Number field and switch-account Y defaults for portrait full screen. Like the logo offset,
     * the dialog and align-bottom branches of buildThemeBuilder re-resolve them in that order.
     */
    public static final int NUMBER_FIELD_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_field_offset_y");
    public static final int SWITCH_ACC_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_offset_y");
    /**
     * Switch-account text default for setText, and the resolveText fallback when settings are
     * present.
     */
    public static final int OTHER_LOGIN_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_other_login");
    /**
     * Default toast agreement text in both toast builders, and the resolveText fallback for
     * getToastAgreementText.
     */
    public static final int TOAST_AGREEMENT_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_toast_agreement");
    /**
     * Passed to setMarginTop, which carries the agreement Y offset in the portrait toast builder.
     * The dialog and align-bottom branches later re-resolve setMarginTop with their own agreement
     * offsets.
     */
    public static final int AGREEMENT_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_offset_y");
    /**
     * This and the next seven string ids feed the eight agreement-wording setters of both toast
     * builders. 4 goes to setCmccAgreementText, 6 to setServiceAndPrivacyText, 5 to
     * setAgreementTvText, CUSTOM_AGREEMENT_TEXT to setPrivacyPart1Text, 8 to 10 to
     * setCusPrivacyPre1Text through setCusPrivacyPre3Text, and CUSTOM_AGREEMENT_PRIVACY_TEXT to
     * setPrivacyPart2Text. The numbers in the names do not follow setter order, so check each
     * pairing before moving one.
     */
    public static final int CUSTOM_AGREEMENT4_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_tv_cmcc");
    public static final int CUSTOM_AGREEMENT5_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_agreement_tv");
    public static final int CUSTOM_AGREEMENT6_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_service_and_privacy");
    public static final int CUSTOM_AGREEMENT_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_privacy_part1");
    public static final int CUSTOM_AGREEMENT8_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_cus_privacy_pre_1");
    public static final int CUSTOM_AGREEMENT9_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_cus_privacy_pre_2");
    public static final int CUSTOM_AGREEMENT10_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_cus_privacy_pre_3");
    public static final int CUSTOM_AGREEMENT_PRIVACY_TEXT = ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_privacy_part2");
    /**
     * Small text size. In both toast builders it is the default for setBackgroundTint,
     * setSwitchAccTextSize, the first setPaddingBottom call and setOverlayAlpha.
     */
    public static final int TEXT_SIZE_SMALL = ResourceResolver.getDimenId("yjyz_text_size_s");
    /**
     * Extra-small text size. It is the default for setMinLines and setSloganTextSize in both toast
     * builders.
     */
    public static final int TEXT_SIZE_XS = ResourceResolver.getDimenId("yjyz_text_size_xs");
    /**
     * Login button height default in both orientations. LOGIN_BTN_OFFSET_Y is the portrait button
     * Y default, which the dialog branches re-resolve.
     */
    public static final int LOGIN_BTN_HEIGHT = ResourceResolver.getDimenId("yjyz_login_btn_height");
    public static final int LOGIN_BTN_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_offset_y");
    /**
     * Slogan color default in both toast builders. It holds the same id as GRAY_TEXT_COLOR.
     */
    public static final int LIGHT_GRAY_TEXT_COLOR = ResourceIdFinder.getResId(AppContextHolder.getContext(), "color", "yjyz_text_color_common_gray");
    /**
     * TITLE_BAR_HEIGHT and NAV_BAR_HEIGHT look up the same dimen name, so they hold one id.
     * TITLE_BAR_HEIGHT is the default for setForegroundTint and setCornerSize. NAV_BAR_HEIGHT is
     * the default for setStrokeColor and setBorderWidth.
     */
    public static final int TITLE_BAR_HEIGHT = ResourceResolver.getDimenId("yjyz_height_title_bar");
    public static final int NAV_BAR_HEIGHT = ResourceResolver.getDimenId("yjyz_height_title_bar");

    /**
     * Landscape full-screen defaults, read only by buildThemeBuilderFromOperator.
     * LOGO_X_LAND_OFFSET_Y feeds setLogoOffsetY despite the X in its name. The number,
     * switch-account and agreement values feed setNumberOffsetY, setSwitchAccOffsetY and
     * setMarginTop respectively.
     */
    public static final int LOGO_X_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_land_offset_y");
    public static final int NUMBER_FIELD_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_field_land_offset_y");
    public static final int SWITCH_ACC_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_land_offset_y");
    public static final int AGREEMENT_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_land_offset_y");
    /**
     * Gives landscape a real login button width default, both in the chain and as the
     * resolveDimension fallback. Portrait passes -1 in both places.
     */
    public static final int LOGIN_BTN_LAND_WIDTH = ResourceResolver.getDimenId("yjyz_login_btn_land_width");
    /**
     * Landscape login button Y default. The landscape dialog and align-bottom branches re-resolve
     * it with their own values.
     */
    public static final int LOGIN_BTN_LAND_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_land_offset_y");
    /**
     * Landscape slogan bottom offset. It is used in the chain and as the fallback in the landscape
     * slogan rule when the resolved slogan Y is not positive. Portrait uses the literal 30 in both
     * places.
     */
    public static final int SLOGAN_LAND_OFFSET_BOTTOM_Y = ResourceResolver.getDimenId("yjyz_slogan_land_offset_bottom_y");

    /**
     * Portrait dialog Y defaults. buildThemeBuilder applies them only when isDialogTheme is true,
     * and align-bottom then replaces them with the align-bottom set.
     */
    public static final int LOGO_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_dialog_offset_y");
    public static final int NUMBER_FIELD_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_field_dialog_offset_y");
    public static final int SWITCH_ACC_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_dialog_offset_y");
    /**
     * Feeds setMarginTop in the portrait dialog branch. It replaces AGREEMENT_OFFSET_Y as the
     * agreement Y fallback.
     */
    public static final int AGREEMENT_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_dialog_offset_y");
    public static final int LOGIN_BTN_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_dialog_offset_y");
    /**
     * These three X defaults are read only in the two align-bottom branches, portrait and
     * landscape. The landscape align-bottom branch therefore mixes these portrait X values with
     * landscape Y values.
     */
    public static final int LOGO_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_logo_dialog_offset_x");
    public static final int NUMBER_FIELD_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_number_field_dialog_offset_x");
    public static final int SWITCH_ACC_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_switch_acc_dialog_offset_x");

    /**
     * Portrait align-bottom Y defaults. They are applied after the plain dialog values, so they
     * are the final fallbacks for these four offsets and the agreement Y when both flags are set.
     */
    public static final int LOGO_ALIGN_BOTTOM_DIALOG_OFFSET_Y  = ResourceResolver.getDimenId("yjyz_logo_align_bottom_dialog_offset_y");
    public static final int NUMBER_FIELD_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_align_bottom_field_dialog_offset_y");
    public static final int SWITCH_ACC_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_align_bottom_dialog_offset_y");
    public static final int LOGIN_BTN_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_align_bottom_dialog_offset_y");
    public static final int AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_dialog_offset_y");
    /**
     * Agreement X for portrait align-bottom, passed to setMarginStart. It is the only branch in
     * buildThemeBuilder that gives margin start a non-negative default.
     */
    public static final int AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_dialog_offset_x");
    /**
     * Landscape dialog defaults, used by buildThemeBuilderFromOperator when its landUiSettings turns on the
     * dialog theme.
     */
    public static final int LOGO_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_logo_land_dialog_offset_x");
    public static final int LOGO_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_land_dialog_offset_y");
    public static final int NUMBER_FIELD_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_number_land_field_dialog_offset_x");
    public static final int NUMBER_FIELD_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_land_field_dialog_offset_y");
    public static final int SWITCH_ACC_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_switch_acc_land_dialog_offset_x");
    public static final int SWITCH_ACC_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_land_dialog_offset_y");
    /**
     * In the landscape dialog branch, AGREEMENT_LAND_DIALOG_OFFSET_Y feeds setMarginTop and
     * LOGIN_BTN_LAND_DIALOG_OFFSET_Y feeds setLoginBtnOffsetY. Landscape align-bottom replaces
     * both.
     */
    public static final int AGREEMENT_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_land_dialog_offset_y");
    public static final int LOGIN_BTN_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_land_dialog_offset_y");

    /**
     * Landscape align-bottom Y defaults. The branch that reads them runs after the landscape
     * dialog branch, so these are the final fallbacks for the logo, number, switch-account, login
     * button and agreement offsets.
     */
    public static final int LOGO_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_logo_align_bottom_land_dialog_offset_y");
    public static final int NUMBER_FIELD_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_number_align_bottom_field_land_dialog_offset_y");
    public static final int SWITCH_ACC_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_switch_acc_align_bottom_land_dialog_offset_y");
    public static final int LOGIN_BTN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_login_btn_align_bottom_land_dialog_offset_y");
    public static final int AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_land_dialog_offset_y");
    public static final int AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_agreement_align_bottom_land_dialog_offset_x");
    /**
     * Slogan X and Y fallbacks, used only by landscape align-bottom. Every other path defaults
     * both slogan offsets to -1.
     */
    public static final int SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_slogan_align_bottom_land_dialog_offset_x");
    public static final int SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_slogan_align_bottom_land_dialog_offset_y");

    /**
     * Dialog size and position fallbacks, used by both dialog branches. DIALOG_LAND_HEIGHT is read
     * only in landscape align-bottom, where it replaces DIALOG_HEIGHT as the height fallback.
     */
    public static final int DIALOG_WIDTH = ResourceResolver.getDimenId("yjyz_dialog_width");
    public static final int DIALOG_HEIGHT = ResourceResolver.getDimenId("yjyz_dialog_height");
    public static final int DIALOG_OFFSET_X = ResourceResolver.getDimenId("yjyz_dialog_offset_x");
    public static final int DIALOG_OFFSET_Y = ResourceResolver.getDimenId("yjyz_dialog_offset_y");
    public static final int DIALOG_LAND_HEIGHT = ResourceResolver.getDimenId("yjyz_land_dialog_height");

    /**
     * Dialog background fallback, passed to resolveDrawable in both dialog branches.
     */
    public static final int DIALOG_BG_IMAGE = ResourceResolver.getDrawableId(AppContextHolder.getContext(), "yjyz_dialog_background");

    /**
     * Private, so the only instance comes from getInstance.
     */
    private AuthUiConfigFactory() {

    }

    /**
     * Lazy creation with a check, a class lock, and a second check. A thread that waited on the
     * lock finds INSTANCE already set and does not create another. Once created, the instance is
     * returned without entering the lock.
     */
    public static AuthUiConfigFactory getInstance() {
        if(INSTANCE == null){
            synchronized (AuthUiConfigFactory.class){

                if(INSTANCE == null){
                    INSTANCE = new AuthUiConfigFactory();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Builds the AuthThemeConfig from built-in defaults, then from uiSettings when it is non-null. The
     * number field, login button and privacy offsets always come from screen height, because
     * uiSettings does not set them here.
     */
    public final AuthThemeConfig buildAuthThemeConfig(LoginUiConfig uiSettings) {
        // Reads the second element of the getScreenSize array, converted by pxToDp. The three
        // offsets below are fractions of this value, truncated by the int cast. For example, 731
        // gives 146 for the number field (146.2), 255 for the login button (255.85) and 314 for
        // privacy (314.33).
        int screenHeight = ResourceResolver.pxToDp(AppContextHolder.getContext(), ResourceIdFinder.getScreenSize(AppContextHolder.getContext())[1]);
        AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder();
        // The default chain. The privacy state starts true, the clause colors are the gray and
        // main colors, and both checkbox paths name the same drawable. The three offsets come from
        // screenHeight above.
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

        // uiSettings values are set after the defaults and replace them. The first clause color stays
        // the built-in gray, and only the second follows uiSettings. Number size, button image, button
        // text and checkbox image each pass their built-in id as the second argument.
        if(uiSettings != null){
            // Nav text, number and button text colors go through single-argument resolveColor
            // calls, so once uiSettings is non-null those colors depend only on its ids.
            // setPrivacyState replaces the true default with isPrivacyChecked().
            builder.setNavTextColor(ResourceResolver.resolveColor(uiSettings.getNavTextColorId()))
                    .setNumberColor(ResourceResolver.resolveColor(uiSettings.getNumberColorId()))
                    .setNumberSize(ResourceResolver.resolveDimension(uiSettings.getNumberSize(), MEDIUM_TEXT_SIZE))
                    .setLogBtnImgPath(ResourceResolver.resolveDrawableName(uiSettings.getLoginBtnImgId(), LOGIN_BTN_IMAGE))
                    .setLogBtnText(ResourceResolver.resolveString(uiSettings.getLoginBtnTextId(), LOGIN_TEXT))
                    .setLogBtnTextColor(ResourceResolver.resolveColor(uiSettings.getLoginBtnTextColorId()))
                    .setPrivacyState(uiSettings.isPrivacyChecked())
                    .setClauseColor(ResourceResolver.getColor(CLAUSE_TEXT_COLOR), ResourceResolver.resolveColor(uiSettings.getClauseColorId()))
                    .setUncheckedImgPath(ResourceResolver.resolveDrawableName(uiSettings.getCheckboxImgId(), UNCHECKED_IMAGE))
                    .setCheckedImgPath(ResourceResolver.resolveDrawableName(uiSettings.getCheckboxImgId(), UNCHECKED_IMAGE));

            // An agreement is added only when its text id is positive and its URL is non-empty. A
            // text string alone does not count here, unlike the toast builders. For example, text
            // id 0 with a URL adds nothing, and a positive id with an empty URL also adds nothing.
            if(uiSettings.getAgreementOneTextId() > 0){
                if(!TextUtils.isEmpty(uiSettings.getAgreementOneUrl())){
                    builder.setAppPrivacyOne(ResourceResolver.resolveString(uiSettings.getAgreementOneTextId(), CUSTOM_AGREEMENT1_TEXT), uiSettings.getAgreementOneUrl());
                }
            }
            // Same two-condition rule for the second agreement, with CUSTOM_AGREEMENT2_TEXT as the
            // text fallback. No third agreement is set on this path.
            if(uiSettings.getAgreementTwoTextId() > 0){
                if(!TextUtils.isEmpty(uiSettings.getAgreementTwoUrl())){
                    builder.setAppPrivacyTwo(ResourceResolver.resolveString(uiSettings.getAgreementTwoTextId(), CUSTOM_AGREEMENT2_TEXT), uiSettings.getAgreementTwoUrl());
                }
            }
        }

        // Built here, so the caller receives a finished AuthThemeConfig rather than a builder.
        return builder.build();
    }

    /**
     * Builds the AuthPageConfig around the yjyz_page_one_key_login_ctcc layout plus a finish
     * transition. Unlike the other builders it is static and reads uiSettings and landUiSettings from
     * ConfigStore itself.
     */
    public static AuthPageConfig buildAuthPageConfig() {
        // Static and independent of the singleton. Apart from the class constants, its input comes
        // only from ConfigStore at call time.
        AuthPageConfig.Builder authBuilder = new AuthPageConfig.Builder();
        // Nine view ids from the named layout are passed by position. Reordering the arguments
        // changes which id each parameter receives. Each lookup calls ResourceIdFinder.getResId
        // again with the context.
        authBuilder.setAuthActivityLayoutId(ResourceIdFinder.getResId(AppContextHolder.getContext(), "layout", "yjyz_page_one_key_login_ctcc"))
                .setAuthActivityViewIds(ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_nav_goback"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_desensphone"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_brand_view"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_login_btn"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_login_loading"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_login_text"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_account_other_login_way"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_auth_privacy_checkbox"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "id", "ct_auth_privacy_text"));
        // uiSettings takes precedence over landUiSettings. When uiSettings is non-null, landUiSettings is never consulted,
        // even if uiSettings asks for no finish animation at all.
        LoginUiConfig uiSettings = ConfigStore.getInstance().getUiSettings();
        // Both settings are read before the branch. Either, both, or neither may be null.
        LandUiSettings landUiSettings = ConfigStore.getInstance().getLandUiSettings();
        // When both are null, no finish transition is set and the default page config is returned.
        if (uiSettings != null || landUiSettings != null) {
            if (uiSettings != null) {
                // Custom finish animations come first. Otherwise the first true flag in the order
                // translate, right translate, bottom translate, zoom, fade wins. For example,
                // translate and zoom both true gives the translate pair. With no flag set, no
                // transition is applied.
                if(uiSettings.hasFinishAnim()){
                    authBuilder.setFinishActivityTransition(uiSettings.getFinishEnterAnim(), uiSettings.getFinishExitAnim());
                }else if(uiSettings.isTranslateAnim()){
                    // Each flag maps to a fixed pair of anim resources: an in animation and an out
                    // animation.
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out"));
                }else if(uiSettings.isRightTranslateAnim()){
                    // The right-translate flag pairs the right-in animation with the left-out
                    // animation.
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_right_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_left_out"));
                }else if(uiSettings.isBottomTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_out"));
                }else if(uiSettings.isZoomAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_out"));
                }else if(uiSettings.isFadeAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_out"));
                }
            } else {
                // Reached only when uiSettings is null, and the outer check then guarantees landUiSettings is
                // non-null. The precedence is the same as for uiSettings.
                if(landUiSettings.hasFinishAnim()){
                    // The custom enter and exit ids are passed directly. The toast builders
                    // instead route theirs through resolveAnim with a translate fallback.
                    authBuilder.setFinishActivityTransition(landUiSettings.getFinishEnterAnim(), landUiSettings.getFinishExitAnim());
                }else if(landUiSettings.isTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out"));
                }else if(landUiSettings.isRightTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_right_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_left_out"));
                }else if(landUiSettings.isBottomTranslateAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_bottom_out"));
                }else if(landUiSettings.isZoomAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_zoom_out"));
                }else if(landUiSettings.isFadeAnim()){
                    authBuilder.setFinishActivityTransition(ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_in"), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_fade_out"));
                }
            }
        }
        // Built here, so the caller receives a finished AuthPageConfig.
        return authBuilder.build();
    }

    /**
     * Builds the portrait ToastStyleBuilder. Every field gets a built-in default first, then
     * uiSettings replaces it when non-null. Values are paired with setters exactly as written,
     * whatever the setter is named. For example, setPaddingBottom first receives the login button
     * text size.
     */
    public final ToastStyleBuilder buildThemeBuilder(LoginUiConfig uiSettings) {
        // A new builder is made per call. The default chain fills colors from color ids, sizes
        // from getDimension, and drawables and strings from their ids. The builder is returned
        // without a build step.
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
        // Applied only when uiSettings is non-null, so with null the defaults above are returned
        // unchanged. Each resolve call's last argument is the same default the chain above used,
        // or -1 where that chain used -1.
        if(uiSettings != null){
            // Fields are overridden one setter at a time with values resolved from uiSettings.
            // Several setters are called twice in this chain, and the later call comes after:
            // setCancelable receives isCancelable and then isSwitchAccCancelable, setShadow
            // receives isPrivacyChecked and then isShadow, and setPaddingBottom receives the login
            // button text size and then resolveIntValue of the padding-bottom settings. Setters
            // such as setPlaceholderColor, setErrorColor and setBoldText are set only here, never
            // in the defaults. setImmersiveStatusBar takes isWrapContent and setLightStatusBar
            // takes isFullWidth.
            builder.setTitleColor(ResourceResolver.resolveColor(uiSettings.getTitleColorId()))
                    .setTitle(ResourceResolver.resolveText(uiSettings.getTitleId(), uiSettings.getTitle(), -1))
                    .setNavTextColor(ResourceResolver.resolveColor(uiSettings.getNavTextColorId()))
                    .setLeftIcon(ResourceResolver.resolveDrawable(uiSettings.getCloseImgId(), uiSettings.getCloseImg(), CLOSE_BUTTON_IMAGE))
                    .setShowProgress(uiSettings.isShowProgress())
                    .setDismissOnAction(uiSettings.isDismissOnAction())
                    .setIndeterminate(uiSettings.isIndeterminate())
                    .setCancelable(uiSettings.isCancelable())
                    .setBackgroundTint(ResourceResolver.resolveDimension(uiSettings.getBackgroundTint(), TEXT_SIZE_SMALL))
                    .setForegroundTint(ResourceResolver.resolveDimension(uiSettings.getForegroundTint(), TITLE_BAR_HEIGHT))
                    .setStrokeColor(ResourceResolver.resolveDimension(uiSettings.getStrokeColor(), NAV_BAR_HEIGHT))
                    .setShadowColor(ResourceResolver.resolveDimension(uiSettings.getShadowColor(), -1))
                    .setShadowRadius(ResourceResolver.resolveDimension(uiSettings.getShadowRadius(), -1))
                    .setShadowOffset(ResourceResolver.resolveDimension(uiSettings.getShadowOffset(), -1))
                    .setBackgroundImg(ResourceResolver.resolveDrawable(uiSettings.getBackgroundImgId(), uiSettings.getBackgroundImg(), WINDOW_BG_IMAGE))
                    .setDismissible(uiSettings.isDismissible())
                    .setLogoImg(ResourceResolver.resolveDrawable(uiSettings.getLogoImgId(), uiSettings.getLogoImg(), ResourceResolver.getIconId(LOGO_IMAGE)))
                    .setClickable(uiSettings.isClickable())
                    .setLogoWidth(ResourceResolver.resolveDimension(uiSettings.getLogoWidth(), LOGO_WIDTH))
                    .setLogoHeight(ResourceResolver.resolveDimension(uiSettings.getLogoHeight(), LOGO_HEIGHT))
                    .setLogoOffsetX(ResourceResolver.resolveDimension(uiSettings.getLogoOffsetX(), -1))
                    .setLogoOffsetY(ResourceResolver.resolveDimension(uiSettings.getLogoOffsetY(), LOGO_OFFSET_Y))
                    .setStartIconSize(ResourceResolver.resolveDimension(uiSettings.getStartIconSize(), -1))
                    .setDividerMargin(ResourceResolver.resolveDimension(uiSettings.getDividerMargin(), -1))
                    .setDividerVisible(uiSettings.isDividerVisible())
                    .setNumberColor(ResourceResolver.resolveColor(uiSettings.getNumberColorId()))
                    .setNumberSize(ResourceResolver.resolveDimension(uiSettings.getNumberSize(), MEDIUM_TEXT_SIZE))
                    .setNumberOffsetX(ResourceResolver.resolveDimension(uiSettings.getNumberOffsetX(), -1))
                    .setNumberOffsetY(ResourceResolver.resolveDimension(uiSettings.getNumberOffsetY(), NUMBER_FIELD_OFFSET_Y))
                    .setFullHeight(uiSettings.isFullHeight())
                    .setEndIconSize(ResourceResolver.resolveDimension(uiSettings.getEndIconSize(), -1))
                    .setTabIndex(ResourceResolver.resolveDimension(uiSettings.getTabIndex(), -1))
                    .setScrollable(uiSettings.isScrollable())
                    .setSwitchAccColor(ResourceResolver.resolveColor(uiSettings.getSwitchAccColorId()))
                    .setSwitchAccTextSize(ResourceResolver.resolveDimension(uiSettings.getSwitchAccTextSize(), TEXT_SIZE_SMALL))
                    .setCancelable(uiSettings.isSwitchAccCancelable())
                    .setSwitchAccOffsetX(ResourceResolver.resolveDimension(uiSettings.getSwitchAccOffsetX(), -1))
                    .setSwitchAccOffsetY(ResourceResolver.resolveDimension(uiSettings.getSwitchAccOffsetY(), SWITCH_ACC_OFFSET_Y))
                    .setText(ResourceResolver.resolveText(uiSettings.getSwitchAccTextId(), uiSettings.getSwitchAccText(), OTHER_LOGIN_TEXT))
                    .setDividerColor(ResourceResolver.resolveDimension(uiSettings.getDividerColor(), -1))
                    .setScrollSpeed(ResourceResolver.resolveDimension(uiSettings.getScrollSpeed(), -1))
                    .setLooping(uiSettings.isLooping())
                    .setIcon(ResourceResolver.resolveDrawable(uiSettings.getLoginBtnImgId(), uiSettings.getLoginBtnImg(), LOGIN_BTN_IMAGE))
                    .setLabel(ResourceResolver.resolveText(uiSettings.getLoginBtnTextId(), uiSettings.getLoginBtnText(), LOGIN_TEXT))
                    .setColor(ResourceResolver.resolveColor(uiSettings.getLoginBtnTextColorId()))
                    .setPaddingBottom(ResourceResolver.resolveDimension(uiSettings.getLoginBtnTextSize(), TEXT_SIZE_SMALL))
                    .setLoginBtnWidth(ResourceResolver.resolveDimension(uiSettings.getLoginBtnWidth(), -1))
                    .setLoginBtnHeight(ResourceResolver.resolveDimension(uiSettings.getLoginBtnHeight(), LOGIN_BTN_HEIGHT))
                    .setLoginBtnOffsetX(ResourceResolver.resolveDimension(uiSettings.getLoginBtnOffsetX(), -1))
                    .setLoginBtnOffsetY(ResourceResolver.resolveDimension(uiSettings.getLoginBtnOffsetY(), LOGIN_BTN_OFFSET_Y))
                    .setBounce(uiSettings.isBounce())
                    .setDividerHeight(ResourceResolver.resolveDimension(uiSettings.getDividerHeight(), -1))
                    .setRepeatCount(ResourceResolver.resolveDimension(uiSettings.getRepeatCount(), -1))
                    .setSelectable(uiSettings.isSelectable())
                    .setShadow(uiSettings.isPrivacyChecked())
                    .setClauseColor(ResourceResolver.resolveColor(uiSettings.getClauseColorId()))
                    .setCheckboxImg(ResourceResolver.resolveDrawable(uiSettings.getCheckboxImgId(), uiSettings.getCheckboxImg(), UNCHECKED_IMAGE))
                    .setVisible(uiSettings.isVisible())
                    .setPlaceholderColor(ResourceResolver.resolveDimension(uiSettings.getPlaceholderColor(), -1))
                    .setErrorColor(ResourceResolver.resolveDimension(uiSettings.getErrorColor(), -1))
                    .setSuccessColor(ResourceResolver.resolveDimension(uiSettings.getSuccessColor(), -1))
                    .setWarningColor(ResourceResolver.resolveDimension(uiSettings.getWarningColor(), -1))
                    .setAlphaLevel(uiSettings.getAlphaLevel())
                    .setScaleFactor(uiSettings.getScaleFactor())
                    .setAgreementColor(ResourceResolver.resolveColor(uiSettings.getAgreementColorId()))
                    .setShadowEnabled(uiSettings.isShadowEnabled())
                    .setMarginStart(ResourceResolver.resolveDimension(uiSettings.getMarginStart(), -1))
                    .setMarginEnd(ResourceResolver.resolveDimension(uiSettings.getMarginEnd(), -1))
                    .setMarginTop(ResourceResolver.resolveDimension(uiSettings.getAgreementOffsetY(), AGREEMENT_OFFSET_Y))
                    .setMarginBottom(ResourceResolver.resolveDimension(uiSettings.getMarginBottom(), -1))
                    .setMinLines(ResourceResolver.resolveDimension(uiSettings.getMinLines(), TEXT_SIZE_XS))
                    .setSlideOutDummy(uiSettings.isSlideOutDummy())
                    .setCmccAgreementText(ResourceResolver.resolveText(uiSettings.getCmccAgreementTextId(), uiSettings.getCmccAgreementText(), CUSTOM_AGREEMENT4_TEXT))
                    .setServiceAndPrivacyText(ResourceResolver.resolveText(uiSettings.getServiceAndPrivacyTextId(), uiSettings.getServiceAndPrivacyText(), CUSTOM_AGREEMENT6_TEXT))
                    .setAgreementTvText(ResourceResolver.resolveText(uiSettings.getAgreementTvTextId(), uiSettings.getAgreementTvText(), CUSTOM_AGREEMENT5_TEXT))
                    .setPrivacyPart1Text(ResourceResolver.resolveText(uiSettings.getPrivacyPart1TextId(), uiSettings.getPrivacyPart1Text(), CUSTOM_AGREEMENT_TEXT))
                    .setCusPrivacyPre1Text(ResourceResolver.resolveText(uiSettings.getCusPrivacyPre1TextId(), uiSettings.getCusPrivacyPre1Text(), CUSTOM_AGREEMENT8_TEXT))
                    .setCusPrivacyPre2Text(ResourceResolver.resolveText(uiSettings.getCusPrivacyPre2TextId(), uiSettings.getCusPrivacyPre2Text(), CUSTOM_AGREEMENT9_TEXT))
                    .setCusPrivacyPre3Text(ResourceResolver.resolveText(uiSettings.getCusPrivacyPre3TextId(), uiSettings.getCusPrivacyPre3Text(), CUSTOM_AGREEMENT10_TEXT))
                    .setPrivacyPart2Text(ResourceResolver.resolveText(uiSettings.getPrivacyPart2TextId(), uiSettings.getPrivacyPart2Text(), CUSTOM_AGREEMENT_PRIVACY_TEXT))
                    .setReverse(uiSettings.isReverse())
                    .setAutoDismiss(uiSettings.isAutoDismiss())
                    .setSloganColor(ResourceResolver.resolveColor(uiSettings.getSloganColorId()))
                    .setSloganTextSize(ResourceResolver.resolveDimension(uiSettings.getSloganTextSize(), TEXT_SIZE_XS))
                    .setSloganOffsetX(ResourceResolver.resolveDimension(uiSettings.getSloganOffsetX(), -1))
                    .setSloganOffsetY(ResourceResolver.resolveDimension(uiSettings.getSloganOffsetY(), -1))
                    .setSelectedIndex(ResourceResolver.resolveDimension(uiSettings.getSelectedIndex(), -1))
                    .setMultiSelect(uiSettings.isMultiSelect())
                    .setImmersiveStatusBar(uiSettings.isWrapContent())
                    .setLightStatusBar(uiSettings.isFullWidth())
                    .setDialogTheme(uiSettings.isDialogTheme())
                    .setDialogAlignBottom(uiSettings.isDialogAlignBottom())
                    .setTranslateAnim(uiSettings.isTranslateAnim())
                    .setRightTranslateAnim(uiSettings.isRightTranslateAnim())
                    .setBottomTranslateAnim(uiSettings.isBottomTranslateAnim())
                    .setZoomAnim(uiSettings.isZoomAnim())
                    .setFadeAnim(uiSettings.isFadeAnim())
                    .setTextStyle(uiSettings.getTextStyle())
                    .setToastAgreementText(ResourceResolver.resolveText(uiSettings.getToastAgreementTextId(), uiSettings.getToastAgreementText(), TOAST_AGREEMENT_TEXT))
                    .setBoldText(uiSettings.isBoldText())
                    .setUnderlineText(uiSettings.isUnderlineText())
                    .setStrikeText(uiSettings.isStrikeText())
                    .setSingleLine(uiSettings.isSingleLine())
                    .setAllCaps(uiSettings.isAllCaps())
                    .setEllipsize(uiSettings.isEllipsize())
                    .setSelectableText(uiSettings.isSelectableText())
                    .setItalicText(uiSettings.isItalicText())
                    .setPersistent(uiSettings.isPersistent())
                    .setPaddingStart(ResourceResolver.resolveIntValue(uiSettings.getPaddingStartId(), uiSettings.getPaddingStart(), -1))
                    .setPaddingEnd(ResourceResolver.resolveIntValue(uiSettings.getPaddingEndId(), uiSettings.getPaddingEnd(), -1))
                    .setPaddingTop(ResourceResolver.resolveIntValue(uiSettings.getPaddingTopId(), uiSettings.getPaddingTop(), -1))
                    .setPaddingBottom(ResourceResolver.resolveIntValue(uiSettings.getPaddingBottomId(), uiSettings.getPaddingBottom(), -1))
                    .setPlaceholderDrawable(ResourceResolver.resolveDrawable(uiSettings.getPlaceholderImgId(), uiSettings.getPlaceholderImg(), CLOSE_BUTTON_IMAGE))
                    .setCornerSize(ResourceResolver.resolveDimension(uiSettings.getCornerSize(), TITLE_BAR_HEIGHT))
                    .setBorderWidth(ResourceResolver.resolveDimension(uiSettings.getBorderWidth(), NAV_BAR_HEIGHT))
                    .setRoundedCorners(uiSettings.isRoundedCorners())
                    .setShadow(uiSettings.isShadow())
                    .setHardwareAccelerated(uiSettings.isHardwareAccelerated())
                    .setOverlayColor(ResourceResolver.resolveColor(uiSettings.getOverlayColorId()))
                    .setOverlayAlpha(ResourceResolver.resolveDimension(uiSettings.getOverlayAlpha(), TEXT_SIZE_SMALL))
                    .setClipToOutline(uiSettings.isClipToOutline());

            // Picks the fallback for the slogan bottom offset from the resolved slogan Y, which is
            // recomputed here. If Y resolves to 0 or below, including the -1 fallback, 30 is
            // passed as the bottom fallback. If Y resolves to a positive value such as 24, -1 is
            // passed instead.
            if(ResourceResolver.resolveDimension(uiSettings.getSloganOffsetY(), -1) <= 0){
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(uiSettings.getSloganOffsetBottomY(), 30));
            }else{
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(uiSettings.getSloganOffsetBottomY(), -1));
            }

            // Agreement one is added when there is a positive text id or a non-empty text, and
            // also a non-empty URL. For example, text with an empty URL is skipped. A skipped
            // block leaves setPaddingStart at the resolveIntValue result from the chain above.
            if(uiSettings.getAgreementOneTextId() > 0 || !TextUtils.isEmpty(uiSettings.getAgreementOneText())){
                if(!TextUtils.isEmpty(uiSettings.getAgreementOneUrl())){
                    builder.setAgreementOneText(ResourceResolver.resolveText(uiSettings.getAgreementOneTextId(), uiSettings.getAgreementOneText(), CUSTOM_AGREEMENT1_TEXT))
                            .setAgreementOneUrl(uiSettings.getAgreementOneUrl());

                    // The agreement color is written through setPaddingStart, overriding the
                    // earlier resolveIntValue value. It is the agreement's own color when
                    // hasAgreementOneColor is true, and the clause color otherwise.
                    if(uiSettings.hasAgreementOneColor()){
                        builder.setPaddingStart(ResourceResolver.resolveColor(uiSettings.getAgreementOneColorId()));
                    }else{
                        builder.setPaddingStart(ResourceResolver.resolveColor(uiSettings.getClauseColorId()));
                    }
                }
            }

            // Same rule for agreement two. Its color is written to setPaddingEnd, from its own
            // color id or the clause color.
            if(uiSettings.getAgreementTwoTextId() > 0 || !TextUtils.isEmpty(uiSettings.getAgreementTwoText())){
                if(!TextUtils.isEmpty(uiSettings.getAgreementTwoUrl())){
                    builder.setAgreementTwoText(ResourceResolver.resolveText(uiSettings.getAgreementTwoTextId(), uiSettings.getAgreementTwoText(), CUSTOM_AGREEMENT2_TEXT))
                            .setAgreementTwoUrl(uiSettings.getAgreementTwoUrl());

                    if(uiSettings.hasAgreementTwoColor()){
                        builder.setPaddingEnd(ResourceResolver.resolveColor(uiSettings.getAgreementTwoColorId()));
                    }else{
                        builder.setPaddingEnd(ResourceResolver.resolveColor(uiSettings.getClauseColorId()));
                    }
                }
            }

            // Same rule for agreement three, with CUSTOM_AGREEMENT3_TEXT as the fallback. Its
            // color is written to setPaddingTop.
            if(uiSettings.getAgreementThreeTextId() > 0 || !TextUtils.isEmpty(uiSettings.getAgreementThreeText())){
                if(!TextUtils.isEmpty(uiSettings.getAgreementThreeUrl())){
                    builder.setAgreementThreeText(ResourceResolver.resolveText(uiSettings.getAgreementThreeTextId(), uiSettings.getAgreementThreeText(), CUSTOM_AGREEMENT3_TEXT))
                            .setAgreementThreeUrl(uiSettings.getAgreementThreeUrl());

                    if(uiSettings.hasAgreementThreeColor()){
                        builder.setPaddingTop(ResourceResolver.resolveColor(uiSettings.getAgreementThreeColorId()));
                    }else{
                        builder.setPaddingTop(ResourceResolver.resolveColor(uiSettings.getClauseColorId()));
                    }
                }
            }

            // With no styled text from uiSettings, nothing is set and nothing is cleared.
            if(uiSettings.getStyledText() != null){
                builder.setStyledText(uiSettings.getStyledText());
            }

            // With no toast view from uiSettings, the builder keeps none.
            if(uiSettings.getToastView() != null){
                builder.setToastView(uiSettings.getToastView());
            }

            // Start animations are set only when hasStartAnim is true. Each id goes through
            // resolveAnim, with the translate-in or translate-out resource, looked up at this
            // call, as the fallback.
            if(uiSettings.hasStartAnim()){
                builder.setHasStartAnim(true)
                        .setStartEnterAnim(ResourceResolver.resolveAnim(uiSettings.getStartEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setStartExitAnim(ResourceResolver.resolveAnim(uiSettings.getStartExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // Finish animations follow the same pattern as start animations, with the same
            // translate fallbacks. Without hasFinishAnim, the has-finish flag and ids are never
            // set here.
            if(uiSettings.hasFinishAnim()){
                builder.setHasFinishAnim(true)
                        .setFinishEnterAnim(ResourceResolver.resolveAnim(uiSettings.getFinishEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setFinishExitAnim(ResourceResolver.resolveAnim(uiSettings.getFinishExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // The dialog branch sets the dialog size, offset and background, then re-resolves the
            // logo, number, switch-account and login button Y offsets and setMarginTop against
            // dialog fallbacks. X offsets are not touched here, so outside align-bottom they keep
            // the -1-based values from the chain.
            if(uiSettings.isDialogTheme()){
                builder.setDialogWidth(ResourceResolver.resolveDimension(uiSettings.getDialogWidth(), DIALOG_WIDTH))
                        .setDialogHeight(ResourceResolver.resolveDimension(uiSettings.getDialogHeight(), DIALOG_HEIGHT))
                        .setDialogOffsetX(ResourceResolver.resolveDimension(uiSettings.getDialogOffsetX(), DIALOG_OFFSET_X))
                        .setDialogOffsetY(ResourceResolver.resolveDimension(uiSettings.getDialogOffsetY(), DIALOG_OFFSET_Y))
                        .setDialogBackground(ResourceResolver.resolveDrawable(uiSettings.getDialogBackgroundId(), uiSettings.getDialogBackground(), DIALOG_BG_IMAGE))
                        .setEndIconVisible(uiSettings.isEndIconVisible())
                        .setLogoOffsetY(ResourceResolver.resolveDimension(uiSettings.getLogoOffsetY(), LOGO_DIALOG_OFFSET_Y))
                        .setNumberOffsetY(ResourceResolver.resolveDimension(uiSettings.getNumberOffsetY(), NUMBER_FIELD_DIALOG_OFFSET_Y))
                        .setSwitchAccOffsetY(ResourceResolver.resolveDimension(uiSettings.getSwitchAccOffsetY(), SWITCH_ACC_DIALOG_OFFSET_Y))
                        .setLoginBtnOffsetY(ResourceResolver.resolveDimension(uiSettings.getLoginBtnOffsetY(), LOGIN_BTN_DIALOG_OFFSET_Y))
                        .setMarginTop(ResourceResolver.resolveDimension(uiSettings.getAgreementOffsetY(), AGREEMENT_DIALOG_OFFSET_Y));

                // Runs after the dialog values above, so these calls override them. X offsets get
                // dialog fallbacks and Y offsets get align-bottom fallbacks. For example, the logo
                // Y fallback moves from LOGO_OFFSET_Y to LOGO_DIALOG_OFFSET_Y and then to
                // LOGO_ALIGN_BOTTOM_DIALOG_OFFSET_Y.
                if(uiSettings.isDialogAlignBottom()){
                    builder.setLogoOffsetX(ResourceResolver.resolveDimension(uiSettings.getLogoOffsetX(), LOGO_DIALOG_OFFSET_X))
                            .setLogoOffsetY(ResourceResolver.resolveDimension(uiSettings.getLogoOffsetY(), LOGO_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setNumberOffsetX(ResourceResolver.resolveDimension(uiSettings.getNumberOffsetX(), NUMBER_FIELD_DIALOG_OFFSET_X))
                            .setNumberOffsetY(ResourceResolver.resolveDimension(uiSettings.getNumberOffsetY(), NUMBER_FIELD_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setSwitchAccOffsetX(ResourceResolver.resolveDimension(uiSettings.getSwitchAccOffsetX(), SWITCH_ACC_DIALOG_OFFSET_X))
                            .setSwitchAccOffsetY(ResourceResolver.resolveDimension(uiSettings.getSwitchAccOffsetY(), SWITCH_ACC_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setLoginBtnOffsetY(ResourceResolver.resolveDimension(uiSettings.getLoginBtnOffsetY(), LOGIN_BTN_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setMarginTop(ResourceResolver.resolveDimension(uiSettings.getAgreementOffsetY(), AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_Y))
                            .setMarginStart(ResourceResolver.resolveDimension(uiSettings.getMarginStart(), AGREEMENT_ALIGN_BOTTOM_DIALOG_OFFSET_X));
                }
            }
        }

        // Returned unbuilt. Its fields reflect the last call made to each setter on the chosen
        // path.
        return builder;
    }

    /**
     * The landscape counterpart of buildThemeBuilder, with the same steps and a LandUiSettings
     * argument. It differs in its defaults (the landscape offsets, a real login button width, and
     * a resource-based slogan bottom offset), in its slogan fallback, and in its dialog branches,
     * which also set X offsets and margin end.
     */
    public final ToastStyleBuilder buildThemeBuilderFromOperator(LandUiSettings landUiSettings) {
        ToastStyleBuilder builder = new ToastStyleBuilder();
        // The default chain uses the landscape Y offsets and LOGIN_BTN_LAND_WIDTH. setAutoDismiss
        // is called twice with false. Every field without a resource default receives -1, false, 0
        // or 1.0F, as in portrait.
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
        // Applied only when landUiSettings is non-null, so with null the landscape defaults above are
        // returned unchanged.
        if(landUiSettings != null){
            // This override chain matches the portrait one setter for setter, except that
            // landscape fallbacks replace the portrait offsets and login button width. The same
            // double calls apply: setCancelable, setShadow and setPaddingBottom each end with
            // their second value.
            builder.setTitleColor(ResourceResolver.resolveColor(landUiSettings.getTitleColorId()))
                    .setTitle(ResourceResolver.resolveText(landUiSettings.getTitleId(), landUiSettings.getTitle(), -1))
                    .setNavTextColor(ResourceResolver.resolveColor(landUiSettings.getNavTextColorId()))
                    .setLeftIcon(ResourceResolver.resolveDrawable(landUiSettings.getCloseImgId(), landUiSettings.getCloseImg(), CLOSE_BUTTON_IMAGE))
                    .setShowProgress(landUiSettings.isShowProgress())
                    .setDismissOnAction(landUiSettings.isDismissOnAction())
                    .setIndeterminate(landUiSettings.isIndeterminate())
                    .setCancelable(landUiSettings.isCancelable())
                    .setBackgroundTint(ResourceResolver.resolveDimension(landUiSettings.getBackgroundTint(), TEXT_SIZE_SMALL))
                    .setForegroundTint(ResourceResolver.resolveDimension(landUiSettings.getForegroundTint(), TITLE_BAR_HEIGHT))
                    .setStrokeColor(ResourceResolver.resolveDimension(landUiSettings.getStrokeColor(), NAV_BAR_HEIGHT))
                    .setShadowColor(ResourceResolver.resolveDimension(landUiSettings.getShadowColor(), -1))
                    .setShadowRadius(ResourceResolver.resolveDimension(landUiSettings.getShadowRadius(), -1))
                    .setShadowOffset(ResourceResolver.resolveDimension(landUiSettings.getShadowOffset(), -1))
                    .setBackgroundImg(ResourceResolver.resolveDrawable(landUiSettings.getBackgroundImgId(), landUiSettings.getBackgroundImg(), WINDOW_BG_IMAGE))
                    .setDismissible(landUiSettings.isDismissible())
                    .setLogoImg(ResourceResolver.resolveDrawable(landUiSettings.getLogoImgId(), landUiSettings.getLogoImg(), ResourceResolver.getIconId(LOGO_IMAGE)))
                    .setClickable(landUiSettings.isClickable())
                    .setLogoWidth(ResourceResolver.resolveDimension(landUiSettings.getLogoWidth(), LOGO_WIDTH))
                    .setLogoHeight(ResourceResolver.resolveDimension(landUiSettings.getLogoHeight(), LOGO_HEIGHT))
                    .setLogoOffsetX(ResourceResolver.resolveDimension(landUiSettings.getLogoOffsetX(), -1))
                    .setLogoOffsetY(ResourceResolver.resolveDimension(landUiSettings.getLogoOffsetY(), LOGO_X_LAND_OFFSET_Y))
                    .setStartIconSize(ResourceResolver.resolveDimension(landUiSettings.getStartIconSize(), -1))
                    .setDividerMargin(ResourceResolver.resolveDimension(landUiSettings.getDividerMargin(), -1))
                    .setDividerVisible(landUiSettings.isDividerVisible())
                    .setNumberColor(ResourceResolver.resolveColor(landUiSettings.getNumberColorId()))
                    .setNumberSize(ResourceResolver.resolveDimension(landUiSettings.getNumberSize(), MEDIUM_TEXT_SIZE))
                    .setNumberOffsetX(ResourceResolver.resolveDimension(landUiSettings.getNumberOffsetX(), -1))
                    .setNumberOffsetY(ResourceResolver.resolveDimension(landUiSettings.getNumberOffsetY(), NUMBER_FIELD_LAND_OFFSET_Y))
                    .setFullHeight(landUiSettings.isFullHeight())
                    .setEndIconSize(ResourceResolver.resolveDimension(landUiSettings.getEndIconSize(), -1))
                    .setTabIndex(ResourceResolver.resolveDimension(landUiSettings.getTabIndex(), -1))
                    .setScrollable(landUiSettings.isScrollable())
                    .setSwitchAccColor(ResourceResolver.resolveColor(landUiSettings.getSwitchAccColorId()))
                    .setSwitchAccTextSize(ResourceResolver.resolveDimension(landUiSettings.getSwitchAccTextSize(), TEXT_SIZE_SMALL))
                    .setCancelable(landUiSettings.isSwitchAccCancelable())
                    .setSwitchAccOffsetX(ResourceResolver.resolveDimension(landUiSettings.getSwitchAccOffsetX(), -1))
                    .setSwitchAccOffsetY(ResourceResolver.resolveDimension(landUiSettings.getSwitchAccOffsetY(),  SWITCH_ACC_LAND_OFFSET_Y))
                    .setText(ResourceResolver.resolveText(landUiSettings.getSwitchAccTextId(), landUiSettings.getSwitchAccText(), OTHER_LOGIN_TEXT))
                    .setDividerColor(ResourceResolver.resolveDimension(landUiSettings.getDividerColor(), -1))
                    .setScrollSpeed(ResourceResolver.resolveDimension(landUiSettings.getScrollSpeed(), -1))
                    .setLooping(landUiSettings.isLooping())
                    .setIcon(ResourceResolver.resolveDrawable(landUiSettings.getLoginBtnImgId(), landUiSettings.getLoginBtnImg(), LOGIN_BTN_IMAGE))
                    .setLabel(ResourceResolver.resolveText(landUiSettings.getLoginBtnTextId(), landUiSettings.getLoginBtnText(), LOGIN_TEXT))
                    .setColor(ResourceResolver.resolveColor(landUiSettings.getLoginBtnTextColorId()))
                    .setPaddingBottom(ResourceResolver.resolveDimension(landUiSettings.getLoginBtnTextSize(), TEXT_SIZE_SMALL))
                    .setLoginBtnWidth(ResourceResolver.resolveDimension(landUiSettings.getLoginBtnWidth(), LOGIN_BTN_LAND_WIDTH))
                    .setLoginBtnHeight(ResourceResolver.resolveDimension(landUiSettings.getLoginBtnHeight(), LOGIN_BTN_HEIGHT))
                    .setLoginBtnOffsetX(ResourceResolver.resolveDimension(landUiSettings.getLoginBtnOffsetX(), -1))
                    .setLoginBtnOffsetY(ResourceResolver.resolveDimension(landUiSettings.getLoginBtnOffsetY(), LOGIN_BTN_LAND_OFFSET_Y))
                    .setBounce(landUiSettings.isBounce())
                    .setDividerHeight(ResourceResolver.resolveDimension(landUiSettings.getDividerHeight(), -1))
                    .setRepeatCount(ResourceResolver.resolveDimension(landUiSettings.getRepeatCount(), -1))
                    .setSelectable(landUiSettings.isSelectable())
                    .setShadow(landUiSettings.isPrivacyChecked())
                    .setClauseColor(ResourceResolver.resolveColor(landUiSettings.getClauseColorId()))
                    .setCheckboxImg(ResourceResolver.resolveDrawable(landUiSettings.getCheckboxImgId(), landUiSettings.getCheckboxImg(), UNCHECKED_IMAGE))
                    .setVisible(landUiSettings.isVisible())
                    .setPlaceholderColor(ResourceResolver.resolveDimension(landUiSettings.getPlaceholderColor(), -1))
                    .setErrorColor(ResourceResolver.resolveDimension(landUiSettings.getErrorColor(), -1))
                    .setSuccessColor(ResourceResolver.resolveDimension(landUiSettings.getSuccessColor(), -1))
                    .setWarningColor(ResourceResolver.resolveDimension(landUiSettings.getWarningColor(), -1))
                    .setAlphaLevel(landUiSettings.getAlphaLevel())
                    .setScaleFactor(landUiSettings.getScaleFactor())
                    .setAgreementColor(ResourceResolver.resolveColor(landUiSettings.getAgreementColorId()))
                    .setShadowEnabled(landUiSettings.isShadowEnabled())
                    .setMarginStart(ResourceResolver.resolveDimension(landUiSettings.getMarginStart(), -1))
                    .setMarginEnd(ResourceResolver.resolveDimension(landUiSettings.getMarginEnd(), -1))
                    .setMarginTop(ResourceResolver.resolveDimension(landUiSettings.getAgreementOffsetY(), AGREEMENT_LAND_OFFSET_Y))
                    .setMarginBottom(ResourceResolver.resolveDimension(landUiSettings.getMarginBottom(), -1))
                    .setMinLines(ResourceResolver.resolveDimension(landUiSettings.getMinLines(), TEXT_SIZE_XS))
                    .setSlideOutDummy(landUiSettings.isSlideOutDummy())
                    .setCmccAgreementText(ResourceResolver.resolveText(landUiSettings.getCmccAgreementTextId(), landUiSettings.getCmccAgreementText(), CUSTOM_AGREEMENT4_TEXT))
                    .setServiceAndPrivacyText(ResourceResolver.resolveText(landUiSettings.getServiceAndPrivacyTextId(), landUiSettings.getServiceAndPrivacyText(), CUSTOM_AGREEMENT6_TEXT))
                    .setAgreementTvText(ResourceResolver.resolveText(landUiSettings.getAgreementTvTextId(), landUiSettings.getAgreementTvText(), CUSTOM_AGREEMENT5_TEXT))
                    .setPrivacyPart1Text(ResourceResolver.resolveText(landUiSettings.getPrivacyPart1TextId(), landUiSettings.getPrivacyPart1Text(), CUSTOM_AGREEMENT_TEXT))
                    .setCusPrivacyPre1Text(ResourceResolver.resolveText(landUiSettings.getCusPrivacyPre1TextId(), landUiSettings.getCusPrivacyPre1Text(), CUSTOM_AGREEMENT8_TEXT))
                    .setCusPrivacyPre2Text(ResourceResolver.resolveText(landUiSettings.getCusPrivacyPre2TextId(), landUiSettings.getCusPrivacyPre2Text(), CUSTOM_AGREEMENT9_TEXT))
                    .setCusPrivacyPre3Text(ResourceResolver.resolveText(landUiSettings.getCusPrivacyPre3TextId(), landUiSettings.getCusPrivacyPre3Text(), CUSTOM_AGREEMENT10_TEXT))
                    .setPrivacyPart2Text(ResourceResolver.resolveText(landUiSettings.getPrivacyPart2TextId(), landUiSettings.getPrivacyPart2Text(), CUSTOM_AGREEMENT_PRIVACY_TEXT))
                    .setReverse(landUiSettings.isReverse())
                    .setAutoDismiss(landUiSettings.isAutoDismiss())
                    .setSloganColor(ResourceResolver.resolveColor(landUiSettings.getSloganColorId()))
                    .setSloganTextSize(ResourceResolver.resolveDimension(landUiSettings.getSloganTextSize(), TEXT_SIZE_XS))
                    .setSloganOffsetX(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetX(), -1))
                    .setSloganOffsetY(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetY(), -1))
                    .setSelectedIndex(ResourceResolver.resolveDimension(landUiSettings.getSelectedIndex(), -1))
                    .setMultiSelect(landUiSettings.isMultiSelect())
                    .setImmersiveStatusBar(landUiSettings.isWrapContent())
                    .setLightStatusBar(landUiSettings.isFullWidth())
                    .setDialogTheme(landUiSettings.isDialogTheme())
                    .setDialogAlignBottom(landUiSettings.isDialogAlignBottom())
                    .setTranslateAnim(landUiSettings.isTranslateAnim())
                    .setRightTranslateAnim(landUiSettings.isRightTranslateAnim())
                    .setBottomTranslateAnim(landUiSettings.isBottomTranslateAnim())
                    .setZoomAnim(landUiSettings.isZoomAnim())
                    .setFadeAnim(landUiSettings.isFadeAnim())
                    .setTextStyle(landUiSettings.getTextStyle())
                    .setToastAgreementText(ResourceResolver.resolveText(landUiSettings.getToastAgreementTextId(), landUiSettings.getToastAgreementText(), TOAST_AGREEMENT_TEXT))
                    .setBoldText(landUiSettings.isBoldText())
                    .setUnderlineText(landUiSettings.isUnderlineText())
                    .setStrikeText(landUiSettings.isStrikeText())
                    .setSingleLine(landUiSettings.isSingleLine())
                    .setAllCaps(landUiSettings.isAllCaps())
                    .setEllipsize(landUiSettings.isEllipsize())
                    .setSelectableText(landUiSettings.isSelectableText())
                    .setItalicText(landUiSettings.isItalicText())
                    .setPersistent(landUiSettings.isPersistent())
                    .setPaddingStart(ResourceResolver.resolveIntValue(landUiSettings.getPaddingStartId(), landUiSettings.getPaddingStart(), -1))
                    .setPaddingEnd(ResourceResolver.resolveIntValue(landUiSettings.getPaddingEndId(), landUiSettings.getPaddingEnd(), -1))
                    .setPaddingTop(ResourceResolver.resolveIntValue(landUiSettings.getPaddingTopId(), landUiSettings.getPaddingTop(), -1))
                    .setPaddingBottom(ResourceResolver.resolveIntValue(landUiSettings.getPaddingBottomId(), landUiSettings.getPaddingBottom(), -1))
                    .setPlaceholderDrawable(ResourceResolver.resolveDrawable(landUiSettings.getPlaceholderImgId(), landUiSettings.getPlaceholderImg(), CLOSE_BUTTON_IMAGE))
                    .setCornerSize(ResourceResolver.resolveDimension(landUiSettings.getCornerSize(), TITLE_BAR_HEIGHT))
                    .setBorderWidth(ResourceResolver.resolveDimension(landUiSettings.getBorderWidth(), NAV_BAR_HEIGHT))
                    .setRoundedCorners(landUiSettings.isRoundedCorners())
                    .setShadow(landUiSettings.isShadow())
                    .setHardwareAccelerated(landUiSettings.isHardwareAccelerated())
                    .setOverlayColor(ResourceResolver.resolveColor(landUiSettings.getOverlayColorId()))
                    .setOverlayAlpha(ResourceResolver.resolveDimension(landUiSettings.getOverlayAlpha(), TEXT_SIZE_SMALL))
                    .setClipToOutline(landUiSettings.isClipToOutline());

            // The slogan rule uses the same threshold as portrait. With a resolved slogan Y of 0
            // or below, SLOGAN_LAND_OFFSET_BOTTOM_Y is the bottom fallback instead of 30. With a
            // positive Y, the fallback is -1.
            if(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetY(), -1) <= 0){
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetBottomY(), SLOGAN_LAND_OFFSET_BOTTOM_Y));
            }else{
                builder.setSloganOffsetBottomY(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetBottomY(), -1));
            }

            // Agreement one requires a positive text id or non-empty text, plus a non-empty URL.
            // Its color then replaces the setPaddingStart value from the chain.
            if(landUiSettings.getAgreementOneTextId() > 0 || !TextUtils.isEmpty(landUiSettings.getAgreementOneText())){
                if(!TextUtils.isEmpty(landUiSettings.getAgreementOneUrl())){
                    builder.setAgreementOneText(ResourceResolver.resolveText(landUiSettings.getAgreementOneTextId(), landUiSettings.getAgreementOneText(), CUSTOM_AGREEMENT1_TEXT))
                            .setAgreementOneUrl(landUiSettings.getAgreementOneUrl());

                    // The color comes from the agreement's own id when hasAgreementOneColor is
                    // true, and from the clause color id otherwise.
                    if(landUiSettings.hasAgreementOneColor()){
                        builder.setPaddingStart(ResourceResolver.resolveColor(landUiSettings.getAgreementOneColorId()));
                    }else{
                        builder.setPaddingStart(ResourceResolver.resolveColor(landUiSettings.getClauseColorId()));
                    }
                }
            }

            // Agreement two follows the same rule, with its color going to setPaddingEnd.
            if(landUiSettings.getAgreementTwoTextId() > 0 || !TextUtils.isEmpty(landUiSettings.getAgreementTwoText())){
                if(!TextUtils.isEmpty(landUiSettings.getAgreementTwoUrl())){
                    builder.setAgreementTwoText(ResourceResolver.resolveText(landUiSettings.getAgreementTwoTextId(), landUiSettings.getAgreementTwoText(), CUSTOM_AGREEMENT2_TEXT))
                            .setAgreementTwoUrl(landUiSettings.getAgreementTwoUrl());

                    if(landUiSettings.hasAgreementTwoColor()){
                        builder.setPaddingEnd(ResourceResolver.resolveColor(landUiSettings.getAgreementTwoColorId()));
                    }else{
                        builder.setPaddingEnd(ResourceResolver.resolveColor(landUiSettings.getClauseColorId()));
                    }
                }
            }

            // Agreement three follows the same rule, with its color going to setPaddingTop.
            if(landUiSettings.getAgreementThreeTextId() > 0 || !TextUtils.isEmpty(landUiSettings.getAgreementThreeText())){
                if(!TextUtils.isEmpty(landUiSettings.getAgreementThreeUrl())){
                    builder.setAgreementThreeText(ResourceResolver.resolveText(landUiSettings.getAgreementThreeTextId(), landUiSettings.getAgreementThreeText(), CUSTOM_AGREEMENT3_TEXT))
                            .setAgreementThreeUrl(landUiSettings.getAgreementThreeUrl());

                    if(landUiSettings.hasAgreementThreeColor()){
                        builder.setPaddingTop(ResourceResolver.resolveColor(landUiSettings.getAgreementThreeColorId()));
                    }else{
                        builder.setPaddingTop(ResourceResolver.resolveColor(landUiSettings.getClauseColorId()));
                    }
                }
            }

            // Set only when non-null, so a null value leaves the builder's styled text untouched.
            if(landUiSettings.getStyledText() != null){
                builder.setStyledText(landUiSettings.getStyledText());
            }

            // Set only when non-null, so a null value leaves the builder's toast view untouched.
            if(landUiSettings.getToastView() != null){
                builder.setToastView(landUiSettings.getToastView());
            }

            // Start animations resolve against the translate-in and translate-out fallbacks, as in
            // portrait.
            if(landUiSettings.hasStartAnim()){
                builder.setHasStartAnim(true)
                        .setStartEnterAnim(ResourceResolver.resolveAnim(landUiSettings.getStartEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setStartExitAnim(ResourceResolver.resolveAnim(landUiSettings.getStartExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // Finish animations resolve against the same translate fallbacks, and only when
            // hasFinishAnim is true.
            if(landUiSettings.hasFinishAnim()){
                builder.setHasFinishAnim(true)
                        .setFinishEnterAnim(ResourceResolver.resolveAnim(landUiSettings.getFinishEnterAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_in")))
                        .setFinishExitAnim(ResourceResolver.resolveAnim(landUiSettings.getFinishExitAnim(), ResourceIdFinder.getResId(AppContextHolder.getContext(), "anim", "yjyz_translate_out")));
            }

            // Unlike portrait, the plain landscape dialog also re-resolves the logo, number and
            // switch-account X offsets against landscape dialog fallbacks, and resets margin start
            // and margin end with -1 fallbacks.
            if(landUiSettings.isDialogTheme()){
                builder.setDialogWidth(ResourceResolver.resolveDimension(landUiSettings.getDialogWidth(), DIALOG_WIDTH))
                        .setDialogHeight(ResourceResolver.resolveDimension(landUiSettings.getDialogHeight(), DIALOG_HEIGHT))
                        .setDialogOffsetX(ResourceResolver.resolveDimension(landUiSettings.getDialogOffsetX(), DIALOG_OFFSET_X))
                        .setDialogOffsetY(ResourceResolver.resolveDimension(landUiSettings.getDialogOffsetY(), DIALOG_OFFSET_Y))
                        .setDialogBackground(ResourceResolver.resolveDrawable(landUiSettings.getDialogBackgroundId(), landUiSettings.getDialogBackground(), DIALOG_BG_IMAGE))
                        .setEndIconVisible(landUiSettings.isEndIconVisible())
                        .setLogoOffsetX(ResourceResolver.resolveDimension(landUiSettings.getLogoOffsetX(), LOGO_LAND_DIALOG_OFFSET_X))
                        .setLogoOffsetY(ResourceResolver.resolveDimension(landUiSettings.getLogoOffsetY(), LOGO_LAND_DIALOG_OFFSET_Y))
                        .setNumberOffsetX(ResourceResolver.resolveDimension(landUiSettings.getNumberOffsetX(), NUMBER_FIELD_LAND_DIALOG_OFFSET_X))
                        .setNumberOffsetY(ResourceResolver.resolveDimension(landUiSettings.getNumberOffsetY(), NUMBER_FIELD_LAND_DIALOG_OFFSET_Y))
                        .setSwitchAccOffsetX(ResourceResolver.resolveDimension(landUiSettings.getSwitchAccOffsetX(), SWITCH_ACC_LAND_DIALOG_OFFSET_X))
                        .setSwitchAccOffsetY(ResourceResolver.resolveDimension(landUiSettings.getSwitchAccOffsetY(), SWITCH_ACC_LAND_DIALOG_OFFSET_Y))
                        .setLoginBtnOffsetY(ResourceResolver.resolveDimension(landUiSettings.getLoginBtnOffsetY(), LOGIN_BTN_LAND_DIALOG_OFFSET_Y))
                        .setMarginTop(ResourceResolver.resolveDimension(landUiSettings.getAgreementOffsetY(), AGREEMENT_LAND_DIALOG_OFFSET_Y))
                        .setMarginStart(ResourceResolver.resolveDimension(landUiSettings.getMarginStart(), -1))
                        .setMarginEnd(ResourceResolver.resolveDimension(landUiSettings.getMarginEnd(), -1));

                // Landscape align-bottom replaces the dialog height default with
                // DIALOG_LAND_HEIGHT and takes the logo, number and switch-account X defaults from
                // the portrait dialog set. It also defaults the agreement margin start and the
                // slogan X and Y offsets. setSloganOffsetBottomY is called here after the slogan
                // rule above, with a -1 default, so on this path it is the last call to that
                // setter.
                if(landUiSettings.isDialogAlignBottom()){
                    builder.setDialogHeight(ResourceResolver.resolveDimension(landUiSettings.getDialogHeight(), DIALOG_LAND_HEIGHT))
                            .setLogoOffsetX(ResourceResolver.resolveDimension(landUiSettings.getLogoOffsetX(), LOGO_DIALOG_OFFSET_X))
                            .setLogoOffsetY(ResourceResolver.resolveDimension(landUiSettings.getLogoOffsetY(), LOGO_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setNumberOffsetX(ResourceResolver.resolveDimension(landUiSettings.getNumberOffsetX(), NUMBER_FIELD_DIALOG_OFFSET_X))
                            .setNumberOffsetY(ResourceResolver.resolveDimension(landUiSettings.getNumberOffsetY(), NUMBER_FIELD_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setSwitchAccOffsetX(ResourceResolver.resolveDimension(landUiSettings.getSwitchAccOffsetX(), SWITCH_ACC_DIALOG_OFFSET_X))
                            .setSwitchAccOffsetY(ResourceResolver.resolveDimension(landUiSettings.getSwitchAccOffsetY(), SWITCH_ACC_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setLoginBtnOffsetY(ResourceResolver.resolveDimension(landUiSettings.getLoginBtnOffsetY(), LOGIN_BTN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setMarginTop(ResourceResolver.resolveDimension(landUiSettings.getAgreementOffsetY(), AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setMarginStart(ResourceResolver.resolveDimension(landUiSettings.getMarginStart(), AGREEMENT_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X))
                            .setSloganOffsetX(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetX(), SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_X))
                            .setSloganOffsetY(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetY(), SLOGAN_ALIGN_BOTTOM_LAND_DIALOG_OFFSET_Y))
                            .setSloganOffsetBottomY(ResourceResolver.resolveDimension(landUiSettings.getSloganOffsetBottomY(), -1));
                }
            }
        }

        // Returned unbuilt, like the portrait builder. Callers pick this method or
        // buildThemeBuilder depending on the settings object they hold.
        return builder;
    }
}
