/*
 * Holds the look and behaviour settings of a login screen as one object that screen code reads
 * through getters. The settings cover the navigation bar, logo, phone number, switch-account link,
 * privacy text and checkbox, login button, slogan, dialog layout, activity animations and the
 * privacy page. Values enter only through the protected constructor, which copies every field out
 * of a UiConfigBuilder in one pass, and nothing afterwards writes a field. The builder must
 * therefore be fully set before the UiConfig is made. Primitive and String values are frozen at
 * that moment, while Drawable, SpannableString and Toast values stay the very objects the builder
 * holds.
 */
package com.veldevia.proxy.yjyz.entity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 配置类
 */
public class UiConfig {
    /**
     * Colours, text sizes, widths, heights, margins and animation resources for each element, all
     * kept as plain ints. The class attaches no unit or range to them and returns each one
     * unchanged, so a 0 or a negative number here is simply what the builder held.
     */
    private int navColor, navTextColor, phoneColor, phoneSize, switchAccColor, switchAccTextSize, privacyColor, cusPrivacyColorOne,
            cusPrivacyColorTwo, loginBtnTextSize, loginBtnWidth, loginBtnHeight, loginBtnTextColor, loginBtnLeftMargin, loginBtnTopMargin,
            logoWidth, logoHeight, logoLeftMargin, logoTopMargin, switchAccLeftMargin, switchAccTopMargin, privacyLeftMargin, privacyRightMargin,
            privacyTopMargin, privacyBottomMargin, phoneLeftMargin, phoneTopMargin, privacyBaseTextColor, privacyTextSize, navTextSize,
            navReturnImgDrawableWidth, navReturnImgDrawableHeight, navReturnImgDrawableLeftMargin, navReturnImgDrawableRightMargin,
            activityStartInAnim, activityStartOutAnim, activityFinishInAnim, activityFinishOutAnim, phoneBottomMargin, switchAccBottomMargin,
            loginBtnBottomMargin, dialogLeftMargin, dialogTopMargin, dialogWidth, dialogHeight, logoBottomMargin,
            navReturnImgDrawableTopMargin, logoRightMargin;
    /**
     * Show/hide, bold, alignment and mode switches. Each is read through an is or has getter,
     * except checkboxDefaultState, whose getter is getCheckboxDefaultState.
     */
    private boolean checkboxDefaultState, navHidden, navTransparent, logoHidden, switchAccHidden, checkboxHidden,
            privacyHidden, loginBtnHidden, hasStartActivityAnim, hasFinishActivityAnim, statusBarTransparent, statusBarBlackMode,
            phoneHidden, navReturnImgDrawableHidden, privacyGravityLeft, dialogTheme, dialogAlignBottom, dialogBackgroundClickReturn,
            backgroundClickReturn, logoAlignParentRight, phoneAlignParentRight, switchAccAlignParentRight, privacyAlignParentRight,
            loginBtnAlignParentRight, sloganAlignParentRight, navTextBold, fullScreen, phoneBold, switchAccTextBold, privacyTextBold,
            loginBtnTextBold, sloganTextBold, privacyTextWithUnderLine, privacyPageCloseImgDrawableHidden, privacyPageTitleTextBold,
            privacyPageTitleHidden, sloganHidden;
    /**
     * Right margins, the slogan's margins and the slogan's size and colour. They are declared
     * apart from the main int block but are copied and returned in the same way.
     */
    private int switchAccRightMargin, loginBtnRightMargin, sloganRightMargin, phoneRightMargin,
            sloganTextSize, sloganLeftMargin, sloganTopMargin, sloganBottomMargin, sloganTextColor;
    /**
     * Texts for the screen and the privacy pages, including up to three custom privacy names with
     * matching URLs and page titles. The privacy wording exists both as these separate String
     * pieces (start, the And pieces, end) and as the single SpannableString privacyText. The class
     * never joins or compares the two, so the reader decides which to use.
     */
    private String navText, cusPrivacyNameOne, cusPrivacyNameTwo, loginBtnText,
            privacyTextStart, privacyTextAndThree, privacyPromptText, cusPrivacyUrlThree,
            privacyTextAndOne, privacyTextAndTwo, cusPrivacyNameThree, privacyTextEnd,
            cusPrivacyUrlOne, cusPrivacyUrlTwo, privacyCmccText, privacyCuccText,
            privacyCtccText, privacyPageTitle, cusPrivacyPageOneTitle, cusPrivacyPageTwoTitle, cusPrivacyPageThreeTitle,
            switchAccText;
    /**
     * Images for the screen, held by reference. A change made to one of these Drawable objects
     * after construction is seen both here and through the builder, because both point at the same
     * instance.
     */
    private Drawable navReturnImgDrawable, logoImgDrawable, checkboxImgDrawable,
            loginBtnImgDrawable, backgroundImgDrawable, dialogBackground, privacyPageCloseImgDrawable;
    /**
     * Scale types for two close images. ImageView.ScaleType is an enum, so sharing these values
     * with the builder carries no mutable state.
     */
    private ImageView.ScaleType navCloseImgDrawableScaleType, privacyPageCloseImgDrawableScaleType;
    /**
     * Ready-made privacy text with its spans. The same SpannableString object as the builder's is
     * kept, so spans added to it later through the builder's reference also appear here.
     */
    private SpannableString privacyText;
    /**
     * Flags carried next to cusPrivacyColorOne, Two and Three. A colour int has no spare value to
     * mean "none", because every int is a legal ARGB colour, so a reader can test the flag instead
     * of the colour value.
     */
    private boolean cusPrivacyColorOneSeted, cusPrivacyColorTwoSeted, cusPrivacyColorThreeSeted;
    /**
     * Kind of privacy prompt, stored as a raw int. Its allowed values are not defined in this
     * class and are not checked here.
     */
    private int privacyPromptType;
    private int cusPrivacyColorThree;
    /**
     * A Toast built by the caller and kept by reference. This class only stores and returns it and
     * never shows it.
     */
    private Toast privacyUncheckToast;
    /**
     * Checkbox margins, the privacy page close image's size, and the privacy page title's size and
     * colour.
     */
    private int checkboxLeftMargin, checkboxRightMargin, checkboxTopMargin,
            checkboxBottomMargin, privacyPageCloseImgDrawableWidth, privacyPageCloseImgDrawableHeight, privacyPageTitleTextSize, privacyPageTitleTextColor;
    /**
     * Checkbox scale factors, the only float fields, so fractional factors such as 0.8f pass
     * through without rounding.
     */
    private float checkboxScaleX, checkboxScaleY;

