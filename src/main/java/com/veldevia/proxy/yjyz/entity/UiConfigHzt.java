/*
 * Holds the appearance and behaviour settings for a login screen: navigation bar, logo, phone
 * number, switch-account text, checkbox, privacy agreement text, login button, slogan, dialog
 * mode, status bar and activity animations. Values come from a UiConfigHztBuilder in the same
 * package, whose fields the protected constructor copies one by one. After construction the class
 * exposes only getters, and only the constructor assigns these private fields. A caller first
 * fills the builder, then creates this object from it, then reads the settings through the
 * getters. Drawable, Toast and SpannableString values are shared with the builder by reference.
 */
package com.veldevia.proxy.yjyz.entity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Read-only snapshot of a builder's state. No setter exists, so a new instance must be built for
 * any change to a primitive or String setting. Object-valued settings can still change through the
 * shared references described below.
 */
public class UiConfigHzt {
    /**
     * Navigation bar colours are plain ints passed through unchanged. No colour or size here is
     * range-checked, so a negative or zero value reaches the reader as given.
     */
    private int navColor;
    private int navTextColor;
    /**
     * The Drawable fields hold the very objects the builder held, not copies. Changing a
     * drawable's state, such as its bounds or alpha, after building is therefore visible through
     * the getters here too.
     */
    private Drawable navReturnImgDrawable;
    private Drawable logoImgDrawable;
    private Drawable checkboxImgDrawable;
    /**
     * Phone number colour and size are passed through as ints. This class gives them no unit and
     * checks no range.
     */
    private int phoneColor;
    private int phoneSize;
    /**
     * Switch-account settings: colour, visibility, margins, text size and text. The text is
     * exposed through two getters that return the same field.
     */
    private int switchAccColor;
    private boolean switchAccHidden;
    private int switchAccLeftMargin;
    private int switchAccTopMargin;
    private int switchAccTextSize;
    private String switchAccText;
    /**
     * Initial checked state of the agreement checkbox. getCheckboxDefaultState returns it, using
     * the get prefix rather than is.
     */
    private boolean checkboxDefaultState;
    private int privacyColor;
    /**
     * URLs for the custom privacy links. Each pairs with a name, a colour, a colour-set flag and a
     * page title of the same ordinal (One, Two, Three). Any of these strings may be null if the
     * builder left it unset, because nothing here replaces nulls.
     */
    private String cusPrivacyUrlOne;
    private String cusPrivacyUrlTwo;
    private int loginBtnTextColor;
    private boolean navHidden;
    private boolean navTransparent;
    private boolean navReturnImgDrawableHidden;
    private boolean backgroundClickReturn;
    /**
     * Logo size and position. The left, top, bottom and right margins are separate fields, so
     * readers can choose which edges to anchor.
     */
    private int logoWidth;
    private int logoHeight;
    private int logoLeftMargin;
    private int logoTopMargin;
    private boolean logoHidden;
    private int phoneLeftMargin;
    private int phoneTopMargin;
    private boolean checkboxHidden;
    /**
     * Four margins for the privacy text block, all copied unchanged from the builder.
     */
    private int privacyLeftMargin;
    private int privacyRightMargin;
    private int privacyTopMargin;
    private int privacyBottomMargin;
    private int cusPrivacyColorOne;
    private int cusPrivacyColorTwo;
    private int loginBtnTextSize;
    private int loginBtnWidth;
    private int loginBtnHeight;
    private int loginBtnLeftMargin;
    private int loginBtnTopMargin;
    private int sloganLeftMargin;
    private int sloganTopMargin;
    private int sloganBottomMargin;
    private int sloganTextSize;
    private int sloganTextColor;
    private boolean sloganHidden;
    /**
     * Boolean choice for the privacy text's alignment. It is read independently of
     * privacyAlignParentRight, so a reader may see both set.
     */
    private boolean privacyGravityLeft;
    private int privacyBaseTextColor;
    private int privacyTextSize;
    /**
     * Each has-flag pairs with two int animation values: start with startIn and startOut, finish
     * with finishIn and finishOut. The ints are stored even when their flag is false, so a reader
     * should check the flag before using them.
     */
    private boolean hasStartActivityAnim;
    private boolean hasFinishActivityAnim;
    private int activityStartInAnim;
    private int activityStartOutAnim;
    private int activityFinishInAnim;
    private int activityFinishOutAnim;
    /**
     * Status bar flags, copied independently. Nothing here stops both from being true at once.
     */
    private boolean statusBarTransparent;
    private boolean statusBarBlackMode;
    private boolean phoneHidden;
    private boolean privacyHidden;
    private boolean loginBtnHidden;
    private int navTextSize;
    private int navReturnImgDrawableWidth;
    private int navReturnImgDrawableHeight;
    private int navReturnImgDrawableLeftMargin;
    private int navReturnImgDrawableRightMargin;
    private int navReturnImgDrawableTopMargin;
    /**
     * Plain-string pieces of the privacy sentence (start, joiners and end) that surround the link
     * names. The third joiner is declared further down but follows the same pattern.
     */
    private String privacyTextStart;
    private String privacyTextAndOne;
    private String privacyTextAndTwo;
    private String privacyTextEnd;
    /**
     * Three separate strings, returned by getPrivacyCmccText, getPrivacyCuccText and
     * getPrivacyCtccText. This class does not pick among them; that choice is left to the reader.
     */
    private String privacyCmccText;
    private String privacyCuccText;
    private String privacyCtccText;
    /**
     * Dialog-mode geometry and behaviour. The width, height and margins are meaningful only to a
     * reader that honours dialogTheme, since they are stored whether or not dialogTheme is true.
     */
    private boolean dialogTheme;
    private boolean dialogAlignBottom;
    private int dialogLeftMargin;
    private int dialogTopMargin;
    private int dialogWidth;
    private int dialogHeight;
    private boolean dialogBackgroundClickReturn;
    /**
     * Bottom margins for the logo, phone, switch-account and login button, kept apart from the top
     * margins so that either edge can be used.
     */
    private int logoBottomMargin;
    private int phoneBottomMargin;
    private int switchAccBottomMargin;
    private int loginBtnBottomMargin;
    /**
     * Each AlignParentRight flag pairs with the right margin of the same element, except
     * privacyAlignParentRight, which uses privacyRightMargin declared earlier.
     */
    private int logoRightMargin;
    private boolean logoAlignParentRight;
    private int phoneRightMargin;
    private boolean phoneAlignParentRight;
    private int switchAccRightMargin;
    private boolean switchAccAlignParentRight;
    private boolean privacyAlignParentRight;
    private int loginBtnRightMargin;
    private boolean loginBtnAlignParentRight;
    private int sloganRightMargin;
    private boolean sloganAlignParentRight;
    private String navText;
    private String cusPrivacyNameOne;
    private String cusPrivacyNameTwo;
    /**
     * The Seted flags travel alongside cusPrivacyColorOne, Two and Three. Any int is a valid value
     * for those colours, so a reader can use these flags to decide whether the colour should be
     * applied.
     */
    private boolean cusPrivacyColorOneSeted;
    private boolean cusPrivacyColorTwoSeted;
    private boolean cusPrivacyColorThreeSeted;
    private String loginBtnText;
    private Drawable loginBtnImgDrawable;
    private Drawable backgroundImgDrawable;
    /**
     * Ready-made styled privacy text. The fields for start, joiners, names and URLs are stored as
     * well, so a reader may get both forms at once.
     */
    private SpannableString privacyText;
    /**
     * Prompt text and an int type code. The code is passed through without validation, and its
     * meaning lies with whatever reads it.
     */
    private String privacyPromptText;
    private int privacyPromptType;
    /**
     * Third link clause, added on the same pattern as the first two: joiner, URL, colour and name.
     */
    private String privacyTextAndThree;
    private String cusPrivacyUrlThree;
    private int cusPrivacyColorThree;
    private String cusPrivacyNameThree;
    /**
     * Per-element bold flags. The fullScreen flag sits among them but concerns the whole screen
     * rather than one text.
     */
    private boolean navTextBold;
    private boolean fullScreen;
    private boolean phoneBold;
    private boolean switchAccTextBold;
    private boolean privacyTextBold;
    private boolean loginBtnTextBold;
    private boolean sloganTextBold;
    private boolean privacyTextWithUnderLine;
    /**
     * Exposed through getDialogMaskBackground, whose name differs from this field's.
     */
    private Drawable dialogBackground;
    /**
     * A Toast built by the caller and shared by reference. Every reader of this config gets the
     * same Toast instance.
     */
    private Toast privacyUncheckToast;
    /**
     * Titles for the privacy page and the three custom privacy pages, one for each link ordinal.
     */
    private String privacyPageTitle;
    private String cusPrivacyPageOneTitle;
    private String cusPrivacyPageTwoTitle;
    private String cusPrivacyPageThreeTitle;
    private Drawable privacyPageCloseImgDrawable;
    /**
     * ImageView.ScaleType values are enum references and stay null unless the builder set one.
     */
    private ImageView.ScaleType navCloseImgDrawableScaleType;
    private int checkboxLeftMargin;
    private int checkboxRightMargin;
    private int checkboxTopMargin;
    private int checkboxBottomMargin;
    private boolean privacyPageCloseImgDrawableHidden;
    private int privacyPageCloseImgDrawableWidth;
    private int privacyPageCloseImgDrawableHeight;
    private ImageView.ScaleType privacyPageCloseImgDrawableScaleType;
    private int privacyPageTitleTextSize;
    private int privacyPageTitleTextColor;
    private boolean privacyPageTitleTextBold;
    private boolean privacyPageTitleHidden;
    /**
     * Float scale factors for the checkbox, kept separate for X and Y so that it can be stretched
     * unevenly.
     */
    private float checkboxScaleX;
    private float checkboxScaleY;

