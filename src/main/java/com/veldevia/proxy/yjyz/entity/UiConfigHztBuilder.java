/*
 * Holds a large set of mutable display options (colors, text, sizes, margins, visibility flags,
 * drawables, animation ids and a dialog mode) for screen parts such as a navigation bar, logo,
 * phone line, account-switch text, checkbox, privacy text, login button, slogan and a privacy
 * page. Callers chain setters, each writing one field (or a field plus a flag) and returning the
 * same builder, then call build(), which hands this builder to a new UiConfigHzt. The fields are
 * the only shared state. Two string fields read Android resources when the builder is constructed,
 * so AppContextHolder must already supply a context at that moment.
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
 * Every setter returns this, so calls chain, and a later call for the same option overwrites an
 * earlier one. No setter checks or clamps its argument. Null drawables, strings, spans and toasts,
 * and negative or zero numbers, are stored exactly as passed. Fields are protected, so classes in
 * this package and subclasses can read them directly.
 */
public class UiConfigHztBuilder {

    /**
     * Color fields are packed ARGB ints as used by android.graphics.Color. Color.WHITE is opaque
     * white.
     */
    protected int navColor = Color.WHITE;
    /**
     * One of the few boolean options that start as true. Callers get the transparent setting
     * unless they call setNavTransparent(false).
     */
    protected boolean navTransparent = true;

    protected boolean navHidden = false;
    protected String navText = "";
    /**
     * The leading 0xff byte is full alpha, so this default is opaque. A caller passing a value
     * without that byte, such as 0x330f33, stores alpha zero, which is a fully transparent color.
     */
    protected int navTextColor = 0xff330f33;
    /**
     * Sizes and margins in this class start at -1. Setters store -1 like any other number, so
     * nothing in the builder tells an explicit -1 apart from a setter that was never called.
     */
    protected int navTextSize = -1;

    /**
     * Starts null. setNavReturnImgDrawable(null) leaves it in the same state. Visibility is a
     * separate flag, navReturnImgDrawableHidden, which is not tied to whether a drawable is set.
     */
    protected Drawable navReturnImgDrawable = null;
    protected boolean navReturnImgDrawableHidden = false;
    protected int navReturnImgDrawableWidth = -1;
    protected int navReturnImgDrawableHeight = -1;
    protected int navReturnImgDrawableLeftMargin = -1;
    protected int navReturnImgDrawableRightMargin = -1;
    protected int navReturnImgDrawableTopMargin = -1;




    ///////////////////
    //logo
    protected Drawable logoImgDrawable = null;
    protected int logoWidth = -1;
    protected int logoHeight = -1;
    protected int logoLeftMargin = -1;
    protected int logoTopMargin = -1;
    protected boolean logoHidden = false;
    protected int logoBottomMargin = -1;
    protected int logoRightMargin = -1;
    /**
     * Each of logo, phone, switch text, login button, privacy text and slogan has an align-right
     * flag next to a right-margin field. They are independent fields, and setting one never
     * changes the other.
     */
    protected boolean logoAlignParentRight = false;


    ///////////////////
    //手机
    protected int phoneColor = 0xff330f33;
    protected int phoneSize = -1;
    protected int phoneLeftMargin = -1;
    protected int phoneTopMargin = -1;
    protected boolean phoneHidden = false;
    protected int phoneBottomMargin = -1;
    protected int phoneRightMargin = -1;
    protected boolean phoneAlignParentRight = false;

