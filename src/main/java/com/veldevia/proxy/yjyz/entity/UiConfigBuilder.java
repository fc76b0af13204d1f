/*
 * Collects the look of a login authorization page as plain fields with preset defaults, changes
 * them through chained setters, and turns them into a UiConfig when build is called. Every setter
 * writes only its own field and returns the same builder. The three custom privacy colors and the
 * two animation pairs also raise a flag. Calls can therefore come in any order, and a later call
 * for the same field replaces the earlier value. The fields are protected, so classes in this
 * package and subclasses read them directly, and build hands the whole builder to the UiConfig
 * constructor. Two text defaults are loaded from app resources while the builder is being
 * constructed, so an application context must be ready before any instance is created.
 */
package com.veldevia.proxy.yjyz.entity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.AppContextHolder;
import com.sdk.tools.utils.ResourceIdFinder;

/**
 * 授权页UI配置
 */

public class UiConfigBuilder {

    /**
     * Colors in this class are ARGB ints in the android.graphics.Color format; the leading 0xff
     * byte in each literal default below makes that color fully opaque.
     */
    protected int navColor = Color.WHITE;
    /**
     * The navigation bar starts transparent and shown; navTransparent and navHidden are separate
     * flags, and no setter changes one when the other is set.
     */
    protected boolean navTransparent = true;
    protected boolean navHidden = false;
    protected String navText = "";
    protected int navTextColor = 0xff330f33;
    /**
     * Sizes, widths, heights and margins default to -1 throughout this class, and their setters
     * store any int without a range check, so zero or negative values pass straight through to
     * build.
     */
    protected int navTextSize = -1;
    /**
     * Drawable fields start as null and their setters accept null, so anything reading these
     * fields has to allow for no image having been supplied.
     */
    protected Drawable navReturnImgDrawable = null;
    protected boolean navReturnImgDrawableHidden = false;
    protected int navReturnImgDrawableWidth = -1;
    protected int navReturnImgDrawableHeight = -1;
    protected int navReturnImgDrawableLeftMargin = -1;
    protected int navReturnImgDrawableRightMargin = -1;
    protected int navReturnImgDrawableTopMargin = -1;
    protected Drawable logoImgDrawable = null;
    protected int logoWidth = -1;
    protected int logoHeight = -1;
    protected int logoLeftMargin = -1;
    protected int logoTopMargin = -1;
    protected boolean logoHidden = false;
    protected int logoBottomMargin = -1;
    protected int logoRightMargin = -1;
    /**
     * Each AlignParentRight flag sits next to the matching RightMargin field; the two are set
     * independently and nothing here keeps them consistent with the LeftMargin value.
     */
    protected boolean logoAlignParentRight = false;
    protected int switchAccColor = 0xff268eec;
    protected boolean switchAccHidden = false;
    protected int switchAccTextSize = -1;
    protected int switchAccLeftMargin = -1;
    protected int switchAccTopMargin = -1;
    /**
     * Resolved while the builder is being constructed. ResourceIdFinder supplies an id for type
     * "string" and this name, and Resources.getString then loads it; getString throws
     * Resources.NotFoundException when the id names no string. AppContextHolder must hold a
     * context before the first builder is created, and the text follows the configuration active
     * at that moment, not at build time.
     */
    protected String switchAccText = AppContextHolder.getContext().getResources().getString(ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_other_login"));
    protected int switchAccBottomMargin = -1;
    protected int switchAccRightMargin = -1;
    protected boolean switchAccAlignParentRight = false;
    protected int phoneColor = 0xff330f33;
    protected int phoneSize = -1;
    protected int phoneLeftMargin = -1;
    protected int phoneTopMargin = -1;
    protected boolean phoneHidden = false;
    protected int phoneBottomMargin = -1;
    protected int phoneRightMargin = -1;
    protected boolean phoneAlignParentRight = false;
    protected Drawable loginBtnImgDrawable = null;
    /**
     * Loaded the same way as switchAccText, so constructing a builder needs both named string
     * resources to resolve; a failure in either initializer means no builder is created.
     */
    protected String loginBtnText = AppContextHolder.getContext().getResources().getString(ResourceIdFinder.getResId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_login"));
    protected int loginBtnTextColor = Color.WHITE;
    protected int loginBtnTextSize = -1;
    protected int loginBtnWidth = -1;
    /**
     * The only size here with a positive preset instead of -1, so the login button height is 45
     * unless setLoginBtnHeight replaces it.
     */
    protected int loginBtnHeight = 45;
    protected int loginBtnLeftMargin = -1;
    protected int loginBtnTopMargin = -1;
    protected boolean loginBtnHidden = false;
    protected int loginBtnBottomMargin = -1;
    protected int loginBtnRightMargin = -1;
    protected boolean loginBtnAlignParentRight = false;
    protected Drawable checkboxImgDrawable = null;
    protected boolean checkboxDefaultState = false;
    protected boolean checkboxHidden = false;
    /**
     * The general privacy color shares its default with the three custom privacy colors below.
     * Those custom colors also carry their own set flags, so each can be told apart from this one.
     */
    protected int privacyColor = 0xff268eec;
    /**
     * Custom privacy entries come in three numbered sets of name, URL, color and page title. Every
     * string in these sets starts empty rather than null, though the setters will store null if
     * given it.
     */
    protected String cusPrivacyNameOne = "";
    protected String cusPrivacyUrlOne = "";
    protected String cusPrivacyNameTwo = "";
    protected String cusPrivacyUrlTwo = "";
    protected String cusPrivacyUrlThree = "";
    protected int cusPrivacyColorThree = 0xff268eec;
    protected String cusPrivacyNameThree = "";
    protected int privacyLeftMargin = -1;
    protected int privacyRightMargin = -1;
    protected int privacyTopMargin = -1;
    protected int privacyBottomMargin = -1;
    /**
     * Raised only by setCusPrivacyColorOne and never cleared, so it records that a color was
     * chosen even when that color equals the default. For example,
     * setCusPrivacyColorOne(0xff268eec) leaves cusPrivacyColorOne unchanged but turns this flag
     * true.
     */
    protected boolean cusPrivacyColorOneSeted = false;
    protected int cusPrivacyColorOne = 0xff268eec;
    protected boolean cusPrivacyColorTwoSeted = false;
    protected int cusPrivacyColorTwo = 0xff268eec;
    /**
     * These three texts, along with the Start, AndOne, AndTwo, AndThree and End pieces below,
     * default to empty and are stored exactly as given; this class never joins or checks them.
     */
    protected String privacyCmccText = "";
    protected String privacyCuccText = "";
    protected String privacyCtccText = "";
    protected String privacyTextStart = "";
    protected String privacyTextAndOne = "";
    protected String privacyTextAndTwo = "";
    protected String privacyTextAndThree = "";
    protected String privacyTextEnd = "";
    protected int privacyBaseTextColor = 0xff330f33;
    protected int privacyTextSize = -1;
    /**
     * Left gravity is the preset for the privacy text, independent of privacyAlignParentRight,
     * which positions the block rather than its text.
     */
    protected boolean privacyGravityLeft = true;
    protected boolean privacyAlignParentRight = false;
    /**
     * Works like cusPrivacyColorOneSeted for the third entry and is raised only by
     * setCusPrivacyColorThree. It is declared apart from the other two flags but follows the same
     * rule.
     */
    protected boolean cusPrivacyColorThreeSeted = false;
    protected boolean privacyHidden = false;
    protected Drawable backgroundImgDrawable = null;
    protected boolean backgroundClickReturn = false;
    protected int sloganLeftMargin = -1;
    protected int sloganTopMargin = -1;
    protected int sloganBottomMargin = -1;
    protected int sloganTextSize = -1;
    protected int sloganTextColor = 0xff999999;
    protected boolean sloganHidden = false;
    protected int sloganRightMargin = -1;
    protected boolean sloganAlignParentRight = false;
    /**
     * Becomes true only through setStartActivityAnim, together with both animation ids, and no
     * setter turns it back off. Until then activityStartInAnim and activityStartOutAnim stay at
     * -1.
     */
    protected boolean hasStartActivityAnim = false;
    /**
     * Same rule as hasStartActivityAnim, raised only by setFinishActivityAnim along with the two
     * finish ids.
     */
    protected boolean hasFinishActivityAnim = false;
    protected int activityStartInAnim = -1;
    protected int activityStartOutAnim = -1;
    protected int activityFinishInAnim = -1;
    protected int activityFinishOutAnim = -1;
    protected boolean statusBarTransparent = false;
    protected boolean statusBarBlackMode = false;
    /**
     * The dialog flag and the dialog geometry below are separate fields. Turning dialogTheme on
     * leaves width, height and margins at -1 until their own setters are called.
     */
    protected boolean dialogTheme = false;
    protected boolean dialogAlignBottom = false;
    protected int dialogLeftMargin = -1;
    protected int dialogTopMargin = -1;
    protected int dialogWidth = -1;
    protected int dialogHeight = -1;
    protected Drawable dialogBackground = null;
    protected boolean dialogBackgroundClickReturn = false;
    /**
     * Null until setPrivacyText is called. It is stored separately from the piecewise privacy
     * strings above, so both forms can be set at the same time.
     */
    protected SpannableString privacyText = null;
    protected String privacyPromptText = "";
    /**
     * Preset to 1; setPrivacyPromptType stores any int without validation.
     */
    protected int privacyPromptType = 1;
    protected boolean navTextBold = false;
    protected boolean fullScreen = false;
    protected boolean phoneBold = false;
    protected boolean switchAccTextBold = false;
    protected boolean privacyTextBold = false;
    protected boolean loginBtnTextBold = false;
    protected boolean sloganTextBold = false;
    protected boolean privacyTextWithUnderLine = false;
    /**
     * Holds a Toast object built by the caller, not a message string, and stays null unless one is
     * supplied.
     */
    protected Toast privacyUncheckToast = null;
    protected String privacyPageTitle = "";
    protected String cusPrivacyPageOneTitle = "";
    protected String cusPrivacyPageTwoTitle = "";
    protected String cusPrivacyPageThreeTitle = "";
    protected Drawable privacyPageCloseImgDrawable = null;
    /**
     * CENTER_INSIDE scales an image down uniformly to fit inside its view and never enlarges it;
     * the privacy page close image below uses the same preset.
     */
    protected ImageView.ScaleType navCloseImgDrawableScaleType = ImageView.ScaleType.CENTER_INSIDE;
    protected int checkboxLeftMargin = -1;
    protected int checkboxRightMargin = -1;
    protected int checkboxTopMargin = -1;
    protected int checkboxBottomMargin = -1;
    protected boolean privacyPageCloseImgDrawableHidden = false;
    protected int privacyPageCloseImgDrawableWidth = -1;
    protected int privacyPageCloseImgDrawableHeight = -1;
    protected ImageView.ScaleType privacyPageCloseImgDrawableScaleType = ImageView.ScaleType.CENTER_INSIDE;
    protected int privacyPageTitleTextSize = -1;
    protected int privacyPageTitleTextColor = 0xff330f33;
    protected boolean privacyPageTitleTextBold = false;
    protected boolean privacyPageTitleHidden = false;
    /**
     * A factor of 1f on each axis leaves the checkbox at its own size. X and Y are separate
     * fields, so setCheckboxScaleX(1.5f) alone leaves checkboxScaleY at 1f.
     */
    protected float checkboxScaleX = 1f;
    protected float checkboxScaleY = 1f;

    /**
     * Passes this builder itself to the UiConfig constructor and returns the result. No field is
     * reset afterwards, so the same builder can be changed and built again.
     */
    public UiConfig build() {
        return new UiConfig(this);
    }

    /***[start]以下是授权页顶部导航栏UI配置***/
    public UiConfigBuilder setNavColor(int navColor) {
        this.navColor = navColor;
        return this;
    }

    /**
     * Stores the reference as given; passing null replaces the empty-string default with null.
     */
    public UiConfigBuilder setNavText(String navText) {
        this.navText = navText;
        return this;
    }

    public UiConfigBuilder setNavTextColor(int navTextColor) {
        this.navTextColor = navTextColor;
        return this;
    }

    /**
     * Keeps the caller's Drawable instance itself, so reusing that object elsewhere means the same
     * instance is referenced from both places.
     */
    public UiConfigBuilder setNavReturnImgDrawable(Drawable navReturnImgDrawable) {
        this.navReturnImgDrawable = navReturnImgDrawable;
        return this;
    }

    /***[end]以上是授权页顶部导航栏UI配置***/


    /***[start]以下是授权页Logo UI配置***/
    public UiConfigBuilder setLogoImgDrawable(Drawable logoImgDrawable) {
        this.logoImgDrawable = logoImgDrawable;
        return this;
    }

    /***[end]以上是授权页Logo UI配置***/


    /***[start]以下是授权页号码栏UI配置***/
    public UiConfigBuilder setPhoneColor(int phoneColor) {
        this.phoneColor = phoneColor;
        return this;
    }

    public UiConfigBuilder setPhoneSize(int phoneSize) {
        this.phoneSize = phoneSize;
        return this;
    }

    /***[end]以上是授权页号码栏UI配置***/


    /***[start]以下是授权页切换账号栏UI配置***/
    public UiConfigBuilder setSwitchAccColor(int switchAccColor) {
        this.switchAccColor = switchAccColor;
        return this;
    }

    public UiConfigBuilder setSwitchAccTextSize(int switchAccTextSize) {
        this.switchAccTextSize = switchAccTextSize;
        return this;
    }

    /**
     * Only the flag changes; switchAccText, its colors, sizes and margins keep their values while
     * hidden.
     */
    public UiConfigBuilder setSwitchAccHidden(boolean switchAccHidden) {
        this.switchAccHidden = switchAccHidden;
        return this;
    }

    /***[end]以上是授权页切换账号栏UI配置***/


    public UiConfigBuilder setCheckboxImgDrawable(Drawable checkboxImgDrawable) {
        // Replaces the null default for the checkbox image; this setter sits outside the commented
        // sections but belongs with the privacy checkbox fields.
        this.checkboxImgDrawable = checkboxImgDrawable;
        return this;
    }

    /***[start]以下是授权页隐私选项UI配置***/
    public UiConfigBuilder setCheckboxDefaultState(boolean checkboxDefaultState) {
        // Sets the initial checked value only; this class holds no state that tracks the checkbox
        // after the page is shown.
        this.checkboxDefaultState = checkboxDefaultState;
        return this;
    }

    public UiConfigBuilder setPrivacyColor(int privacyColor) {
        this.privacyColor = privacyColor;
        return this;
    }

    public UiConfigBuilder setCusPrivacyNameOne(String cusPrivacyNameOne) {
        this.cusPrivacyNameOne = cusPrivacyNameOne;
        return this;
    }

    public UiConfigBuilder setCusPrivacyUrlOne(String cusPrivacyUrlOne) {
        this.cusPrivacyUrlOne = cusPrivacyUrlOne;
        return this;
    }

    public UiConfigBuilder setCusPrivacyNameTwo(String cusPrivacyNameTwo) {
        this.cusPrivacyNameTwo = cusPrivacyNameTwo;
        return this;
    }

    public UiConfigBuilder setCusPrivacyUrlTwo(String cusPrivacyUrlTwo) {
        this.cusPrivacyUrlTwo = cusPrivacyUrlTwo;
        return this;
    }

    /***[end]以上是授权页隐私选项UI配置***/


    /***[start]以下是授权页登录按钮UI配置***/

    public UiConfigBuilder setLoginBtnImgDrawable(Drawable loginBtnImgDrawable) {
        this.loginBtnImgDrawable = loginBtnImgDrawable;
        return this;
    }

    public UiConfigBuilder setLoginBtnText(String loginBtnText) {
        this.loginBtnText = loginBtnText;
        return this;
    }

    public UiConfigBuilder setLoginBtnTextColor(int loginBtnTextColor) {
        this.loginBtnTextColor = loginBtnTextColor;
        return this;
    }

    /***[end]以上是授权页登录按钮UI配置***/

    public UiConfigBuilder setNavHidden(boolean navHidden) {
        // Independent of navTransparent; hiding the bar does not change its transparency flag, and
        // vice versa.
        this.navHidden = navHidden;
        return this;
    }

    public UiConfigBuilder setNavTransparent(boolean navTransparent) {
        this.navTransparent = navTransparent;
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableHidden(boolean navReturnImgDrawableHidden) {
        this.navReturnImgDrawableHidden = navReturnImgDrawableHidden;
        return this;
    }

    public UiConfigBuilder setBackgroundImgDrawable(Drawable backgroundImgDrawable) {
        this.backgroundImgDrawable = backgroundImgDrawable;
        return this;
    }

    /**
     * Separate from dialogBackgroundClickReturn, which is set through
     * setDialogMaskBackgroundClickReturn; setting one leaves the other false.
     */
    public UiConfigBuilder setBackgroundClickReturn(boolean backgroundClickReturn) {
        this.backgroundClickReturn = backgroundClickReturn;
        return this;
    }

    public UiConfigBuilder setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
        return this;
    }

    public UiConfigBuilder setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
        return this;
    }

    public UiConfigBuilder setLogoLeftMargin(int logoLeftMargin) {
        this.logoLeftMargin = logoLeftMargin;
        return this;
    }

    public UiConfigBuilder setLogoTopMargin(int logoTopMargin) {
        this.logoTopMargin = logoTopMargin;
        return this;
    }

    public UiConfigBuilder setLogoHidden(boolean logoHidden) {
        this.logoHidden = logoHidden;
        return this;
    }

    public UiConfigBuilder setPhoneLeftMargin(int phoneLeftMargin) {
        this.phoneLeftMargin = phoneLeftMargin;
        return this;
    }

    public UiConfigBuilder setPhoneTopMargin(int phoneTopMargin) {
        this.phoneTopMargin = phoneTopMargin;
        return this;
    }

    public UiConfigBuilder setCheckboxHidden(boolean checkboxHidden) {
        this.checkboxHidden = checkboxHidden;
        return this;
    }

    public UiConfigBuilder setPrivacyLeftMargin(int privacyLeftMargin) {
        this.privacyLeftMargin = privacyLeftMargin;
        return this;
    }

    public UiConfigBuilder setPrivacyRightMargin(int privacyRightMargin) {
        this.privacyRightMargin = privacyRightMargin;
        return this;
    }

    public UiConfigBuilder setPrivacyTopMargin(int privacyTopMargin) {
        this.privacyTopMargin = privacyTopMargin;
        return this;
    }

    public UiConfigBuilder setPrivacyBottomMargin(int privacyBottomMargin) {
        this.privacyBottomMargin = privacyBottomMargin;
        return this;
    }

    /**
     * Raising the flag in the same call as storing the color is what lets a reader distinguish a
     * chosen color from the preset. The parameter name differs from the field, but its value goes
     * straight into cusPrivacyColorOne.
     */
    public UiConfigBuilder setCusPrivacyColorOne(int cusUrlOneColor) {
        this.cusPrivacyColorOneSeted = true;
        this.cusPrivacyColorOne = cusUrlOneColor;
        return this;
    }

    /**
     * Same pattern as setCusPrivacyColorOne, for the second custom entry.
     */
    public UiConfigBuilder setCusPrivacyColorTwo(int cusUrlTwoColor) {
        this.cusPrivacyColorTwoSeted = true;
        this.cusPrivacyColorTwo = cusUrlTwoColor;
        return this;
    }

    public UiConfigBuilder setLoginBtnTextSize(int loginBtnTextSize) {
        this.loginBtnTextSize = loginBtnTextSize;
        return this;
    }

    public UiConfigBuilder setLoginBtnWidth(int loginBtnWidth) {
        this.loginBtnWidth = loginBtnWidth;
        return this;
    }

    /**
     * Overrides the preset of 45; passing -1 gives the button height the same value every other
     * unset size carries.
     */
    public UiConfigBuilder setLoginBtnHeight(int loginBtnHeight) {
        this.loginBtnHeight = loginBtnHeight;
        return this;
    }

    public UiConfigBuilder setLoginBtnLeftMargin(int loginBtnLeftMargin) {
        this.loginBtnLeftMargin = loginBtnLeftMargin;
        return this;
    }

    public UiConfigBuilder setLoginBtnTopMargin(int loginBtnTopMargin) {
        this.loginBtnTopMargin = loginBtnTopMargin;
        return this;
    }

    public UiConfigBuilder setSloganLeftMargin(int sloganLeftMargin) {
        this.sloganLeftMargin = sloganLeftMargin;
        return this;
    }

    public UiConfigBuilder setSloganTopMargin(int sloganTopMargin) {
        this.sloganTopMargin = sloganTopMargin;
        return this;
    }

    public UiConfigBuilder setSloganBottomMargin(int sloganBottomMargin) {
        this.sloganBottomMargin = sloganBottomMargin;
        return this;
    }

    public UiConfigBuilder setSloganTextSize(int sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
        return this;
    }

    public UiConfigBuilder setSloganTextColor(int sloganTextColor) {
        this.sloganTextColor = sloganTextColor;
        return this;
    }

    public UiConfigBuilder setSwitchAccLeftMargin(int switchAccLeftMargin) {
        this.switchAccLeftMargin = switchAccLeftMargin;
        return this;
    }

    public UiConfigBuilder setSwitchAccTopMargin(int switchAccTopMargin) {
        this.switchAccTopMargin = switchAccTopMargin;
        return this;
    }


    /**
     * Overwrites the resource-loaded default. That lookup has already run during construction, so
     * setting text here does not avoid it.
     */
    public UiConfigBuilder setSwitchAccText(String switchAccText) {
        this.switchAccText = switchAccText;
        return this;
    }

    public UiConfigBuilder setPrivacyGravityLeft(boolean privacyGravityLeft) {
        this.privacyGravityLeft = privacyGravityLeft;
        return this;
    }

    public UiConfigBuilder setPrivacyBaseTextColor(int privacyBaseTextColor) {
        this.privacyBaseTextColor = privacyBaseTextColor;
        return this;
    }

    public UiConfigBuilder setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
        return this;
    }