    /**
     * Copies every builder field into the matching field here. Each assignment reads only the
     * builder, never this object, so the order of the lines does not affect the result. The
     * builder is dereferenced at once, so passing null throws a NullPointerException. A new field
     * must be declared above, copied here and given a getter, or it will always read as its Java
     * default.
     */
    protected UiConfigHzt(UiConfigHztBuilder uiConfigHztBuilder) {
        this.navColor = uiConfigHztBuilder.navColor;
        this.navTextColor = uiConfigHztBuilder.navTextColor;
        this.phoneColor = uiConfigHztBuilder.phoneColor;
        this.phoneSize = uiConfigHztBuilder.phoneSize;
        this.switchAccColor = uiConfigHztBuilder.switchAccColor;
        this.switchAccHidden = uiConfigHztBuilder.switchAccHidden;
        this.checkboxDefaultState = uiConfigHztBuilder.checkboxDefaultState;
        this.privacyColor = uiConfigHztBuilder.privacyColor;
        this.cusPrivacyNameOne = uiConfigHztBuilder.cusPrivacyNameOne;
        this.cusPrivacyUrlOne = uiConfigHztBuilder.cusPrivacyUrlOne;
        this.cusPrivacyNameTwo = uiConfigHztBuilder.cusPrivacyNameTwo;
        this.cusPrivacyUrlTwo = uiConfigHztBuilder.cusPrivacyUrlTwo;
        this.loginBtnText = uiConfigHztBuilder.loginBtnText;
        this.loginBtnTextColor = uiConfigHztBuilder.loginBtnTextColor;
        this.navHidden = uiConfigHztBuilder.navHidden;
        this.navTransparent = uiConfigHztBuilder.navTransparent;
        this.navReturnImgDrawableHidden = uiConfigHztBuilder.navReturnImgDrawableHidden;
        this.backgroundClickReturn = uiConfigHztBuilder.backgroundClickReturn;
        this.logoWidth = uiConfigHztBuilder.logoWidth;
        this.logoHeight = uiConfigHztBuilder.logoHeight;
        this.logoLeftMargin = uiConfigHztBuilder.logoLeftMargin;
        this.logoTopMargin = uiConfigHztBuilder.logoTopMargin;
        this.logoHidden = uiConfigHztBuilder.logoHidden;
        this.phoneLeftMargin = uiConfigHztBuilder.phoneLeftMargin;
        this.phoneTopMargin = uiConfigHztBuilder.phoneTopMargin;
        this.switchAccTextSize = uiConfigHztBuilder.switchAccTextSize;
        this.switchAccLeftMargin = uiConfigHztBuilder.switchAccLeftMargin;
        this.switchAccTopMargin = uiConfigHztBuilder.switchAccTopMargin;
        this.switchAccText = uiConfigHztBuilder.switchAccText;
        this.checkboxHidden = uiConfigHztBuilder.checkboxHidden;
        this.privacyLeftMargin = uiConfigHztBuilder.privacyLeftMargin;
        this.privacyRightMargin = uiConfigHztBuilder.privacyRightMargin;
        this.privacyTopMargin = uiConfigHztBuilder.privacyTopMargin;
        this.privacyBottomMargin = uiConfigHztBuilder.privacyBottomMargin;
        this.cusPrivacyColorOne = uiConfigHztBuilder.cusPrivacyColorOne;
        this.cusPrivacyColorTwo = uiConfigHztBuilder.cusPrivacyColorTwo;
        this.loginBtnTextSize = uiConfigHztBuilder.loginBtnTextSize;
        this.loginBtnWidth = uiConfigHztBuilder.loginBtnWidth;
        this.loginBtnHeight = uiConfigHztBuilder.loginBtnHeight;
        this.loginBtnLeftMargin = uiConfigHztBuilder.loginBtnLeftMargin;
        this.loginBtnTopMargin = uiConfigHztBuilder.loginBtnTopMargin;
        this.sloganLeftMargin = uiConfigHztBuilder.sloganLeftMargin;
        this.sloganTopMargin = uiConfigHztBuilder.sloganTopMargin;
        this.sloganBottomMargin = uiConfigHztBuilder.sloganBottomMargin;
        this.sloganTextSize = uiConfigHztBuilder.sloganTextSize;
        this.sloganTextColor = uiConfigHztBuilder.sloganTextColor;
        this.sloganHidden = uiConfigHztBuilder.sloganHidden;
        this.privacyGravityLeft = uiConfigHztBuilder.privacyGravityLeft;
        this.privacyBaseTextColor = uiConfigHztBuilder.privacyBaseTextColor;
        this.privacyTextSize = uiConfigHztBuilder.privacyTextSize;
        this.hasStartActivityAnim = uiConfigHztBuilder.hasStartActivityAnim;
        this.hasFinishActivityAnim = uiConfigHztBuilder.hasFinishActivityAnim;
        this.activityStartInAnim = uiConfigHztBuilder.activityStartInAnim;
        this.activityStartOutAnim = uiConfigHztBuilder.activityStartOutAnim;
        this.activityFinishInAnim = uiConfigHztBuilder.activityFinishInAnim;
        this.activityFinishOutAnim = uiConfigHztBuilder.activityFinishOutAnim;
        this.statusBarTransparent = uiConfigHztBuilder.statusBarTransparent;
        this.statusBarBlackMode = uiConfigHztBuilder.statusBarBlackMode;
        this.phoneHidden = uiConfigHztBuilder.phoneHidden;
        this.privacyHidden = uiConfigHztBuilder.privacyHidden;
        this.loginBtnHidden = uiConfigHztBuilder.loginBtnHidden;
        this.navTextSize = uiConfigHztBuilder.navTextSize;
        this.navReturnImgDrawableWidth = uiConfigHztBuilder.navReturnImgDrawableWidth;
        this.navReturnImgDrawableHeight = uiConfigHztBuilder.navReturnImgDrawableHeight;
        this.navReturnImgDrawableLeftMargin = uiConfigHztBuilder.navReturnImgDrawableLeftMargin;
        this.navReturnImgDrawableRightMargin = uiConfigHztBuilder.navReturnImgDrawableRightMargin;
        this.navReturnImgDrawableTopMargin = uiConfigHztBuilder.navReturnImgDrawableTopMargin;
        this.privacyTextStart = uiConfigHztBuilder.privacyTextStart;
        this.privacyTextAndOne = uiConfigHztBuilder.privacyTextAndOne;
        this.privacyTextAndTwo = uiConfigHztBuilder.privacyTextAndTwo;
        this.privacyTextAndThree = uiConfigHztBuilder.privacyTextAndThree;
        this.privacyTextEnd = uiConfigHztBuilder.privacyTextEnd;
        this.privacyCmccText = uiConfigHztBuilder.privacyCmccText;
        this.privacyCuccText = uiConfigHztBuilder.privacyCuccText;
        this.privacyCtccText = uiConfigHztBuilder.privacyCtccText;
        this.dialogTheme = uiConfigHztBuilder.dialogTheme;
        this.dialogAlignBottom = uiConfigHztBuilder.dialogAlignBottom;
        this.dialogLeftMargin = uiConfigHztBuilder.dialogLeftMargin;
        this.dialogTopMargin = uiConfigHztBuilder.dialogTopMargin;
        this.dialogWidth = uiConfigHztBuilder.dialogWidth;
        this.dialogHeight = uiConfigHztBuilder.dialogHeight;
        this.dialogBackgroundClickReturn = uiConfigHztBuilder.dialogBackgroundClickReturn;
        this.logoBottomMargin = uiConfigHztBuilder.logoBottomMargin;
        this.phoneBottomMargin = uiConfigHztBuilder.phoneBottomMargin;
        this.switchAccBottomMargin = uiConfigHztBuilder.switchAccBottomMargin;
        this.loginBtnBottomMargin = uiConfigHztBuilder.loginBtnBottomMargin;
        this.logoRightMargin = uiConfigHztBuilder.logoRightMargin;
        this.logoAlignParentRight = uiConfigHztBuilder.logoAlignParentRight;
        this.phoneRightMargin = uiConfigHztBuilder.phoneRightMargin;
        this.phoneAlignParentRight = uiConfigHztBuilder.phoneAlignParentRight;
        this.switchAccRightMargin = uiConfigHztBuilder.switchAccRightMargin;
        this.switchAccAlignParentRight = uiConfigHztBuilder.switchAccAlignParentRight;
        this.privacyAlignParentRight = uiConfigHztBuilder.privacyAlignParentRight;
        this.loginBtnRightMargin = uiConfigHztBuilder.loginBtnRightMargin;
        this.loginBtnAlignParentRight = uiConfigHztBuilder.loginBtnAlignParentRight;
        this.sloganRightMargin = uiConfigHztBuilder.sloganRightMargin;
        this.sloganAlignParentRight = uiConfigHztBuilder.sloganAlignParentRight;
        this.navText = uiConfigHztBuilder.navText;
        this.cusPrivacyNameOne = uiConfigHztBuilder.cusPrivacyNameOne;
        this.cusPrivacyNameTwo = uiConfigHztBuilder.cusPrivacyNameTwo;
        this.loginBtnText = uiConfigHztBuilder.loginBtnText;
        // Drawables are copied as references, so this instance and the builder point to the same
        // Drawable objects.
        this.navReturnImgDrawable = uiConfigHztBuilder.navReturnImgDrawable;
        this.logoImgDrawable = uiConfigHztBuilder.logoImgDrawable;
        this.checkboxImgDrawable = uiConfigHztBuilder.checkboxImgDrawable;
        this.loginBtnImgDrawable = uiConfigHztBuilder.loginBtnImgDrawable;
        this.backgroundImgDrawable = uiConfigHztBuilder.backgroundImgDrawable;
        this.dialogBackground = uiConfigHztBuilder.dialogBackground;
        this.cusPrivacyColorOneSeted = uiConfigHztBuilder.cusPrivacyColorOneSeted;
        this.cusPrivacyColorTwoSeted = uiConfigHztBuilder.cusPrivacyColorTwoSeted;
        this.cusPrivacyColorThreeSeted = uiConfigHztBuilder.cusPrivacyColorThreeSeted;
        // The SpannableString reference is shared as well, and spans added to it later through the
        // builder's reference show up here.
        this.privacyText = uiConfigHztBuilder.privacyText;
        this.privacyPromptText = uiConfigHztBuilder.privacyPromptText;
        this.privacyPromptType = uiConfigHztBuilder.privacyPromptType;
        this.cusPrivacyUrlThree = uiConfigHztBuilder.cusPrivacyUrlThree;
        this.cusPrivacyColorThree = uiConfigHztBuilder.cusPrivacyColorThree;
        this.cusPrivacyNameThree = uiConfigHztBuilder.cusPrivacyNameThree;
        this.navTextBold = uiConfigHztBuilder.navTextBold;
        this.fullScreen = uiConfigHztBuilder.fullScreen;
        this.phoneBold = uiConfigHztBuilder.phoneBold;
        this.switchAccTextBold = uiConfigHztBuilder.switchAccTextBold;
        this.privacyTextBold = uiConfigHztBuilder.privacyTextBold;
        this.loginBtnTextBold = uiConfigHztBuilder.loginBtnTextBold;
        this.sloganTextBold = uiConfigHztBuilder.sloganTextBold;
        this.privacyTextWithUnderLine = uiConfigHztBuilder.privacyTextWithUnderLine;
        // The Toast is shared by reference, in the same way as the drawables above.
        this.privacyUncheckToast = uiConfigHztBuilder.privacyUncheckToast;
        this.privacyPageTitle = uiConfigHztBuilder.privacyPageTitle;
        this.cusPrivacyPageOneTitle = uiConfigHztBuilder.cusPrivacyPageOneTitle;
        this.cusPrivacyPageTwoTitle = uiConfigHztBuilder.cusPrivacyPageTwoTitle;
        this.cusPrivacyPageThreeTitle = uiConfigHztBuilder.cusPrivacyPageThreeTitle;
        this.privacyPageCloseImgDrawable = uiConfigHztBuilder.privacyPageCloseImgDrawable;
        this.navCloseImgDrawableScaleType = uiConfigHztBuilder.navCloseImgDrawableScaleType;
        this.checkboxLeftMargin = uiConfigHztBuilder.checkboxLeftMargin;
        this.checkboxRightMargin = uiConfigHztBuilder.checkboxRightMargin;
        this.checkboxTopMargin = uiConfigHztBuilder.checkboxTopMargin;
        this.checkboxBottomMargin = uiConfigHztBuilder.checkboxBottomMargin;
        this.privacyPageCloseImgDrawableHidden = uiConfigHztBuilder.privacyPageCloseImgDrawableHidden;
        this.privacyPageCloseImgDrawableWidth = uiConfigHztBuilder.privacyPageCloseImgDrawableWidth;
        this.privacyPageCloseImgDrawableHeight = uiConfigHztBuilder.privacyPageCloseImgDrawableHeight;
        this.privacyPageCloseImgDrawableScaleType = uiConfigHztBuilder.privacyPageCloseImgDrawableScaleType;
        this.privacyPageTitleTextSize = uiConfigHztBuilder.privacyPageTitleTextSize;
        this.privacyPageTitleTextColor = uiConfigHztBuilder.privacyPageTitleTextColor;
        this.privacyPageTitleTextBold = uiConfigHztBuilder.privacyPageTitleTextBold;
        this.privacyPageTitleHidden = uiConfigHztBuilder.privacyPageTitleHidden;
        this.checkboxScaleX = uiConfigHztBuilder.checkboxScaleX;
        this.checkboxScaleY = uiConfigHztBuilder.checkboxScaleY;

    }