    /**
     * Shares the value 0xff268eec with privacyColor and the three custom privacy colors. A caller
     * changing one of these does not change the others.
     */
    protected int switchAccColor = 0xff268eec;
    protected boolean switchAccHidden = false;
    protected int switchAccTextSize = -1;
    protected int switchAccLeftMargin = -1;
    protected int switchAccTopMargin = -1;
    /**
     * Read at construction time by looking up a string resource by name through ResourceIdFinder.
     * Creating a builder therefore needs AppContextHolder.getContext() to return a usable context,
     * or the field initializer throws before any setter runs. setSwitchAccText replaces this value
     * afterwards.
     */
    protected String switchAccText = AppContextHolder.getContext().getResources().getString(ResourceIdFinder.getResourceId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_other_login"));
    protected int switchAccBottomMargin = -1;
    protected int switchAccRightMargin = -1;
    protected boolean switchAccAlignParentRight = false;






    ///////////////////
    //隐私条款
    protected Drawable checkboxImgDrawable =  null;
    /**
     * Starts unchecked. Only setCheckboxDefaultState changes it.
     */
    protected boolean checkboxDefaultState = false;
    protected boolean checkboxHidden = false;

    protected int privacyColor = 0xff268eec;
    /**
     * The first and second custom privacy entries each have a name, a URL, a color with its own
     * set-flag, and a page title. All start empty or at the shared default color.
     */
    protected String cusPrivacyNameOne = "";
    protected String cusPrivacyUrlOne = "";
    protected String cusPrivacyNameTwo = "";
    protected String cusPrivacyUrlTwo = "";


    ///////////////////
    //登录按钮
    protected Drawable loginBtnImgDrawable = null;
    /**
     * Loaded from a named string resource when the builder is constructed, with the same context
     * requirement as switchAccText. setLoginBtnText overwrites it, including with null.
     */
    protected String loginBtnText = AppContextHolder.getContext().getResources().getString(ResourceIdFinder.getResourceId(AppContextHolder.getContext(), "string", "yjyz_page_one_key_login_login"));
    protected int loginBtnTextColor = Color.WHITE;
    protected int loginBtnTextSize = -1;
    protected int loginBtnWidth = -1;
    /**
     * The only size or margin field that starts non-negative. To get the -1 that every other size
     * uses, the caller must pass -1 to setLoginBtnHeight.
     */
    protected int loginBtnHeight = 45;

    protected int loginBtnLeftMargin = -1;
    protected int loginBtnTopMargin = -1;
    protected boolean loginBtnHidden = false;
    protected int loginBtnBottomMargin = -1;
    protected int loginBtnRightMargin = -1;
    protected boolean loginBtnAlignParentRight = false;



    ///////////////////
    //隐私条款
    protected int privacyLeftMargin = -1;
    protected int privacyRightMargin = -1;
    protected int privacyTopMargin = -1;
    protected int privacyBottomMargin = -1;
    /**
     * The "Seted" flags are set only in the matching color setters and never cleared. A reader can
     * tell "caller chose a color" from "default color" even when the values match. For example,
     * setCusPrivacyColorOne(0xff268eec) leaves cusPrivacyColorOne numerically unchanged but turns
     * this flag true.
     */
    protected boolean cusPrivacyColorOneSeted = false;
    protected int cusPrivacyColorOne = 0xff268eec;
    protected boolean cusPrivacyColorTwoSeted = false;
    protected int cusPrivacyColorTwo = 0xff268eec;
    /**
     * Three separate strings, each with its own setter. All start empty and the builder never
     * combines or picks among them.
     */
    protected String privacyCmccText = "";
    protected String privacyCuccText = "";
    protected String privacyCtccText = "";
    /**
     * These text pieces are stored as separate strings. The builder never joins them with the
     * custom privacy names or with privacyText.
     */
    protected String privacyTextStart = "";
    protected String privacyTextAndOne = "";
    protected String privacyTextAndTwo = "";
    protected String privacyTextAndThree = "";
    protected String privacyTextEnd = "";
    protected int privacyBaseTextColor = 0xff330f33;
    protected int privacyTextSize = -1;
    /**
     * Starts true, unlike most flags. setPrivacyGravityLeft(false) is the only way to turn it off.
     */
    protected boolean privacyGravityLeft = true;
    protected boolean privacyAlignParentRight = false;

    /**
     * Third custom privacy entry. Same pattern as the first two: the color setter also raises
     * cusPrivacyColorThreeSeted, and name, URL and page title are plain strings.
     */
    protected boolean cusPrivacyColorThreeSeted = false;
    protected int cusPrivacyColorThree = 0xff268eec;
    protected String cusPrivacyNameThree = "";
    protected String cusPrivacyUrlThree = "";
    /**
     * Separate from checkboxHidden. Hiding one does not hide the other in the builder.
     */
    protected boolean privacyHidden = false;


    ///////////////////
    //背景
    protected Drawable backgroundImgDrawable = null;
    /**
     * Kept apart from dialogBackgroundClickReturn, which has its own setter. The two flags never
     * affect each other here.
     */
    protected boolean backgroundClickReturn = false;


    ///////////////////
    //slogan
    protected int sloganLeftMargin = -1;
    protected int sloganTopMargin = -1;
    protected int sloganBottomMargin = -1;
    protected int sloganTextSize = -1;
    /**
     * Opaque default. Unlike most text colors in this class it is not 0xff330f33.
     */
    protected int sloganTextColor = 0xff999999;
    protected boolean sloganHidden = false;
    protected int sloganRightMargin = -1;
    protected boolean sloganAlignParentRight = false;


    /**
     * The has-flags become true only when the matching two-argument setter runs, and nothing
     * resets them. The in/out id pairs below stay -1 until then, so the flag, not the ids, records
     * whether a setter was called.
     */
    protected boolean hasStartActivityAnim = false;
    protected boolean hasFinishActivityAnim = false;
    protected int activityStartInAnim = -1;
    protected int activityStartOutAnim = -1;
    protected int activityFinishInAnim = -1;
    protected int activityFinishOutAnim = -1;

    /**
     * Both status bar flags start false and are set independently.
     */
    protected boolean statusBarTransparent = false;
    protected boolean statusBarBlackMode = false;

    //弹框主题
    protected boolean dialogTheme = false;
    protected boolean dialogAlignBottom = false;
    protected int dialogLeftMargin = -1;
    protected int dialogTopMargin = -1;
    protected int dialogWidth = -1;
    protected int dialogHeight = -1;
    /**
     * Written by setDialogMaskBackground, whose name differs from this field's.
     */
    protected Drawable dialogBackground = null;
    protected boolean dialogBackgroundClickReturn = false;

    //自定义隐私协议
    protected SpannableString privacyText = null;

    //隐私协议未勾选toast文字
    protected String privacyPromptText = "";

    //隐私协议未勾选toast文字类型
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
     * Holds a reference to a caller-made Toast. The builder only stores it and never shows it.
     */
    protected Toast privacyUncheckToast = null;

    protected String privacyPageTitle = "";
    protected String cusPrivacyPageOneTitle = "";
    protected String cusPrivacyPageTwoTitle = "";
    protected String cusPrivacyPageThreeTitle = "";

    protected Drawable privacyPageCloseImgDrawable = null;
    /**
     * Both scale-type fields default to CENTER_INSIDE and have separate setters.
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
     * Float scale factors starting at 1. Setters accept any float, including 0 or negatives.
     */
    protected float checkboxScaleX = 1;
    protected float checkboxScaleY = 1;





    /**
     * Each call passes the builder's current state to a new UiConfigHzt. The builder is not reset,
     * so it can be changed and built again.
     */
    public UiConfigHzt build() {
        return new UiConfigHzt(this);
    }

    /**
     * The simple setters follow one shape: assign the argument to the same-named field and return
     * this for chaining.
     */
    public UiConfigHztBuilder setNavColor(int color) {
        this.navColor = color;
        return this;
    }

    public UiConfigHztBuilder setNavText(String text) {
        this.navText = text;
        return this;
    }

    public UiConfigHztBuilder setNavTextColor(int color) {
        this.navTextColor = color;
        return this;
    }


    /**
     * Stores the reference as given. A null argument returns the field to its starting state.
     */
    public UiConfigHztBuilder setNavReturnImgDrawable(Drawable drawable) {
        this.navReturnImgDrawable = drawable;
        return this;
    }

    public UiConfigHztBuilder setLogoImgDrawable(Drawable drawable) {
        this.logoImgDrawable = drawable;
        return this;
    }

    public UiConfigHztBuilder setPhoneColor(int color) {
        this.phoneColor = color;
        return this;
    }

    public UiConfigHztBuilder setPhoneSize(int size) {
        this.phoneSize = size;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccColor(int color) {
        this.switchAccColor = color;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccTextSize(int size) {
        this.switchAccTextSize = size;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccHidden(boolean isHidden) {
        this.switchAccHidden = isHidden;
        return this;
    }

    /**
     * Stored as given. Hiding, margins and scale for the checkbox are separate fields with their
     * own setters.
     */
    public UiConfigHztBuilder setCheckboxImgDrawable(Drawable drawable) {
        this.checkboxImgDrawable = drawable;
        return this;
    }

    public UiConfigHztBuilder setCheckboxDefaultState(boolean checkboxDefaultState) {
        this.checkboxDefaultState = checkboxDefaultState;
        return this;
    }



    public UiConfigHztBuilder setPrivacyColor(int color) {
        this.privacyColor = color;
        return this;
    }

    /**
     * No check pairs a name with a URL. Setting a name without setCusPrivacyUrlOne leaves the URL
     * as an empty string.
     */
    public UiConfigHztBuilder setCusPrivacyNameOne(String name) {
        this.cusPrivacyNameOne = name;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyUrlOne(String url) {
        this.cusPrivacyUrlOne = url;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyNameTwo(String name) {
        this.cusPrivacyNameTwo = name;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyUrlTwo(String url) {
        this.cusPrivacyUrlTwo = url;
        return this;
    }



    public UiConfigHztBuilder setLoginBtnImgDrawable(Drawable drawable) {
        this.loginBtnImgDrawable = drawable;
        return this;
    }

    /**
     * Replaces the resource-loaded default. Passing null stores null.
     */
    public UiConfigHztBuilder setLoginBtnText(String text) {
        this.loginBtnText = text;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnTextColor(int color) {
        this.loginBtnTextColor = color;
        return this;
    }



    public UiConfigHztBuilder setNavHidden(boolean navHidden) {
        this.navHidden = navHidden;
        return this;
    }

    public UiConfigHztBuilder setNavTransparent(boolean navTransparent) {
        this.navTransparent = navTransparent;
        return this;
    }

    /**
     * Only the hidden flag changes. Any drawable, size or margins already set stay in place.
     */
    public UiConfigHztBuilder setNavReturnImgDrawableHidden(boolean navReturnImgDrawableHidden) {
        this.navReturnImgDrawableHidden = navReturnImgDrawableHidden;
        return this;
    }

    /**
     * Null is accepted and is also the starting value.
     */
    public UiConfigHztBuilder setBackgroundImgDrawable(Drawable drawable) {
        this.backgroundImgDrawable = drawable;
        return this;
    }

    public UiConfigHztBuilder setBackgroundClickReturn(boolean backgroundClickReturn) {
        this.backgroundClickReturn = backgroundClickReturn;
        return this;
    }


    public UiConfigHztBuilder setLogoWidth(int width) {
        this.logoWidth = width;
        return this;
    }

    public UiConfigHztBuilder setLogoHeight(int height) {
        this.logoHeight = height;
        return this;
    }

    public UiConfigHztBuilder setLogoLeftMargin(int leftMargin) {
        this.logoLeftMargin = leftMargin;
        return this;
    }

    public UiConfigHztBuilder setLogoTopMargin(int topMargin) {
        this.logoTopMargin = topMargin;
        return this;
    }

    public UiConfigHztBuilder setLogoHidden(boolean logoHidden) {
        this.logoHidden = logoHidden;
        return this;
    }



    public UiConfigHztBuilder setPhoneLeftMargin(int lefrMargin) {
        this.phoneLeftMargin = lefrMargin;
        return this;
    }

    public UiConfigHztBuilder setPhoneTopMargin(int topMargin) {
        this.phoneTopMargin = topMargin;
        return this;
    }

    public UiConfigHztBuilder setCheckboxHidden(boolean checkboxHidden) {
        this.checkboxHidden = checkboxHidden;
        return this;
    }


    /**
     * The four privacy margins have separate setters and all start at -1. A caller may set only
     * some of them.
     */
    public UiConfigHztBuilder setPrivacyLeftMargin(int margin) {
        this.privacyLeftMargin = margin;
        return this;
    }

    public UiConfigHztBuilder setPrivacyRightMargin(int margin) {
        this.privacyRightMargin = margin;
        return this;
    }

    public UiConfigHztBuilder setPrivacyTopMargin(int margin) {
        this.privacyTopMargin = margin;
        return this;
    }

    public UiConfigHztBuilder setPrivacyBottomMargin(int margin) {
        this.privacyBottomMargin = margin;
        return this;
    }

    /**
     * Raises cusPrivacyColorOneSeted before storing the color. The flag stays true even if a later
     * call passes the default value again.
     */
    public UiConfigHztBuilder setCusPrivacyColorOne(int color) {
        this.cusPrivacyColorOneSeted = true;
        this.cusPrivacyColorOne = color;
        return this;
    }

    /**
     * Same flag-then-value pattern as setCusPrivacyColorOne, for the second entry.
     */
    public UiConfigHztBuilder setCusPrivacyColorTwo(int color) {
        this.cusPrivacyColorTwoSeted = true;
        this.cusPrivacyColorTwo = color;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnTextSize(int size) {
        this.loginBtnTextSize = size;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnWidth(int width) {
        this.loginBtnWidth = width;
        return this;
    }

    /**
     * Overrides the default of 45. Any int, including 0 or negatives, is stored.
     */
    public UiConfigHztBuilder setLoginBtnHeight(int height) {
        this.loginBtnHeight = height;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnLeftMargin(int lefrMargin) {
        this.loginBtnLeftMargin = lefrMargin;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnTopMargin(int topMargin) {
        this.loginBtnTopMargin = topMargin;
        return this;
    }

    public UiConfigHztBuilder setSloganLeftMargin(int leftMargin) {
        this.sloganLeftMargin = leftMargin;
        return this;
    }

    public UiConfigHztBuilder setSloganTopMargin(int topMargin) {
        this.sloganTopMargin = topMargin;
        return this;
    }
    public UiConfigHztBuilder setSloganBottomMargin(int bottomMargin) {
        this.sloganBottomMargin = bottomMargin;
        return this;
    }


    public UiConfigHztBuilder setSloganTextSize(int textSize) {
        this.sloganTextSize = textSize;
        return this;
    }

    public UiConfigHztBuilder setSloganTextColor(int textColor) {
        this.sloganTextColor = textColor;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccLeftMargin(int leftMargin) {
        this.switchAccLeftMargin = leftMargin;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccTopMargin(int topMargin) {
        this.switchAccTopMargin = topMargin;
        return this;
    }

    /**
     * Replaces the resource-loaded default, and null is stored as null.
     */
    public UiConfigHztBuilder setSwitchAccText(String switchAccText) {
        this.switchAccText = switchAccText;
        return this;
    }

    public UiConfigHztBuilder setPrivacyGravityLeft(boolean privacyGravityLeft) {
        this.privacyGravityLeft = privacyGravityLeft;
        return this;
    }

    public UiConfigHztBuilder setPrivacyBaseTextColor(int privacyBaseTextColor) {
        this.privacyBaseTextColor = privacyBaseTextColor;
        return this;
    }

    public UiConfigHztBuilder setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
        return this;
    }

    /**
     * Sets the flag and both ids together. setStartActivityAnim(-1, -1) still turns
     * hasStartActivityAnim true while leaving the ids at -1.
     */
    public UiConfigHztBuilder setStartActivityAnim(int inAnim, int outAnim) {
        this.hasStartActivityAnim = true;
        this.activityStartInAnim = inAnim;
        this.activityStartOutAnim = outAnim;
        return this;
    }

    /**
     * Same pattern as setStartActivityAnim, for the finish pair and hasFinishActivityAnim.
     */
    public UiConfigHztBuilder setFinishActivityAnim(int inAnim, int outAnim) {
        this.hasFinishActivityAnim = true;
        this.activityFinishInAnim = inAnim;
        this.activityFinishOutAnim = outAnim;
        return this;
    }

    public UiConfigHztBuilder setStatusBarTransparent(boolean statusBarTransparent) {
        this.statusBarTransparent = statusBarTransparent;
        return this;
    }

    public UiConfigHztBuilder setStatusBarBlackMode(boolean statusBarBlackMode) {
        this.statusBarBlackMode = statusBarBlackMode;
        return this;
    }

    public UiConfigHztBuilder setSloganHidden(boolean sloganHidden) {
        this.sloganHidden = sloganHidden;
        return this;
    }

    public UiConfigHztBuilder setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
        return this;
    }

    /**
     * Writes privacyHidden only. checkboxHidden keeps its own value.
     */
    public UiConfigHztBuilder setPrivacyHidden(boolean privacyHidden) {
        this.privacyHidden = privacyHidden;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnHidden(boolean loginBtnHidden) {
        this.loginBtnHidden = loginBtnHidden;
        return this;
    }

    public UiConfigHztBuilder setNavTextSize(int navTextSize) {
        this.navTextSize = navTextSize;
        return this;
    }

    public UiConfigHztBuilder setNavReturnImgDrawableWidth(int navReturnImgDrawableWidth) {
        this.navReturnImgDrawableWidth = navReturnImgDrawableWidth;
        return this;
    }

    public UiConfigHztBuilder setNavReturnImgDrawableHeight(int navReturnImgDrawableHeight) {
        this.navReturnImgDrawableHeight = navReturnImgDrawableHeight;
        return this;
    }

    public UiConfigHztBuilder setNavReturnImgDrawableLeftMargin(int navReturnImgDrawableLeftMargin) {
        this.navReturnImgDrawableLeftMargin = navReturnImgDrawableLeftMargin;
        return this;
    }

    public UiConfigHztBuilder setNavReturnImgDrawableRightMargin(int navReturnImgDrawableRightMargin) {
        this.navReturnImgDrawableRightMargin = navReturnImgDrawableRightMargin;
        return this;
    }

    public UiConfigHztBuilder setNavReturnImgDrawableTopMargin(int navReturnImgDrawableTopMargin) {
        this.navReturnImgDrawableTopMargin = navReturnImgDrawableTopMargin;
        return this;
    }

    /**
     * The three texts have parallel setters and no cross-checks. Each may be set, left empty, or
     * set to null independently.
     */
    public UiConfigHztBuilder setPrivacyCmccText(String privacyCmccText) {
        this.privacyCmccText = privacyCmccText;
        return this;
    }

    public UiConfigHztBuilder setPrivacyCuccText(String privacyCuccText) {
        this.privacyCuccText = privacyCuccText;
        return this;
    }

    public UiConfigHztBuilder setPrivacyCtccText(String privacyCtccText) {
        this.privacyCtccText = privacyCtccText;
        return this;
    }

    public UiConfigHztBuilder setPrivacyTextStart(String privacyTextStart) {
        this.privacyTextStart = privacyTextStart;
        return this;
    }

    public UiConfigHztBuilder setPrivacyTextAndOne(String privacyTextAndOne) {
        this.privacyTextAndOne = privacyTextAndOne;
        return this;
    }

    public UiConfigHztBuilder setPrivacyTextAndTwo(String privacyTextAndTwo) {
        this.privacyTextAndTwo = privacyTextAndTwo;
        return this;
    }

    public UiConfigHztBuilder setPrivacyTextEnd(String privacyTextEnd) {
        this.privacyTextEnd = privacyTextEnd;
        return this;
    }

    /**
     * Only the flag changes. Dialog width, height, margins, alignment and mask background stay as
     * set.
     */
    public UiConfigHztBuilder setDialogTheme(boolean dialogTheme) {
        this.dialogTheme = dialogTheme;
        return this;
    }

    public UiConfigHztBuilder setDialogAlignBottom(boolean dialogAlignBottom) {
        this.dialogAlignBottom = dialogAlignBottom;
        return this;
    }

    public UiConfigHztBuilder setDialogLeftMargin(int dialogLeftMargin) {
        this.dialogLeftMargin = dialogLeftMargin;
        return this;
    }

    public UiConfigHztBuilder setDialogTopMargin(int dialogTopMargin) {
        this.dialogTopMargin = dialogTopMargin;
        return this;
    }

    /**
     * Width and height start at -1 and are set one at a time with no link between them.
     */
    public UiConfigHztBuilder setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public UiConfigHztBuilder setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public UiConfigHztBuilder setLogoBottomMargin(int logoBottomMargin) {
        this.logoBottomMargin = logoBottomMargin;
        return this;
    }

    public UiConfigHztBuilder setPhoneBottomMargin(int phoneBottomMargin) {
        this.phoneBottomMargin = phoneBottomMargin;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccBottomMargin(int switchAccBottomMargin) {
        this.switchAccBottomMargin = switchAccBottomMargin;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnBottomMargin(int loginBtnBottomMargin) {
        this.loginBtnBottomMargin = loginBtnBottomMargin;
        return this;
    }

    /**
     * Stores into dialogBackground. Null is accepted and matches the starting value.
     */
    public UiConfigHztBuilder setDialogMaskBackground(Drawable dialogBackground) {
        this.dialogBackground = dialogBackground;
        return this;
    }

    /**
     * Writes dialogBackgroundClickReturn, not backgroundClickReturn, which has its own setter.
     */
    public UiConfigHztBuilder setDialogMaskBackgroundClickReturn(boolean dialogBackgroundClickReturn) {
        this.dialogBackgroundClickReturn = dialogBackgroundClickReturn;
        return this;
    }

    public UiConfigHztBuilder setLogoRightMargin(int logoRightMargin) {
        this.logoRightMargin = logoRightMargin;
        return this;
    }

    /**
     * Only the flag changes. logoRightMargin keeps whatever value it had.
     */
    public UiConfigHztBuilder setLogoAlignParentRight(boolean logoAlignParentRight) {
        this.logoAlignParentRight = logoAlignParentRight;
        return this;
    }

    public UiConfigHztBuilder setPhoneRightMargin(int phoneRightMargin) {
        this.phoneRightMargin = phoneRightMargin;
        return this;
    }

    public UiConfigHztBuilder setPhoneAlignParentRight(boolean phoneAlignParentRight) {
        this.phoneAlignParentRight = phoneAlignParentRight;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccRightMargin(int switchAccRightMargin) {
        this.switchAccRightMargin = switchAccRightMargin;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccAlignParentRight(boolean switchAccAlignParentRight) {
        this.switchAccAlignParentRight = switchAccAlignParentRight;
        return this;
    }

    public UiConfigHztBuilder setPrivacyAlignParentRight(boolean privacyAlignParentRight) {
        this.privacyAlignParentRight = privacyAlignParentRight;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnRightMargin(int loginBtnRightMargin) {
        this.loginBtnRightMargin = loginBtnRightMargin;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnAlignParentRight(boolean loginBtnAlignParentRight) {
        this.loginBtnAlignParentRight = loginBtnAlignParentRight;
        return this;
    }

    public UiConfigHztBuilder setSloganRightMargin(int sloganRightMargin) {
        this.sloganRightMargin = sloganRightMargin;
        return this;
    }

    public UiConfigHztBuilder setSloganAlignParentRight(boolean sloganAlignParentRight) {
        this.sloganAlignParentRight = sloganAlignParentRight;
        return this;
    }

    /**
     * Completes the set of "and" pieces for three custom entries, and is stored like the others
     * without being combined.
     */
    public UiConfigHztBuilder setPrivacyTextAndThree(String privacyTextAndThree) {
        this.privacyTextAndThree = privacyTextAndThree;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyUrlThree(String cusPrivacyUrlThree) {
        this.cusPrivacyUrlThree = cusPrivacyUrlThree;
        return this;
    }

    /**
     * Uses the same flag-then-value pattern as the first two custom colors, raising
     * cusPrivacyColorThreeSeted.
     */
    public UiConfigHztBuilder setCusPrivacyColorThree(int cusPrivacyColorThree) {
        this.cusPrivacyColorThreeSeted = true;
        this.cusPrivacyColorThree = cusPrivacyColorThree;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyNameThree(String cusPrivacyNameThree) {
        this.cusPrivacyNameThree = cusPrivacyNameThree;
        return this;
    }

    /**
     * Stores the span reference itself. The plain-string privacy fields are left unchanged.
     */
    public UiConfigHztBuilder setPrivacyText(SpannableString privacyText) {
        this.privacyText = privacyText;
        return this;
    }

    /**
     * Text and type are stored separately. Setting one leaves the other as it was.
     */
    public UiConfigHztBuilder setPrivacyPromptText(String privacyPromptText) {
        this.privacyPromptText = privacyPromptText;
        return this;
    }

    /**
     * Replaces the default of 1 with any int, unchecked.
     */
    public UiConfigHztBuilder setPrivacyPromptType(int privacyPromptType) {
        this.privacyPromptType = privacyPromptType;
        return this;
    }

    /**
     * The bold flags each start false and are independent. Setting one does not affect any other
     * text part.
     */
    public UiConfigHztBuilder setNavTextBold(boolean navTextBold) {
        this.navTextBold = navTextBold;
        return this;
    }

    public UiConfigHztBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public UiConfigHztBuilder setPhoneBold(boolean phoneBold) {
        this.phoneBold = phoneBold;
        return this;
    }

    public UiConfigHztBuilder setSwitchAccTextBold(boolean switchAccTextBold) {
        this.switchAccTextBold = switchAccTextBold;
        return this;
    }

    public UiConfigHztBuilder setPrivacyTextBold(boolean privacyTextBold) {
        this.privacyTextBold = privacyTextBold;
        return this;
    }

    public UiConfigHztBuilder setLoginBtnTextBold(boolean loginBtnTextBold) {
        this.loginBtnTextBold = loginBtnTextBold;
        return this;
    }

    public UiConfigHztBuilder setSloganTextBold(boolean sloganTextBold) {
        this.sloganTextBold = sloganTextBold;
        return this;
    }

    /**
     * Single flag with no per-entry variant. It is not tied to any of the custom privacy colors.
     */
    public UiConfigHztBuilder setPrivacyTextWithUnderLine(boolean privacyTextWithUnderLine) {
        this.privacyTextWithUnderLine = privacyTextWithUnderLine;
        return this;
    }

    /**
     * Stores the Toast reference. A later change to the Toast by the caller is visible through
     * this same reference.
     */
    public UiConfigHztBuilder setPrivacyUncheckToast(Toast privacyUncheckToast) {
        this.privacyUncheckToast = privacyUncheckToast;
        return this;
    }

    public UiConfigHztBuilder setPrivacyPageTitle(String privacyPageTitle) {
        this.privacyPageTitle = privacyPageTitle;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyPageOneTitle(String cusPrivacyPageOneTitle) {
        this.cusPrivacyPageOneTitle = cusPrivacyPageOneTitle;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyPageTwoTitle(String cusPrivacyPageTwoTitle) {
        this.cusPrivacyPageTwoTitle = cusPrivacyPageTwoTitle;
        return this;
    }

    public UiConfigHztBuilder setCusPrivacyPageThreeTitle(String cusPrivacyPageThreeTitle) {
        this.cusPrivacyPageThreeTitle = cusPrivacyPageThreeTitle;
        return this;
    }

    /**
     * Stored as given. Hidden, width, height and scale type for this image have their own setters
     * below.
     */
    public UiConfigHztBuilder setPrivacyPageCloseImgDrawable(Drawable privacyPageCloseImgDrawable) {
        this.privacyPageCloseImgDrawable = privacyPageCloseImgDrawable;
        return this;
    }

    /**
     * Writes navCloseImgDrawableScaleType. Not the privacy page close scale type, which has its
     * own setter.
     */
    public UiConfigHztBuilder setNavCloseImgDrawableScaleType(ImageView.ScaleType navCloseImgDrawableScaleType) {
        this.navCloseImgDrawableScaleType = navCloseImgDrawableScaleType;
        return this;
    }

    /**
     * Checkbox margins start at -1 and are set one side at a time.
     */
    public UiConfigHztBuilder setCheckboxLeftMargin(int checkboxLeftMargin) {
        this.checkboxLeftMargin = checkboxLeftMargin;
        return this;
    }

    public UiConfigHztBuilder setCheckboxRightMargin(int checkboxRightMargin) {
        this.checkboxRightMargin = checkboxRightMargin;
        return this;
    }

    public UiConfigHztBuilder setCheckboxTopMargin(int checkboxTopMargin) {
        this.checkboxTopMargin = checkboxTopMargin;
        return this;
    }

    public UiConfigHztBuilder setCheckboxBottomMargin(int checkboxBottomMargin) {
        this.checkboxBottomMargin = checkboxBottomMargin;
        return this;
    }

    /**
     * Only the flag changes. The drawable and its width and height stay as set.
     */
    public UiConfigHztBuilder setPrivacyPageCloseImgDrawableHidden(boolean privacyPageCloseImgDrawableHidden) {
        this.privacyPageCloseImgDrawableHidden = privacyPageCloseImgDrawableHidden;
        return this;
    }

    public UiConfigHztBuilder setPrivacyPageCloseImgDrawableWidth(int privacyPageCloseImgDrawableWidth) {
        this.privacyPageCloseImgDrawableWidth = privacyPageCloseImgDrawableWidth;
        return this;
    }

    public UiConfigHztBuilder setPrivacyPageCloseImgDrawableHeight(int privacyPageCloseImgDrawableHeight) {
        this.privacyPageCloseImgDrawableHeight = privacyPageCloseImgDrawableHeight;
        return this;
    }

    public UiConfigHztBuilder setPrivacyPageCloseImgDrawableScaleType(ImageView.ScaleType privacyPageCloseImgDrawableScaleType) {
        this.privacyPageCloseImgDrawableScaleType = privacyPageCloseImgDrawableScaleType;
        return this;
    }

    /**
     * Title size, color, bold and hidden are four independent fields for the privacy page title.
     */
    public UiConfigHztBuilder setPrivacyPageTitleTextSize(int privacyPageTitleTextSize) {
        this.privacyPageTitleTextSize = privacyPageTitleTextSize;
        return this;
    }

    public UiConfigHztBuilder setPrivacyPageTitleTextColor(int privacyPageTitleTextColor) {
        this.privacyPageTitleTextColor = privacyPageTitleTextColor;
        return this;
    }

    public UiConfigHztBuilder setPrivacyPageTitleTextBold(boolean privacyPageTitleTextBold) {
        this.privacyPageTitleTextBold = privacyPageTitleTextBold;
        return this;
    }

    public UiConfigHztBuilder setPrivacyPageTitleHidden(boolean privacyPageTitleHidden) {
        this.privacyPageTitleHidden = privacyPageTitleHidden;
        return this;
    }

    /**
     * The X and Y scales are separate. A uniform scale needs both setters called with the same
     * value.
     */
    public UiConfigHztBuilder setCheckboxScaleX(float checkboxScaleX) {
        this.checkboxScaleX = checkboxScaleX;
        return this;
    }

    public UiConfigHztBuilder setCheckboxScaleY(float checkboxScaleY) {
        this.checkboxScaleY = checkboxScaleY;
        return this;
    }
}