    /**
     * Reads each builder field once into the matching field and runs no checks, so null Strings or
     * Drawables, zero sizes and negative margins all pass through. For example, a builder
     * logoWidth of 120 makes getLogoWidth return 120, even if the builder is later changed to 200,
     * since ints are copied by value. Because the constructor is protected, only this package or a
     * subclass can call it.
     */
    protected UiConfig(UiConfigBuilder uiConfigBuilder) {
        this.navColor = uiConfigBuilder.navColor;
        this.navTextColor = uiConfigBuilder.navTextColor;
        this.phoneColor = uiConfigBuilder.phoneColor;
        this.phoneSize = uiConfigBuilder.phoneSize;
        this.switchAccColor = uiConfigBuilder.switchAccColor;
        this.switchAccHidden = uiConfigBuilder.switchAccHidden;
        this.checkboxDefaultState = uiConfigBuilder.checkboxDefaultState;
        this.privacyColor = uiConfigBuilder.privacyColor;
        this.cusPrivacyNameOne = uiConfigBuilder.cusPrivacyNameOne;
        this.cusPrivacyUrlOne = uiConfigBuilder.cusPrivacyUrlOne;
        this.cusPrivacyNameTwo = uiConfigBuilder.cusPrivacyNameTwo;
        this.cusPrivacyUrlTwo = uiConfigBuilder.cusPrivacyUrlTwo;
        this.loginBtnText = uiConfigBuilder.loginBtnText;
        this.loginBtnTextColor = uiConfigBuilder.loginBtnTextColor;
        this.navHidden = uiConfigBuilder.navHidden;
        this.navTransparent = uiConfigBuilder.navTransparent;
        this.navReturnImgDrawableHidden = uiConfigBuilder.navReturnImgDrawableHidden;
        this.backgroundClickReturn = uiConfigBuilder.backgroundClickReturn;
        this.logoWidth = uiConfigBuilder.logoWidth;
        this.logoHeight = uiConfigBuilder.logoHeight;
        this.logoLeftMargin = uiConfigBuilder.logoLeftMargin;
        this.logoTopMargin = uiConfigBuilder.logoTopMargin;
        this.logoHidden = uiConfigBuilder.logoHidden;
        this.phoneLeftMargin = uiConfigBuilder.phoneLeftMargin;
        this.phoneTopMargin = uiConfigBuilder.phoneTopMargin;
        this.switchAccTextSize = uiConfigBuilder.switchAccTextSize;
        this.switchAccLeftMargin = uiConfigBuilder.switchAccLeftMargin;
        this.switchAccTopMargin = uiConfigBuilder.switchAccTopMargin;
        this.switchAccText = uiConfigBuilder.switchAccText;
        this.checkboxHidden = uiConfigBuilder.checkboxHidden;
        this.privacyLeftMargin = uiConfigBuilder.privacyLeftMargin;
        this.privacyRightMargin = uiConfigBuilder.privacyRightMargin;
        this.privacyTopMargin = uiConfigBuilder.privacyTopMargin;
        this.privacyBottomMargin = uiConfigBuilder.privacyBottomMargin;
        this.cusPrivacyColorOne = uiConfigBuilder.cusPrivacyColorOne;
        this.cusPrivacyColorTwo = uiConfigBuilder.cusPrivacyColorTwo;
        this.loginBtnTextSize = uiConfigBuilder.loginBtnTextSize;
        this.loginBtnWidth = uiConfigBuilder.loginBtnWidth;
        this.loginBtnHeight = uiConfigBuilder.loginBtnHeight;
        this.loginBtnLeftMargin = uiConfigBuilder.loginBtnLeftMargin;
        this.loginBtnTopMargin = uiConfigBuilder.loginBtnTopMargin;
        this.sloganLeftMargin = uiConfigBuilder.sloganLeftMargin;
        this.sloganTopMargin = uiConfigBuilder.sloganTopMargin;
        this.sloganBottomMargin = uiConfigBuilder.sloganBottomMargin;
        this.sloganTextSize = uiConfigBuilder.sloganTextSize;
        this.sloganTextColor = uiConfigBuilder.sloganTextColor;
        this.sloganHidden = uiConfigBuilder.sloganHidden;
        this.privacyGravityLeft = uiConfigBuilder.privacyGravityLeft;
        this.privacyBaseTextColor = uiConfigBuilder.privacyBaseTextColor;
        this.privacyTextSize = uiConfigBuilder.privacyTextSize;
        this.hasStartActivityAnim = uiConfigBuilder.hasStartActivityAnim;
        this.hasFinishActivityAnim = uiConfigBuilder.hasFinishActivityAnim;
        this.activityStartInAnim = uiConfigBuilder.activityStartInAnim;
        this.activityStartOutAnim = uiConfigBuilder.activityStartOutAnim;
        this.activityFinishInAnim = uiConfigBuilder.activityFinishInAnim;
        this.activityFinishOutAnim = uiConfigBuilder.activityFinishOutAnim;
        this.statusBarTransparent = uiConfigBuilder.statusBarTransparent;
        this.statusBarBlackMode = uiConfigBuilder.statusBarBlackMode;
        this.phoneHidden = uiConfigBuilder.phoneHidden;
        this.privacyHidden = uiConfigBuilder.privacyHidden;
        this.loginBtnHidden = uiConfigBuilder.loginBtnHidden;
        this.navTextSize = uiConfigBuilder.navTextSize;
        this.navReturnImgDrawableWidth = uiConfigBuilder.navReturnImgDrawableWidth;
        this.navReturnImgDrawableHeight = uiConfigBuilder.navReturnImgDrawableHeight;
        this.navReturnImgDrawableLeftMargin = uiConfigBuilder.navReturnImgDrawableLeftMargin;
        this.navReturnImgDrawableRightMargin = uiConfigBuilder.navReturnImgDrawableRightMargin;
        this.navReturnImgDrawableTopMargin = uiConfigBuilder.navReturnImgDrawableTopMargin;
        this.privacyTextStart = uiConfigBuilder.privacyTextStart;
        this.privacyTextAndOne = uiConfigBuilder.privacyTextAndOne;
        this.privacyTextAndTwo = uiConfigBuilder.privacyTextAndTwo;
        this.privacyTextAndThree = uiConfigBuilder.privacyTextAndThree;
        this.privacyTextEnd = uiConfigBuilder.privacyTextEnd;
        this.privacyCmccText = uiConfigBuilder.privacyCmccText;
        this.privacyCuccText = uiConfigBuilder.privacyCuccText;
        this.privacyCtccText = uiConfigBuilder.privacyCtccText;
        this.dialogTheme = uiConfigBuilder.dialogTheme;
        this.dialogAlignBottom = uiConfigBuilder.dialogAlignBottom;
        this.dialogLeftMargin = uiConfigBuilder.dialogLeftMargin;
        this.dialogTopMargin = uiConfigBuilder.dialogTopMargin;
        this.dialogWidth = uiConfigBuilder.dialogWidth;
        this.dialogHeight = uiConfigBuilder.dialogHeight;
        this.dialogBackgroundClickReturn = uiConfigBuilder.dialogBackgroundClickReturn;
        this.logoBottomMargin = uiConfigBuilder.logoBottomMargin;
        this.phoneBottomMargin = uiConfigBuilder.phoneBottomMargin;
        this.switchAccBottomMargin = uiConfigBuilder.switchAccBottomMargin;
        this.loginBtnBottomMargin = uiConfigBuilder.loginBtnBottomMargin;
        this.logoRightMargin = uiConfigBuilder.logoRightMargin;
        this.logoAlignParentRight = uiConfigBuilder.logoAlignParentRight;
        this.phoneRightMargin = uiConfigBuilder.phoneRightMargin;
        this.phoneAlignParentRight = uiConfigBuilder.phoneAlignParentRight;
        this.switchAccRightMargin = uiConfigBuilder.switchAccRightMargin;
        this.switchAccAlignParentRight = uiConfigBuilder.switchAccAlignParentRight;
        this.privacyAlignParentRight = uiConfigBuilder.privacyAlignParentRight;
        this.loginBtnRightMargin = uiConfigBuilder.loginBtnRightMargin;
        this.loginBtnAlignParentRight = uiConfigBuilder.loginBtnAlignParentRight;
        this.sloganRightMargin = uiConfigBuilder.sloganRightMargin;
        this.sloganAlignParentRight = uiConfigBuilder.sloganAlignParentRight;
        this.navText = uiConfigBuilder.navText;
        this.cusPrivacyNameOne = uiConfigBuilder.cusPrivacyNameOne;
        this.cusPrivacyNameTwo = uiConfigBuilder.cusPrivacyNameTwo;
        this.loginBtnText = uiConfigBuilder.loginBtnText;
        // From here on, Drawables are assigned as references, not duplicated, so this object and
        // the builder share the same image instances.
        this.navReturnImgDrawable = uiConfigBuilder.navReturnImgDrawable;
        this.logoImgDrawable = uiConfigBuilder.logoImgDrawable;
        this.checkboxImgDrawable = uiConfigBuilder.checkboxImgDrawable;
        this.loginBtnImgDrawable = uiConfigBuilder.loginBtnImgDrawable;
        this.backgroundImgDrawable = uiConfigBuilder.backgroundImgDrawable;
        this.dialogBackground = uiConfigBuilder.dialogBackground;
        this.cusPrivacyColorOneSeted = uiConfigBuilder.cusPrivacyColorOneSeted;
        this.cusPrivacyColorTwoSeted = uiConfigBuilder.cusPrivacyColorTwoSeted;
        this.cusPrivacyColorThreeSeted = uiConfigBuilder.cusPrivacyColorThreeSeted;
        // The SpannableString is shared in the same way, not copied, so its spans stay tied to the
        // builder's object.
        this.privacyText = uiConfigBuilder.privacyText;
        this.privacyPromptText = uiConfigBuilder.privacyPromptText;
        this.privacyPromptType = uiConfigBuilder.privacyPromptType;
        this.cusPrivacyUrlThree = uiConfigBuilder.cusPrivacyUrlThree;
        this.cusPrivacyColorThree = uiConfigBuilder.cusPrivacyColorThree;
        this.cusPrivacyNameThree = uiConfigBuilder.cusPrivacyNameThree;
        this.navTextBold = uiConfigBuilder.navTextBold;
        this.fullScreen = uiConfigBuilder.fullScreen;
        this.phoneBold = uiConfigBuilder.phoneBold;
        this.switchAccTextBold = uiConfigBuilder.switchAccTextBold;
        this.privacyTextBold = uiConfigBuilder.privacyTextBold;
        this.loginBtnTextBold = uiConfigBuilder.loginBtnTextBold;
        this.sloganTextBold = uiConfigBuilder.sloganTextBold;
        this.privacyTextWithUnderLine = uiConfigBuilder.privacyTextWithUnderLine;
        // Only the Toast reference is stored. Whoever built it keeps control over it, and calling
        // cancel or show on either reference affects the same Toast.
        this.privacyUncheckToast = uiConfigBuilder.privacyUncheckToast;
        this.privacyPageTitle = uiConfigBuilder.privacyPageTitle;
        this.cusPrivacyPageOneTitle = uiConfigBuilder.cusPrivacyPageOneTitle;
        this.cusPrivacyPageTwoTitle = uiConfigBuilder.cusPrivacyPageTwoTitle;
        this.cusPrivacyPageThreeTitle = uiConfigBuilder.cusPrivacyPageThreeTitle;
        this.privacyPageCloseImgDrawable = uiConfigBuilder.privacyPageCloseImgDrawable;
        // Both ScaleType fields are enum constants, so copying the reference is equivalent to
        // copying the value.
        this.navCloseImgDrawableScaleType = uiConfigBuilder.navCloseImgDrawableScaleType;
        this.checkboxLeftMargin = uiConfigBuilder.checkboxLeftMargin;
        this.checkboxRightMargin = uiConfigBuilder.checkboxRightMargin;
        this.checkboxTopMargin = uiConfigBuilder.checkboxTopMargin;
        this.checkboxBottomMargin = uiConfigBuilder.checkboxBottomMargin;
        this.privacyPageCloseImgDrawableHidden = uiConfigBuilder.privacyPageCloseImgDrawableHidden;
        this.privacyPageCloseImgDrawableWidth = uiConfigBuilder.privacyPageCloseImgDrawableWidth;
        this.privacyPageCloseImgDrawableHeight = uiConfigBuilder.privacyPageCloseImgDrawableHeight;
        this.privacyPageCloseImgDrawableScaleType = uiConfigBuilder.privacyPageCloseImgDrawableScaleType;
        this.privacyPageTitleTextSize = uiConfigBuilder.privacyPageTitleTextSize;
        this.privacyPageTitleTextColor = uiConfigBuilder.privacyPageTitleTextColor;
        this.privacyPageTitleTextBold = uiConfigBuilder.privacyPageTitleTextBold;
        this.privacyPageTitleHidden = uiConfigBuilder.privacyPageTitleHidden;
        // The two scale factors are copied separately. A builder that sets only X still passes its
        // Y value through, whatever that is.
        this.checkboxScaleX = uiConfigBuilder.checkboxScaleX;
        // A new field needs an assignment line in this list and a getter below. A field left out
        // keeps Java's default of 0, false or null, whatever the builder holds.
        this.checkboxScaleY = uiConfigBuilder.checkboxScaleY;
    }