    /**
     * Every getter below returns its field as stored, with no defaulting, copying or conversion. A
     * value the builder never set comes back as 0, false or null.
     */
    public int getNavColor() {
        return this.navColor;
    }

    public int getNavTextColor() {
        return this.navTextColor;
    }


    public Drawable getNavReturnImgDrawable() {
        return this.navReturnImgDrawable;
    }

    public Drawable getLogoImgDrawable() {
        return this.logoImgDrawable;
    }

    public Drawable getCheckboxImgDrawable() {
        return this.checkboxImgDrawable;
    }


    public int getPhoneColor() {
        return this.phoneColor;
    }

    public int getPhoneSize() {
        return this.phoneSize;
    }

    public int getSwitchAccColor() {
        return this.switchAccColor;
    }

    public boolean isSwitchAccHidden() {
        return this.switchAccHidden;
    }

    public int getSwitchAccLeftMargin() {
        return this.switchAccLeftMargin;
    }

    public int getSwitchAccTopMargin() {
        return this.switchAccTopMargin;
    }

    public int getSwitchAccTextSize() {
        return this.switchAccTextSize;
    }

    public String getSwitchAccText() {
        return this.switchAccText;
    }

    /**
     * Returns the boolean checkbox state. Its get prefix is kept as is, so renaming it would break
     * existing callers.
     */
    public boolean getCheckboxDefaultState() {
        return this.checkboxDefaultState;
    }