    /**
     * Takes the In id first and the Out id second and raises hasStartActivityAnim. Calling it
     * again overwrites both ids, and there is no setter that lowers the flag.
     */
    public UiConfigBuilder setStartActivityAnim(int activityStartInAnim, int activityStartOutAnim) {
        this.hasStartActivityAnim = true;
        this.activityStartInAnim = activityStartInAnim;
        this.activityStartOutAnim = activityStartOutAnim;
        return this;
    }

    /**
     * Same order and flag rule as setStartActivityAnim, for the finish pair.
     */
    public UiConfigBuilder setFinishActivityAnim(int activityFinishInAnim, int activityFinishOutAnim) {
        this.hasFinishActivityAnim = true;
        this.activityFinishInAnim = activityFinishInAnim;
        this.activityFinishOutAnim = activityFinishOutAnim;
        return this;
    }

    public UiConfigBuilder setStatusBarTransparent(boolean statusBarTransparent) {
        this.statusBarTransparent = statusBarTransparent;
        return this;
    }

    public UiConfigBuilder setStatusBarBlackMode(boolean statusBarBlackMode) {
        this.statusBarBlackMode = statusBarBlackMode;
        return this;
    }

    public UiConfigBuilder setSloganHidden(boolean sloganHidden) {
        this.sloganHidden = sloganHidden;
        return this;
    }

