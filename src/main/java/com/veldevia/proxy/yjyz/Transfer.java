/*
 * Converts the public login UI configs into the SDK's own config objects and filters error codes.
 * Both UI conversions share one table of getter and setter names and fill a fresh target by
 * reflection. Every listed getter must exist on the source class, and every setter must exist on
 * LoginUiConfig with a parameter type equal to the getter's return type. Error codes pass through
 * only when YJYZErr recognises them.
 */
package com.veldevia.proxy.yjyz;

import com.aldavio.core.model.LandUiSettings;
import com.aldavio.core.model.LoginUiConfig;
import com.veldevia.proxy.yjyz.entity.UiConfig;
import com.veldevia.proxy.yjyz.entity.UiConfigHzt;
import com.veldevia.proxy.yjyz.exception.YJYZErr;

import java.lang.reflect.Method;

/**
 * 对外配置、错误码与 SDK 内部类型之间的转换
 */
public final class Transfer {

    /**
     * UiConfig / UiConfigHzt 的取值方法与 LoginUiConfig 设值方法的对应
     */
    private static final String[][] UI_FIELDS = {
            {"getPhoneSize", "setNumberSize"},
            {"getPhoneLeftMargin", "setNumberOffsetX"},
            {"getPhoneTopMargin", "setNumberOffsetY"},
            {"getLoginBtnText", "setLoginBtnText"},
            {"getLoginBtnTextSize", "setLoginBtnTextSize"},
            {"getLoginBtnWidth", "setLoginBtnWidth"},
            {"getLoginBtnHeight", "setLoginBtnHeight"},
            {"getLoginBtnLeftMargin", "setLoginBtnOffsetX"},
            {"getLoginBtnTopMargin", "setLoginBtnOffsetY"},
            {"getLoginBtnImgDrawable", "setLoginBtnImg"},
            {"getLogoImgDrawable", "setLogoImg"},
            {"getLogoWidth", "setLogoWidth"},
            {"getLogoHeight", "setLogoHeight"},
            {"getLogoLeftMargin", "setLogoOffsetX"},
            {"getLogoTopMargin", "setLogoOffsetY"},
            {"getCheckboxImgDrawable", "setCheckboxImg"},
            {"getCheckboxDefaultState", "setPrivacyChecked"},
            {"getBackgroundImgDrawable", "setBackgroundImg"},
            {"getNavReturnImgDrawable", "setCloseImg"},
            {"getSwitchAccText", "setSwitchAccText"},
            {"getSwitchAccTextSize", "setSwitchAccTextSize"},
            {"getSwitchAccLeftMargin", "setSwitchAccOffsetX"},
            {"getSwitchAccTopMargin", "setSwitchAccOffsetY"},
            {"getSloganTextSize", "setSloganTextSize"},
            {"getSloganLeftMargin", "setSloganOffsetX"},
            {"getSloganTopMargin", "setSloganOffsetY"},
            {"getSloganBottomMargin", "setSloganOffsetBottomY"},
            {"getPrivacyTopMargin", "setAgreementOffsetY"},
            {"getCusPrivacyNameOne", "setAgreementOneText"},
            {"getCusPrivacyUrlOne", "setAgreementOneUrl"},
            {"getCusPrivacyNameTwo", "setAgreementTwoText"},
            {"getCusPrivacyUrlTwo", "setAgreementTwoUrl"},
            {"getCusPrivacyNameThree", "setAgreementThreeText"},
            {"getCusPrivacyUrlThree", "setAgreementThreeUrl"},
            {"getPrivacyCmccText", "setCmccAgreementText"},
            {"getPrivacyText", "setStyledText"},
            {"getPrivacyUncheckToast", "setToastView"},
            {"getPrivacyPromptText", "setToastAgreementText"},
            {"isDialogTheme", "setDialogTheme"},
            {"isDialogAlignBottom", "setDialogAlignBottom"},
            {"getDialogWidth", "setDialogWidth"},
            {"getDialogHeight", "setDialogHeight"},
            {"getDialogLeftMargin", "setDialogOffsetX"},
            {"getDialogTopMargin", "setDialogOffsetY"},
            {"hasStartActivityAnim", "setHasStartAnim"},
            {"getActivityStartInAnim", "setStartEnterAnim"},
            {"getActivityStartOutAnim", "setStartExitAnim"},
            {"hasFinishActivityAnim", "setHasFinishAnim"},
            {"getActivityFinishInAnim", "setFinishEnterAnim"},
            {"getActivityFinishOutAnim", "setFinishExitAnim"},
            {"getNavText", "setTitle"},
    };

    /**
     * null 转为 null（授权页用默认配置）
     */
    public static LoginUiConfig transferUisettings(UiConfig uiConfig) {
        // A non-null config is copied row by row into a new LoginUiConfig; one absent method
        // anywhere in the table aborts the whole conversion with IllegalStateException.
        return uiConfig == null ? null : copy(uiConfig, new LoginUiConfig());
    }

    public static LandUiSettings transferLandUisettings(UiConfigHzt uiConfigHzt) {
        // The same table is applied to UiConfigHzt, and LandUiSettings receives its values through
        // setters found on LoginUiConfig, which the generic bound of copy requires it to extend.
        return uiConfigHzt == null ? null : copy(uiConfigHzt, new LandUiSettings());
    }

    /**
     * SDK 错误码转为 YJYZErr 的码；没有对应的返回 0
     */
    public static int transferCode(int code) {
        // A recognised code comes back unchanged rather than remapped, so callers see the SDK's
        // own number.
        return YJYZErr.valueOf(code) != null ? code : 0;
    }

    private static <T extends LoginUiConfig> T copy(Object ui, T config) {
        for (String[] field : UI_FIELDS) {
            try {
                // getMethod finds only public getters, looked up by name on the source's runtime
                // class.
                Method getter = ui.getClass().getMethod(field[0]);
                // getMethod matches parameter types exactly, so a getter returning int needs a
                // setter taking int; a setter taking Integer, or one declared only on a subclass,
                // is not found.
                LoginUiConfig.class.getMethod(field[1], getter.getReturnType()).invoke(config, getter.invoke(ui));
            } catch (ReflectiveOperationException e) {
                // Failures thrown from invoke are ReflectiveOperationExceptions too; the getter
                // name becomes the message so the failing row can be identified.
                throw new IllegalStateException(field[0], e);
            }
        }
        return config;
    }
}