    public int getPrivacyColor() {
        return this.privacyColor;
    }

    public String getCusPrivacyUrlOne() {
        return this.cusPrivacyUrlOne;
    }

    public String getCusPrivacyUrlTwo() {
        return this.cusPrivacyUrlTwo;
    }

    public int getLoginBtnTextColor() {
        return this.loginBtnTextColor;
    }

    public boolean isNavHidden() {
        return this.navHidden;
    }

    public boolean isNavTransparent() {
        return this.navTransparent;
    }

    public boolean isNavReturnImgDrawableHidden() {
        return this.navReturnImgDrawableHidden;
    }

    public boolean isBackgroundClickReturn() {
        return this.backgroundClickReturn;
    }

    public int getLogoWidth() {
        return this.logoWidth;
    }

    public int getLogoHeight() {
        return this.logoHeight;
    }

    public int getLogoLeftMargin() {
        return this.logoLeftMargin;
    }

    public int getLogoTopMargin() {
        return this.logoTopMargin;
    }

    public boolean isLogoHidden() {
        return this.logoHidden;
    }

    public int getPhoneLeftMargin() {
        return this.phoneLeftMargin;
    }

    public int getPhoneTopMargin() {
        return this.phoneTopMargin;
    }

    public boolean isCheckboxHidden() {
        return this.checkboxHidden;
    }