    /**
     * Every getter returns its stored field directly, with no defaulting, copying or conversion. A
     * colour held as 0xFF336699 at construction comes back as 0xFF336699 on every call.
     */
    public int getNavColor() {
        return navColor;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    /**
     * Returns the same Drawable instance on every call. Changing its bounds, tint or alpha
     * therefore changes it for every later caller and for the builder.
     */
    public Drawable getNavReturnImgDrawable() {
        return navReturnImgDrawable;
    }

    public Drawable getLogoImgDrawable() {
        return logoImgDrawable;
    }

    public Drawable getCheckboxImgDrawable() {
        return checkboxImgDrawable;
    }

    public int getPhoneColor() {
        return phoneColor;
    }

    public int getPhoneSize() {
        return phoneSize;
    }

    public int getSwitchAccColor() {
        return switchAccColor;
    }

    /**
     * Stored separately from the switch link's text, size and margins, so a true value here does
     * not clear those other values.
     */
    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    public int getSwitchAccLeftMargin() {
        return switchAccLeftMargin;
    }

    public int getSwitchAccTopMargin() {
        return switchAccTopMargin;
    }

    public int getSwitchAccTextSize() {
        return switchAccTextSize;
    }

    /**
     * Returns switchAccText, the same field that getSwitchAccTextString returns, so the two
     * getters can never give different results.
     */
    public String getSwitchAccText() {
        return switchAccText;
    }

    /**
     * Named with get rather than is, unlike the other boolean getters. Code searching for an
     * is-prefixed name will not find it.
     */
    public boolean getCheckboxDefaultState() {
        return checkboxDefaultState;
    }

    public int getPrivacyColor() {
        return privacyColor;
    }

    /**
     * The URL comes back exactly as the builder held it, null included. No format check is made
     * here.
     */
    public String getCusPrivacyUrlOne() {
        return cusPrivacyUrlOne;
    }

    public String getCusPrivacyUrlTwo() {
        return cusPrivacyUrlTwo;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public boolean isNavTransparent() {
        return navTransparent;
    }

    public boolean isNavReturnImgDrawableHidden() {
        return navReturnImgDrawableHidden;
    }

    public boolean isBackgroundClickReturn() {
        return backgroundClickReturn;
    }

    /**
     * Width and height are returned as stored, with no check that they are positive.
     */
    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoLeftMargin() {
        return logoLeftMargin;
    }

    public int getLogoTopMargin() {
        return logoTopMargin;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getPhoneLeftMargin() {
        return phoneLeftMargin;
    }

    public int getPhoneTopMargin() {
        return phoneTopMargin;
    }

    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public int getPrivacyLeftMargin() {
        return privacyLeftMargin;
    }

    public int getPrivacyRightMargin() {
        return privacyRightMargin;
    }

    public int getPrivacyTopMargin() {
        return privacyTopMargin;
    }

    public int getPrivacyBottomMargin() {
        return privacyBottomMargin;
    }

    public int getCusPrivacyColorOne() {
        return cusPrivacyColorOne;
    }

    public int getCusPrivacyColorTwo() {
        return cusPrivacyColorTwo;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public int getLoginBtnWidth() {
        return loginBtnWidth;
    }

    public int getLoginBtnHeight() {
        return loginBtnHeight;
    }

    public int getLoginBtnLeftMargin() {
        return loginBtnLeftMargin;
    }

    public int getLoginBtnTopMargin() {
        return loginBtnTopMargin;
    }

    public int getSloganLeftMargin() {
        return sloganLeftMargin;
    }

    public int getSloganTopMargin() {
        return sloganTopMargin;
    }

    public int getSloganBottomMargin() {
        return sloganBottomMargin;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public boolean isSloganHidden() {
        return sloganHidden;
    }

    public boolean isPrivacyGravityLeft() {
        return privacyGravityLeft;
    }

    public int getPrivacyBaseTextColor() {
        return privacyBaseTextColor;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    /**
     * Returns only the flag. The four animation ints below are stored independently, so a true
     * flag can sit beside zero resource values.
     */
    public boolean hasStartActivityAnim() {
        return hasStartActivityAnim;
    }

    public boolean hasFinishActivityAnim() {
        return hasFinishActivityAnim;
    }

    /**
     * The start pair holds entering and leaving animations for opening the screen. The finish pair
     * below does the same for closing it.
     */
    public int getActivityStartInAnim() {
        return activityStartInAnim;
    }

    public int getActivityStartOutAnim() {
        return activityStartOutAnim;
    }

    public int getActivityFinishInAnim() {
        return activityFinishInAnim;
    }

    public int getActivityFinishOutAnim() {
        return activityFinishOutAnim;
    }

    public boolean isStatusBarTransparent() {
        return statusBarTransparent;
    }

    public boolean isStatusBarBlackMode() {
        return statusBarBlackMode;
    }

    public boolean isPhoneHidden() {
        return phoneHidden;
    }

    public boolean isPrivacyHidden() {
        return privacyHidden;
    }

    public boolean isLoginBtnHidden() {
        return loginBtnHidden;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getNavReturnImgDrawableWidth() {
        return navReturnImgDrawableWidth;
    }

    public int getNavReturnImgDrawableHeight() {
        return navReturnImgDrawableHeight;
    }

    public int getNavReturnImgDrawableLeftMargin() {
        return navReturnImgDrawableLeftMargin;
    }

    public int getNavReturnImgDrawableRightMargin() {
        return navReturnImgDrawableRightMargin;
    }

    public int getNavReturnImgDrawableTopMargin() {
        return navReturnImgDrawableTopMargin;
    }

    /**
     * One of the String pieces of the privacy wording. It is returned as is, and this class never
     * combines it with the other pieces.
     */
    public String getPrivacyTextStart() {
        return privacyTextStart;
    }

    public String getPrivacyTextAndOne() {
        return privacyTextAndOne;
    }

    public String getPrivacyTextAndTwo() {
        return privacyTextAndTwo;
    }

    public String getPrivacyTextEnd() {
        return privacyTextEnd;
    }

    /**
     * The dialog switch and the dialog size and margins below are stored independently. Setting
     * this to false leaves those numbers in place.
     */
    public boolean isDialogTheme() {
        return dialogTheme;
    }

    public boolean isDialogAlignBottom() {
        return dialogAlignBottom;
    }

    public int getDialogLeftMargin() {
        return dialogLeftMargin;
    }

    public int getDialogTopMargin() {
        return dialogTopMargin;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getLogoBottomMargin() {
        return logoBottomMargin;
    }

    public int getPhoneBottomMargin() {
        return phoneBottomMargin;
    }

    public int getSwitchAccBottomMargin() {
        return switchAccBottomMargin;
    }

    public int getLoginBtnBottomMargin() {
        return loginBtnBottomMargin;
    }

    /**
     * Returns the dialogBackground field. The getter name differs from the field name, so a search
     * for one will not find the other.
     */
    public Drawable getDialogMaskBackground() {
        return dialogBackground;
    }

    public boolean isDialogBackgroundClickReturn() {
        return dialogBackgroundClickReturn;
    }

    /**
     * Each element's right margin and its align-to-parent-right flag are separate fields. The
     * class does not let one override the other.
     */
    public int getLogoRightMargin() {
        return logoRightMargin;
    }

    public boolean isLogoAlignParentRight() {
        return logoAlignParentRight;
    }

    public int getPhoneRightMargin() {
        return phoneRightMargin;
    }

    public boolean isPhoneAlignParentRight() {
        return phoneAlignParentRight;
    }

    public int getSwitchAccRightMargin() {
        return switchAccRightMargin;
    }

    public boolean isSwitchAccAlignParentRight() {
        return switchAccAlignParentRight;
    }

    public boolean isPrivacyAlignParentRight() {
        return privacyAlignParentRight;
    }

    public int getLoginBtnRightMargin() {
        return loginBtnRightMargin;
    }

    public boolean isLoginBtnAlignParentRight() {
        return loginBtnAlignParentRight;
    }

    public int getSloganRightMargin() {
        return sloganRightMargin;
    }

    public boolean isSloganAlignParentRight() {
        return sloganAlignParentRight;
    }

    /**
     * Three separate texts. The class does not choose among them; the caller picks one.
     */
    public String getPrivacyCmccText() {
        return privacyCmccText;
    }

    public String getPrivacyCuccText() {
        return privacyCuccText;
    }

    public String getPrivacyCtccText() {
        return privacyCtccText;
    }

    public String getNavText() {
        return navText;
    }

    public String getSwitchAccTextString() {
        return switchAccText;
    }

    public String getCusPrivacyNameOne() {
        return cusPrivacyNameOne;
    }

    public String getCusPrivacyNameTwo() {
        return cusPrivacyNameTwo;
    }

    /**
     * Returns the stored flag only. The colour itself comes from getCusPrivacyColorOne, whose int
     * is meaningful whatever this flag says.
     */
    public boolean isCusPrivacyColorOneSeted() {
        return cusPrivacyColorOneSeted;
    }

    public boolean isCusPrivacyColorTwoSeted() {
        return cusPrivacyColorTwoSeted;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public Drawable getLoginBtnImgDrawable() {
        return loginBtnImgDrawable;
    }

    public Drawable getBackgroundImgDrawable() {
        return backgroundImgDrawable;
    }

    /**
     * Returns the shared SpannableString object, not a copy. Spans set on it by a caller remain on
     * it for later readers.
     */
    public SpannableString getPrivacyText() {
        return privacyText;
    }

    public String getPrivacyPromptText() {
        return privacyPromptText;
    }

    /**
     * Raw int with no mapping in this class. Comparing it against constants defined elsewhere is
     * up to the caller.
     */
    public int getPrivacyPromptType() {
        return privacyPromptType;
    }

    public String getPrivacyTextAndThree() {
        return privacyTextAndThree;
    }

    public String getCusPrivacyUrlThree() {
        return cusPrivacyUrlThree;
    }

    public int getCusPrivacyColorThree() {
        return cusPrivacyColorThree;
    }

    public String getCusPrivacyNameThree() {
        return cusPrivacyNameThree;
    }

    public boolean isNavTextBold() {
        return navTextBold;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPhoneBold() {
        return phoneBold;
    }

    public boolean isSwitchAccTextBold() {
        return switchAccTextBold;
    }

    public boolean isPrivacyTextBold() {
        return privacyTextBold;
    }

    public boolean isLoginBtnTextBold() {
        return loginBtnTextBold;
    }

    public boolean isSloganTextBold() {
        return sloganTextBold;
    }

    public boolean isPrivacyTextWithUnderLine() {
        return privacyTextWithUnderLine;
    }

    /**
     * Returns the caller-built Toast, or null if the builder held none. This class never creates
     * one.
     */
    public Toast getPrivacyUncheckToast() {
        return privacyUncheckToast;
    }

    public String getPrivacyPageTitle() {
        return privacyPageTitle;
    }

    /**
     * Titles are paired with names and URLs only by the One, Two and Three suffix. Nothing here
     * checks that a title has a matching URL.
     */
    public String getCusPrivacyPageOneTitle() {
        return cusPrivacyPageOneTitle;
    }

    public String getCusPrivacyPageTwoTitle() {
        return cusPrivacyPageTwoTitle;
    }

    public String getCusPrivacyPageThreeTitle() {
        return cusPrivacyPageThreeTitle;
    }

    public Drawable getPrivacyPageCloseImgDrawable() {
        return privacyPageCloseImgDrawable;
    }

    /**
     * Returns an enum constant or null, as the builder held it. Nothing here falls back to a
     * default ScaleType.
     */
    public ImageView.ScaleType getNavCloseImgDrawableScaleType() {
        return navCloseImgDrawableScaleType;
    }

    /**
     * The four checkbox margins are stored separately. A negative value passes through just like a
     * positive one.
     */
    public int getCheckboxLeftMargin() {
        return checkboxLeftMargin;
    }

    public int getCheckboxRightMargin() {
        return checkboxRightMargin;
    }

    public int getCheckboxTopMargin() {
        return checkboxTopMargin;
    }

    public int getCheckboxBottomMargin() {
        return checkboxBottomMargin;
    }

    /**
     * The hidden flag and the close image's width, height and scale type are kept separately.
     * Hiding the image does not zero its size.
     */
    public boolean isPrivacyPageCloseImgDrawableHidden() {
        return privacyPageCloseImgDrawableHidden;
    }

    public int getPrivacyPageCloseImgDrawableWidth() {
        return privacyPageCloseImgDrawableWidth;
    }

    public int getPrivacyPageCloseImgDrawableHeight() {
        return privacyPageCloseImgDrawableHeight;
    }

    public ImageView.ScaleType getPrivacyPageCloseImgDrawableScaleType() {
        return privacyPageCloseImgDrawableScaleType;
    }

    /**
     * Title size, colour, bold flag and hidden flag are all stored separately. A hidden title
     * still reports its size and colour.
     */
    public int getPrivacyPageTitleTextSize() {
        return privacyPageTitleTextSize;
    }

    public int getPrivacyPageTitleTextColor() {
        return privacyPageTitleTextColor;
    }

    public boolean isPrivacyPageTitleTextBold() {
        return privacyPageTitleTextBold;
    }

    public boolean isPrivacyPageTitleHidden() {
        return privacyPageTitleHidden;
    }

    /**
     * Returns the float as stored. A factor of 1.0f leaves the size unchanged when applied as a
     * View scale, and 0.5f halves it.
     */
    public float getCheckboxScaleX() {
        return checkboxScaleX;
    }

    public float getCheckboxScaleY() {
        return checkboxScaleY;
    }
}