    public UiConfigBuilder setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
        return this;
    }

    public UiConfigBuilder setPrivacyHidden(boolean privacyHidden) {
        this.privacyHidden = privacyHidden;
        return this;
    }

    public UiConfigBuilder setLoginBtnHidden(boolean loginBtnHidden) {
        this.loginBtnHidden = loginBtnHidden;
        return this;
    }

    public UiConfigBuilder setNavTextSize(int navTextSize) {
        this.navTextSize = navTextSize;
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableWidth(int navReturnImgDrawableWidth) {
        this.navReturnImgDrawableWidth = navReturnImgDrawableWidth;
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableHeight(int navReturnImgDrawableHeight) {
        this.navReturnImgDrawableHeight = navReturnImgDrawableHeight;
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableLeftMargin(int navReturnImgDrawableLeftMargin) {
        this.navReturnImgDrawableLeftMargin = navReturnImgDrawableLeftMargin;
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableRightMargin(int navReturnImgDrawableRightMargin) {
        this.navReturnImgDrawableRightMargin = navReturnImgDrawableRightMargin;
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableTopMargin(int navReturnImgDrawableTopMargin) {
        this.navReturnImgDrawableTopMargin = navReturnImgDrawableTopMargin;
        return this;
    }

    /**
     * Stored as given with no check. The Cucc and Ctcc setters below follow the same rule, and
     * none of the three affects the others.
     */
    public UiConfigBuilder setPrivacyCmccText(String privacyCmccText) {
        this.privacyCmccText = privacyCmccText;
        return this;
    }

    public UiConfigBuilder setPrivacyCuccText(String privacyCuccText) {
        this.privacyCuccText = privacyCuccText;
        return this;
    }

    public UiConfigBuilder setPrivacyCtccText(String privacyCtccText) {
        this.privacyCtccText = privacyCtccText;
        return this;
    }

    public UiConfigBuilder setPrivacyTextStart(String privacyTextStart) {
        this.privacyTextStart = privacyTextStart;
        return this;
    }

    public UiConfigBuilder setPrivacyTextAndOne(String privacyTextAndOne) {
        this.privacyTextAndOne = privacyTextAndOne;
        return this;
    }

    public UiConfigBuilder setPrivacyTextAndTwo(String privacyTextAndTwo) {
        this.privacyTextAndTwo = privacyTextAndTwo;
        return this;
    }

    public UiConfigBuilder setPrivacyTextEnd(String privacyTextEnd) {
        this.privacyTextEnd = privacyTextEnd;
        return this;
    }

    /**
     * Only the dialogTheme flag changes; dialog size, margins and mask fields keep their current
     * values.
     */
    public UiConfigBuilder setDialogTheme(boolean dialogTheme) {
        this.dialogTheme = dialogTheme;
        return this;
    }

    public UiConfigBuilder setDialogAlignBottom(boolean dialogAlignBottom) {
        this.dialogAlignBottom = dialogAlignBottom;
        return this;
    }

    public UiConfigBuilder setDialogLeftMargin(int dialogLeftMargin) {
        this.dialogLeftMargin = dialogLeftMargin;
        return this;
    }

    public UiConfigBuilder setDialogTopMargin(int dialogTopMargin) {
        this.dialogTopMargin = dialogTopMargin;
        return this;
    }

    public UiConfigBuilder setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public UiConfigBuilder setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public UiConfigBuilder setLogoBottomMargin(int logoBottomMargin) {
        this.logoBottomMargin = logoBottomMargin;
        return this;
    }

    public UiConfigBuilder setPhoneBottomMargin(int phoneBottomMargin) {
        this.phoneBottomMargin = phoneBottomMargin;
        return this;
    }

    public UiConfigBuilder setSwitchAccBottomMargin(int switchAccBottomMargin) {
        this.switchAccBottomMargin = switchAccBottomMargin;
        return this;
    }

    public UiConfigBuilder setLoginBtnBottomMargin(int loginBtnBottomMargin) {
        this.loginBtnBottomMargin = loginBtnBottomMargin;
        return this;
    }

    /**
     * Writes the field dialogBackground, whose name differs from this setter's, which matters when
     * searching for where the value is read.
     */
    public UiConfigBuilder setDialogMaskBackground(Drawable dialogBackground) {
        this.dialogBackground = dialogBackground;
        return this;
    }

    /**
     * Writes dialogBackgroundClickReturn, again under a setter name that differs from the field
     * name.
     */
    public UiConfigBuilder setDialogMaskBackgroundClickReturn(boolean dialogBackgroundClickReturn) {
        this.dialogBackgroundClickReturn = dialogBackgroundClickReturn;
        return this;
    }

    public UiConfigBuilder setLogoRightMargin(int logoRightMargin) {
        this.logoRightMargin = logoRightMargin;
        return this;
    }

    public UiConfigBuilder setLogoAlignParentRight(boolean logoAlignParentRight) {
        this.logoAlignParentRight = logoAlignParentRight;
        return this;
    }

    public UiConfigBuilder setPhoneRightMargin(int phoneRightMargin) {
        this.phoneRightMargin = phoneRightMargin;
        return this;
    }

    public UiConfigBuilder setPhoneAlignParentRight(boolean phoneAlignParentRight) {
        this.phoneAlignParentRight = phoneAlignParentRight;
        return this;
    }

    public UiConfigBuilder setSwitchAccRightMargin(int switchAccRightMargin) {
        this.switchAccRightMargin = switchAccRightMargin;
        return this;
    }

    public UiConfigBuilder setSwitchAccAlignParentRight(boolean switchAccAlignParentRight) {
        this.switchAccAlignParentRight = switchAccAlignParentRight;
        return this;
    }

    public UiConfigBuilder setPrivacyAlignParentRight(boolean privacyAlignParentRight) {
        this.privacyAlignParentRight = privacyAlignParentRight;
        return this;
    }

    public UiConfigBuilder setLoginBtnRightMargin(int loginBtnRightMargin) {
        this.loginBtnRightMargin = loginBtnRightMargin;
        return this;
    }

    public UiConfigBuilder setLoginBtnAlignParentRight(boolean loginBtnAlignParentRight) {
        this.loginBtnAlignParentRight = loginBtnAlignParentRight;
        return this;
    }

    public UiConfigBuilder setSloganRightMargin(int sloganRightMargin) {
        this.sloganRightMargin = sloganRightMargin;
        return this;
    }

    public UiConfigBuilder setSloganAlignParentRight(boolean sloganAlignParentRight) {
        this.sloganAlignParentRight = sloganAlignParentRight;
        return this;
    }

    public UiConfigBuilder setPrivacyTextAndThree(String privacyTextAndThree) {
        this.privacyTextAndThree = privacyTextAndThree;
        return this;
    }

    public UiConfigBuilder setCusPrivacyUrlThree(String cusPrivacyUrlThree) {
        this.cusPrivacyUrlThree = cusPrivacyUrlThree;
        return this;
    }

    /**
     * Raises cusPrivacyColorThreeSeted along with the color, matching the first two custom color
     * setters.
     */
    public UiConfigBuilder setCusPrivacyColorThree(int cusPrivacyColorThree) {
        this.cusPrivacyColorThreeSeted = true;
        this.cusPrivacyColorThree = cusPrivacyColorThree;
        return this;
    }

    public UiConfigBuilder setCusPrivacyNameThree(String cusPrivacyNameThree) {
        this.cusPrivacyNameThree = cusPrivacyNameThree;
        return this;
    }

    /**
     * Accepts a ready-made SpannableString and keeps that reference; passing null puts the field
     * back to its default state.
     */
    public UiConfigBuilder setPrivacyText(SpannableString privacyText) {
        this.privacyText = privacyText;
        return this;
    }

    public UiConfigBuilder setPrivacyPromptText(String privacyPromptText) {
        this.privacyPromptText = privacyPromptText;
        return this;
    }

    /**
     * Any int is accepted, including values other than the preset 1.
     */
    public UiConfigBuilder setPrivacyPromptType(int privacyPromptType) {
        this.privacyPromptType = privacyPromptType;
        return this;
    }

    public UiConfigBuilder setNavTextBold(boolean navTextBold) {
        this.navTextBold = navTextBold;
        return this;
    }

    public UiConfigBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public UiConfigBuilder setPhoneBold(boolean phoneBold) {
        this.phoneBold = phoneBold;
        return this;
    }

    public UiConfigBuilder setSwitchAccTextBold(boolean switchAccTextBold) {
        this.switchAccTextBold = switchAccTextBold;
        return this;
    }

    public UiConfigBuilder setPrivacyTextBold(boolean privacyTextBold) {
        this.privacyTextBold = privacyTextBold;
        return this;
    }

    public UiConfigBuilder setLoginBtnTextBold(boolean loginBtnTextBold) {
        this.loginBtnTextBold = loginBtnTextBold;
        return this;
    }

    public UiConfigBuilder setSloganTextBold(boolean sloganTextBold) {
        this.sloganTextBold = sloganTextBold;
        return this;
    }

    public UiConfigBuilder setPrivacyTextWithUnderLine(boolean privacyTextWithUnderLine) {
        this.privacyTextWithUnderLine = privacyTextWithUnderLine;
        return this;
    }

    /**
     * Passing null restores the default of no Toast.
     */
    public UiConfigBuilder setPrivacyUncheckToast(Toast privacyUncheckToast) {
        this.privacyUncheckToast = privacyUncheckToast;
        return this;
    }

    public UiConfigBuilder setPrivacyPageTitle(String privacyPageTitle) {
        this.privacyPageTitle = privacyPageTitle;
        return this;
    }

    public UiConfigBuilder setCusPrivacyPageOneTitle(String cusPrivacyPageOneTitle) {
        this.cusPrivacyPageOneTitle = cusPrivacyPageOneTitle;
        return this;
    }

    public UiConfigBuilder setCusPrivacyPageTwoTitle(String cusPrivacyPageTwoTitle) {
        this.cusPrivacyPageTwoTitle = cusPrivacyPageTwoTitle;
        return this;
    }

    public UiConfigBuilder setCusPrivacyPageThreeTitle(String cusPrivacyPageThreeTitle) {
        this.cusPrivacyPageThreeTitle = cusPrivacyPageThreeTitle;
        return this;
    }

    public UiConfigBuilder setPrivacyPageCloseImgDrawable(Drawable privacyPageCloseImgDrawable) {
        this.privacyPageCloseImgDrawable = privacyPageCloseImgDrawable;
        return this;
    }

    /**
     * Passing null replaces the CENTER_INSIDE default with null, since no check is made.
     */
    public UiConfigBuilder setNavCloseImgDrawableScaleType(ImageView.ScaleType navCloseImgDrawableScaleType) {
        this.navCloseImgDrawableScaleType = navCloseImgDrawableScaleType;
        return this;
    }

    public UiConfigBuilder setCheckboxLeftMargin(int checkboxLeftMargin) {
        this.checkboxLeftMargin = checkboxLeftMargin;
        return this;
    }

    public UiConfigBuilder setCheckboxRightMargin(int checkboxRightMargin) {
        this.checkboxRightMargin = checkboxRightMargin;
        return this;
    }

    public UiConfigBuilder setCheckboxTopMargin(int checkboxTopMargin) {
        this.checkboxTopMargin = checkboxTopMargin;
        return this;
    }

    public UiConfigBuilder setCheckboxBottomMargin(int checkboxBottomMargin) {
        this.checkboxBottomMargin = checkboxBottomMargin;
        return this;
    }

    public UiConfigBuilder setPrivacyPageCloseImgDrawableHidden(boolean privacyPageCloseImgDrawableHidden) {
        this.privacyPageCloseImgDrawableHidden = privacyPageCloseImgDrawableHidden;
        return this;
    }

    public UiConfigBuilder setPrivacyPageCloseImgDrawableWidth(int privacyPageCloseImgDrawableWidth) {
        this.privacyPageCloseImgDrawableWidth = privacyPageCloseImgDrawableWidth;
        return this;
    }

    public UiConfigBuilder setPrivacyPageCloseImgDrawableHeight(int privacyPageCloseImgDrawableHeight) {
        this.privacyPageCloseImgDrawableHeight = privacyPageCloseImgDrawableHeight;
        return this;
    }

    /**
     * Same as setNavCloseImgDrawableScaleType: the value, null included, is stored unchanged.
     */
    public UiConfigBuilder setPrivacyPageCloseImgDrawableScaleType(ImageView.ScaleType privacyPageCloseImgDrawableScaleType) {
        this.privacyPageCloseImgDrawableScaleType = privacyPageCloseImgDrawableScaleType;
        return this;
    }

    public UiConfigBuilder setPrivacyPageTitleTextSize(int privacyPageTitleTextSize) {
        this.privacyPageTitleTextSize = privacyPageTitleTextSize;
        return this;
    }

    public UiConfigBuilder setPrivacyPageTitleTextColor(int privacyPageTitleTextColor) {
        this.privacyPageTitleTextColor = privacyPageTitleTextColor;
        return this;
    }

    public UiConfigBuilder setPrivacyPageTitleTextBold(boolean privacyPageTitleTextBold) {
        this.privacyPageTitleTextBold = privacyPageTitleTextBold;
        return this;
    }

    public UiConfigBuilder setPrivacyPageTitleHidden(boolean privacyPageTitleHidden) {
        this.privacyPageTitleHidden = privacyPageTitleHidden;
        return this;
    }

    /**
     * Any float is stored, including zero or negative factors.
     */
    public UiConfigBuilder setCheckboxScaleX(float checkboxScaleX) {
        this.checkboxScaleX = checkboxScaleX;
        return this;
    }

    /**
     * Set separately from setCheckboxScaleX; keeping the aspect ratio requires calling both with
     * the same factor.
     */
    public UiConfigBuilder setCheckboxScaleY(float checkboxScaleY) {
        this.checkboxScaleY = checkboxScaleY;
        return this;
    }
}