    public int getPrivacyLeftMargin() {
        return this.privacyLeftMargin;
    }

    public int getPrivacyRightMargin() {
        return this.privacyRightMargin;
    }

    public int getPrivacyTopMargin() {
        return this.privacyTopMargin;
    }

    public int getPrivacyBottomMargin() {
        return this.privacyBottomMargin;
    }

    public int getCusPrivacyColorOne() {
        return this.cusPrivacyColorOne;
    }

    public int getCusPrivacyColorTwo() {
        return this.cusPrivacyColorTwo;
    }

    public int getLoginBtnTextSize() {
        return this.loginBtnTextSize;
    }

    public int getLoginBtnWidth() {
        return this.loginBtnWidth;
    }

    public int getLoginBtnHeight() {
        return this.loginBtnHeight;
    }

    public int getLoginBtnLeftMargin() {
        return this.loginBtnLeftMargin;
    }

    public int getLoginBtnTopMargin() {
        return this.loginBtnTopMargin;
    }

    public int getSloganLeftMargin() {
        return this.sloganLeftMargin;
    }

    public int getSloganTopMargin() {
        return this.sloganTopMargin;
    }

    public int getSloganBottomMargin() {
        return this.sloganBottomMargin;
    }

    public int getSloganTextSize() {
        return this.sloganTextSize;
    }

    public int getSloganTextColor() {
        return this.sloganTextColor;
    }

    public boolean isSloganHidden() {
        return this.sloganHidden;
    }

    public boolean isPrivacyGravityLeft() {
        return this.privacyGravityLeft;
    }

    public int getPrivacyBaseTextColor() {
        return this.privacyBaseTextColor;
    }

    public int getPrivacyTextSize() {
        return this.privacyTextSize;
    }

    /**
     * The getter shares its name with the field it returns. Java allows this, so no is-prefix is
     * needed.
     */
    public boolean hasStartActivityAnim() {
        return this.hasStartActivityAnim;
    }

    public boolean hasFinishActivityAnim() {
        return this.hasFinishActivityAnim;
    }

    public int getActivityStartInAnim() {
        return this.activityStartInAnim;
    }

    public int getActivityStartOutAnim() {
        return this.activityStartOutAnim;
    }

    public int getActivityFinishInAnim() {
        return this.activityFinishInAnim;
    }

    public int getActivityFinishOutAnim() {
        return this.activityFinishOutAnim;
    }

    public boolean isStatusBarTransparent() {
        return this.statusBarTransparent;
    }

    public boolean isStatusBarBlackMode() {
        return this.statusBarBlackMode;
    }

    public boolean isPhoneHidden() {
        return this.phoneHidden;
    }

    public boolean isPrivacyHidden() {
        return this.privacyHidden;
    }

    public boolean isLoginBtnHidden() {
        return this.loginBtnHidden;
    }

    public int getNavTextSize() {
        return this.navTextSize;
    }

    public int getNavReturnImgDrawableWidth() {
        return this.navReturnImgDrawableWidth;
    }

    public int getNavReturnImgDrawableHeight() {
        return this.navReturnImgDrawableHeight;
    }

    public int getNavReturnImgDrawableLeftMargin() {
        return this.navReturnImgDrawableLeftMargin;
    }

    public int getNavReturnImgDrawableRightMargin() {
        return this.navReturnImgDrawableRightMargin;
    }

    public int getNavReturnImgDrawableTopMargin() {
        return this.navReturnImgDrawableTopMargin;
    }

    public String getPrivacyTextStart() {
        return this.privacyTextStart;
    }

    public String getPrivacyTextAndOne() {
        return this.privacyTextAndOne;
    }

    public String getPrivacyTextAndTwo() {
        return this.privacyTextAndTwo;
    }

    public String getPrivacyTextEnd() {
        return this.privacyTextEnd;
    }

    public boolean isDialogTheme() {
        return this.dialogTheme;
    }

    public boolean isDialogAlignBottom() {
        return this.dialogAlignBottom;
    }

    public int getDialogLeftMargin() {
        return this.dialogLeftMargin;
    }

    public int getDialogTopMargin() {
        return this.dialogTopMargin;
    }

    public int getDialogWidth() {
        return this.dialogWidth;
    }

    public int getDialogHeight() {
        return this.dialogHeight;
    }

    public int getLogoBottomMargin() {
        return this.logoBottomMargin;
    }

    public int getPhoneBottomMargin() {
        return this.phoneBottomMargin;
    }

    public int getSwitchAccBottomMargin() {
        return this.switchAccBottomMargin;
    }

    public int getLoginBtnBottomMargin() {
        return this.loginBtnBottomMargin;
    }

    /**
     * Returns the dialogBackground field. Its getter name says mask, but it is the same Drawable
     * the builder supplied.
     */
    public Drawable getDialogMaskBackground() {
        return this.dialogBackground;
    }

    public boolean isDialogBackgroundClickReturn() {
        return this.dialogBackgroundClickReturn;
    }

    public int getLogoRightMargin() {
        return this.logoRightMargin;
    }

    public boolean isLogoAlignParentRight() {
        return this.logoAlignParentRight;
    }

    public int getPhoneRightMargin() {
        return this.phoneRightMargin;
    }

    public boolean isPhoneAlignParentRight() {
        return this.phoneAlignParentRight;
    }

    public int getSwitchAccRightMargin() {
        return this.switchAccRightMargin;
    }

    public boolean isSwitchAccAlignParentRight() {
        return this.switchAccAlignParentRight;
    }

    public boolean isPrivacyAlignParentRight() {
        return this.privacyAlignParentRight;
    }

    public int getLoginBtnRightMargin() {
        return this.loginBtnRightMargin;
    }

    public boolean isLoginBtnAlignParentRight() {
        return this.loginBtnAlignParentRight;
    }

    public int getSloganRightMargin() {
        return this.sloganRightMargin;
    }

    public boolean isSloganAlignParentRight() {
        return this.sloganAlignParentRight;
    }

    public String getPrivacyCmccText() {
        return this.privacyCmccText;
    }

    public String getPrivacyCuccText() {
        return this.privacyCuccText;
    }

    public String getPrivacyCtccText() {
        return this.privacyCtccText;
    }

    public String getNavText() {
        return this.navText;
    }

    /**
     * Returns the same switchAccText field as getSwitchAccText, so both getters always agree.
     */
    public String getSwitchAccTextString() {
        return this.switchAccText;
    }

    public String getCusPrivacyNameOne() {
        return this.cusPrivacyNameOne;
    }

    public String getCusPrivacyNameTwo() {
        return this.cusPrivacyNameTwo;
    }

    /**
     * Readers can test this before using getCusPrivacyColorOne, because the int alone cannot show
     * whether a colour was supplied.
     */
    public boolean isCusPrivacyColorOneSeted() {
        return this.cusPrivacyColorOneSeted;
    }

    public boolean isCusPrivacyColorTwoSeted() {
        return this.cusPrivacyColorTwoSeted;
    }

    public boolean isCusPrivacyColorThreeSeted() {
        return this.cusPrivacyColorThreeSeted;
    }

    public String getLoginBtnText() {
        return this.loginBtnText;
    }

    public Drawable getLoginBtnImgDrawable() {
        return this.loginBtnImgDrawable;
    }

    public Drawable getBackgroundImgDrawable() {
        return this.backgroundImgDrawable;
    }


    /**
     * Returns the shared SpannableString itself, not a copy, so spans a caller adds to it are seen
     * by every later reader.
     */
    public SpannableString getPrivacyText() {
        return this.privacyText;
    }

    public String getPrivacyPromptText() {
        return privacyPromptText;
    }

    /**
     * The int is returned as stored. Its valid codes are defined by whatever reads it, not here.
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
     * Returns the shared Toast itself, so showing or cancelling it through one reader affects all
     * the others.
     */
    public Toast getPrivacyUncheckToast() {
        return privacyUncheckToast;
    }

    public String getPrivacyPageTitle() {
        return privacyPageTitle;
    }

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
     * May return null when no scale type was configured, so callers must handle that before
     * applying it to an ImageView.
     */
    public ImageView.ScaleType getNavCloseImgDrawableScaleType() {
        return navCloseImgDrawableScaleType;
    }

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
     * Returns the raw float. A value of 0, which is the Java default for an unset float, would
     * shrink the checkbox to nothing in that axis if it were applied as a scale.
     */
    public float getCheckboxScaleX() {
        return checkboxScaleX;
    }

    public float getCheckboxScaleY() {
        return checkboxScaleY;
    }

}
