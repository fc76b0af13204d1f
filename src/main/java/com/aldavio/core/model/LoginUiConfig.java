/*
 * Holds the portrait auth page settings as plain mutable fields, read through getters, with
 * setters for only part of them; LandUiSettings inherits all of it unchanged. A fresh instance
 * reads as wholly unset: ints are -1, strings, drawables, the spannable text and the toast are
 * null, booleans are false and floats 0. Many ints pair with a string or drawable of the same
 * stem, matching ResourceResolver's order of an id above 0, then the plain value, then a default.
 * No field is volatile or guarded, so values written on one thread have no guaranteed visibility
 * on another.
 */
package com.aldavio.core.model;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.Toast;

/**
 * 竖屏授权页配置。int 值 -1（或资源 id 不大于 0）表示未设置，由授权页取默认；setter 只有 Transfer 转换时用到的几项。
 */
public class LoginUiConfig {
    /**
     * -1 is the unset marker for all ints here; ResourceResolver tests ids and sizes with > 0, so
     * 0 or any negative value stored in these fields is treated the same as -1 there.
     */
    private int agreementColorId = -1;
    private int agreementOffsetY = -1;
    private int agreementOneColorId = -1;
    /**
     * A text id and the String of the same stem (agreementOneText) form one setting; in
     * ResourceResolver.resolveText an id above 0 is read from resources and the String is used
     * only when the id is not above 0.
     */
    private int agreementOneTextId = -1;
    private int agreementThreeColorId = -1;
    private int agreementThreeTextId = -1;
    private int agreementTvTextId = -1;
    private int agreementTwoColorId = -1;
    private int agreementTwoTextId = -1;
    /**
     * An image id and the Drawable of the same stem (backgroundImg) form one setting;
     * resolveDrawable takes the id above 0 first, then a non-null Drawable, then the default
     * resource.
     */
    private int backgroundImgId = -1;
    private int backgroundTint = -1;
    private int borderWidth = -1;
    private int checkboxImgId = -1;
    private int clauseColorId = -1;
    private int closeImgId = -1;
    private int cmccAgreementTextId = -1;
    /**
     * resolveDimension passes a size like this through unchanged when above 0; otherwise it reads
     * the default dimen resource in pixels and returns it in dp, e.g. 24 px at density 2.0 becomes
     * 12.
     */
    private int cornerSize = -1;
    private int cusPrivacyPre1TextId = -1;
    private int cusPrivacyPre2TextId = -1;
    private int cusPrivacyPre3TextId = -1;
    private int dialogBackgroundId = -1;
    private int dialogHeight = -1;
    private int dialogOffsetX = -1;
    private int dialogOffsetY = -1;
    private int dialogWidth = -1;
    private int dividerColor = -1;
    private int dividerHeight = -1;
    private int dividerMargin = -1;
    private int endIconSize = -1;
    private int errorColor = -1;
    /**
     * Animation ids are not looked up: resolveAnim returns the id itself when above 0, else the
     * default id, so the id is passed on without any resource read.
     */
    private int finishEnterAnim = -1;
    private int finishExitAnim = -1;
    private int foregroundTint = -1;
    private int loginBtnHeight = -1;
    private int loginBtnImgId = -1;
    private int loginBtnOffsetX = -1;
    private int loginBtnOffsetY = -1;
    private int loginBtnTextColorId = -1;
    private int loginBtnTextId = -1;
    private int loginBtnTextSize = -1;
    private int loginBtnWidth = -1;
    private int logoHeight = -1;
    private int logoImgId = -1;
    private int logoOffsetX = -1;
    private int logoOffsetY = -1;
    private int logoWidth = -1;
    private int marginBottom = -1;
    private int marginEnd = -1;
    private int marginStart = -1;
    private int minLines = -1;
    private int navTextColorId = -1;
    private int numberColorId = -1;
    private int numberOffsetX = -1;
    private int numberOffsetY = -1;
    private int numberSize = -1;
    /**
     * This int alpha starts at -1, while alphaLevel below is a float that starts at 0, so the two
     * mark unset differently.
     */
    private int overlayAlpha = -1;
    private int overlayColorId = -1;
    /**
     * Each padding value and its Id field fit resolveIntValue(resId, value, def): with
     * paddingBottomId -1 and paddingBottom 12 the result is 12, with both -1 it is def, and an id
     * above 0 overrides both and is read in dp.
     */
    private int paddingBottom = -1;
    private int paddingBottomId = -1;
    private int paddingEnd = -1;
    private int paddingEndId = -1;
    private int paddingStart = -1;
    private int paddingStartId = -1;
    private int paddingTop = -1;
    private int paddingTopId = -1;
    private int placeholderColor = -1;
    private int placeholderImgId = -1;
    private int privacyPart1TextId = -1;
    private int privacyPart2TextId = -1;
    private int repeatCount = -1;
    private int scrollSpeed = -1;
    /**
     * An index of 0 is a real position, but a > 0 test like ResourceResolver's would read it as
     * unset, so only -1 marks this field as unset.
     */
    private int selectedIndex = -1;
    private int serviceAndPrivacyTextId = -1;
    private int shadowColor = -1;
    private int shadowOffset = -1;
    private int shadowRadius = -1;
    private int sloganColorId = -1;
    private int sloganOffsetBottomY = -1;
    private int sloganOffsetX = -1;
    private int sloganOffsetY = -1;
    private int sloganTextSize = -1;
    private int startEnterAnim = -1;
    private int startExitAnim = -1;
    private int startIconSize = -1;
    private int strokeColor = -1;
    private int successColor = -1;
    private int switchAccColorId = -1;
    private int switchAccOffsetX = -1;
    private int switchAccOffsetY = -1;
    private int switchAccTextId = -1;
    private int switchAccTextSize = -1;
    private int tabIndex = -1;
    private int textStyle = -1;
    private int titleColorId = -1;
    private int titleId = -1;
    private int toastAgreementTextId = -1;
    private int warningColor = -1;
    /**
     * Strings start null; resolveText treats null and empty alike, so setting "" has the same
     * effect as not setting the text.
     */
    private String agreementOneText;
    /**
     * URL fields have no id counterpart and no resolver fallback, so a null here stays null for
     * the reader.
     */
    private String agreementOneUrl;
    private String agreementThreeText;
    private String agreementThreeUrl;
    private String agreementTvText;
    private String agreementTwoText;
    private String agreementTwoUrl;
    private String cmccAgreementText;
    private String cusPrivacyPre1Text;
    private String cusPrivacyPre2Text;
    private String cusPrivacyPre3Text;
    private String loginBtnText;
    private String privacyPart1Text;
    private String privacyPart2Text;
    private String serviceAndPrivacyText;
    private String switchAccText;
    private String title;
    private String toastAgreementText;
    /**
     * Floats start at 0.0f, not -1, so for these 0 is the untouched value.
     */
    private float alphaLevel;
    private float scaleFactor;
    /**
     * Drawables start null; resolveDrawable passes over null to the default resource id.
     */
    private Drawable backgroundImg;
    private Drawable checkboxImg;
    private Drawable closeImg;
    private Drawable dialogBackground;
    private Drawable loginBtnImg;
    private Drawable logoImg;
    private Drawable placeholderImg;
    /**
     * The spannable text and the toast are held by reference, so changes the caller makes to them
     * later show through the getters.
     */
    private SpannableString styledText;
    private Toast toastView;
    /**
     * The has*Color and has*Anim flags are kept apart from the matching colour and anim ids;
     * storing an id never sets its flag.
     */
    private boolean hasAgreementOneColor;
    private boolean hasAgreementThreeColor;
    private boolean hasAgreementTwoColor;
    private boolean hasFinishAnim;
    private boolean hasStartAnim;
    private boolean allCaps;
    private boolean autoDismiss;
    private boolean boldText;
    private boolean bottomTranslateAnim;
    private boolean cancelable;
    private boolean clickable;
    private boolean clipToOutline;
    private boolean dialogAlignBottom;
    private boolean dialogTheme;
    private boolean dismissOnAction;
    private boolean dismissible;
    private boolean dividerVisible;
    private boolean ellipsize;
    private boolean endIconVisible;
    private boolean fadeAnim;
    private boolean fullHeight;
    private boolean fullWidth;
    private boolean hardwareAccelerated;
    private boolean indeterminate;
    private boolean italicText;
    private boolean looping;
    private boolean multiSelect;
    private boolean persistent;
    private boolean reverse;
    private boolean rightTranslateAnim;
    private boolean roundedCorners;
    private boolean scrollable;
    private boolean selectable;
    private boolean selectableText;
    private boolean shadow;
    private boolean shadowEnabled;
    private boolean showProgress;
    private boolean singleLine;
    private boolean strikeText;
    private boolean switchAccCancelable;
    private boolean translateAnim;
    private boolean underlineText;
    private boolean visible;
    private boolean wrapContent;
    private boolean zoomAnim;
    private boolean bounce;
    private boolean slideOutDummy;
    /**
     * Starts false, so the agreement box reads unchecked until setPrivacyChecked(true) is called.
     */
    private boolean privacyChecked;

    /**
     * Getters return the stored value as is, -1 marker included, and make no resource lookup;
     * turning ids into values is left to ResourceResolver.
     */
    public int getAgreementColorId() {
        return agreementColorId;
    }

    public int getAgreementOffsetY() {
        return agreementOffsetY;
    }

    public int getAgreementOneColorId() {
        return agreementOneColorId;
    }

    public int getAgreementOneTextId() {
        return agreementOneTextId;
    }

    public int getAgreementThreeColorId() {
        return agreementThreeColorId;
    }

    public int getAgreementThreeTextId() {
        return agreementThreeTextId;
    }

    public int getAgreementTvTextId() {
        return agreementTvTextId;
    }

    public int getAgreementTwoColorId() {
        return agreementTwoColorId;
    }

    public int getAgreementTwoTextId() {
        return agreementTwoTextId;
    }

    public int getBackgroundImgId() {
        return backgroundImgId;
    }

    public int getBackgroundTint() {
        return backgroundTint;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getCheckboxImgId() {
        return checkboxImgId;
    }

    public int getClauseColorId() {
        return clauseColorId;
    }

    public int getCloseImgId() {
        return closeImgId;
    }

    public int getCmccAgreementTextId() {
        return cmccAgreementTextId;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public int getCusPrivacyPre1TextId() {
        return cusPrivacyPre1TextId;
    }

    public int getCusPrivacyPre2TextId() {
        return cusPrivacyPre2TextId;
    }

    public int getCusPrivacyPre3TextId() {
        return cusPrivacyPre3TextId;
    }

    public int getDialogBackgroundId() {
        return dialogBackgroundId;
    }

    /**
     * Dialog width, height and offsets share the -1 marker; an offset of 0 stored through its
     * setter is a real position here, yet resolveDimension would swap it for the default.
     */
    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getDividerMargin() {
        return dividerMargin;
    }

    public int getEndIconSize() {
        return endIconSize;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public int getFinishEnterAnim() {
        return finishEnterAnim;
    }

    public int getFinishExitAnim() {
        return finishExitAnim;
    }

    public int getForegroundTint() {
        return foregroundTint;
    }

    /**
     * Returns -1 until setLoginBtnHeight is called; any positive value set is passed through
     * unchanged by resolveDimension, e.g. 44 stays 44.
     */
    public int getLoginBtnHeight() {
        return loginBtnHeight;
    }

    public int getLoginBtnImgId() {
        return loginBtnImgId;
    }

    public int getLoginBtnOffsetX() {
        return loginBtnOffsetX;
    }

    public int getLoginBtnOffsetY() {
        return loginBtnOffsetY;
    }

    public int getLoginBtnTextColorId() {
        return loginBtnTextColorId;
    }

    public int getLoginBtnTextId() {
        return loginBtnTextId;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public int getLoginBtnWidth() {
        return loginBtnWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoImgId() {
        return logoImgId;
    }

    public int getLogoOffsetX() {
        return logoOffsetX;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public int getMinLines() {
        return minLines;
    }

    public int getNavTextColorId() {
        return navTextColorId;
    }

    public int getNumberColorId() {
        return numberColorId;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getNumberOffsetY() {
        return numberOffsetY;
    }

    /**
     * Still -1 unless setNumberSize was called; numberOffsetX and numberOffsetY follow the same
     * rule through their own setters.
     */
    public int getNumberSize() {
        return numberSize;
    }

    public int getOverlayAlpha() {
        return overlayAlpha;
    }

    public int getOverlayColorId() {
        return overlayColorId;
    }

    /**
     * Returns only the plain padding; the id form comes from getPaddingBottomId, which takes
     * priority in resolveIntValue when above 0.
     */
    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingBottomId() {
        return paddingBottomId;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingEndId() {
        return paddingEndId;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingStartId() {
        return paddingStartId;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * A padding id above 0 names a dimen resource whose pixel size resolveIntValue converts to dp,
     * e.g. 30 px at density 2.0 gives 15.
     */
    public int getPaddingTopId() {
        return paddingTopId;
    }

    public int getPlaceholderColor() {
        return placeholderColor;
    }

    public int getPlaceholderImgId() {
        return placeholderImgId;
    }

    public int getPrivacyPart1TextId() {
        return privacyPart1TextId;
    }

    public int getPrivacyPart2TextId() {
        return privacyPart2TextId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getServiceAndPrivacyTextId() {
        return serviceAndPrivacyTextId;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getSloganColorId() {
        return sloganColorId;
    }

    /**
     * sloganOffsetBottomY is stored apart from sloganOffsetY, and nothing in this class makes them
     * exclusive; both can be set at once.
     */
    public int getSloganOffsetBottomY() {
        return sloganOffsetBottomY;
    }

    public int getSloganOffsetX() {
        return sloganOffsetX;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getStartEnterAnim() {
        return startEnterAnim;
    }

    public int getStartExitAnim() {
        return startExitAnim;
    }

    public int getStartIconSize() {
        return startIconSize;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getSuccessColor() {
        return successColor;
    }

    public int getSwitchAccColorId() {
        return switchAccColorId;
    }

    public int getSwitchAccOffsetX() {
        return switchAccOffsetX;
    }

    public int getSwitchAccOffsetY() {
        return switchAccOffsetY;
    }

    public int getSwitchAccTextId() {
        return switchAccTextId;
    }

    public int getSwitchAccTextSize() {
        return switchAccTextSize;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getTitleColorId() {
        return titleColorId;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Pairs with getToastAgreementText; under resolveText an id above 0 here would beat the text
     * set through setToastAgreementText.
     */
    public int getToastAgreementTextId() {
        return toastAgreementTextId;
    }

    public int getWarningColor() {
        return warningColor;
    }

    /**
     * Null until setAgreementOneText is called; its colour is a separate id plus the
     * hasAgreementOneColor flag.
     */
    public String getAgreementOneText() {
        return agreementOneText;
    }

    public String getAgreementOneUrl() {
        return agreementOneUrl;
    }

    public String getAgreementThreeText() {
        return agreementThreeText;
    }

    public String getAgreementThreeUrl() {
        return agreementThreeUrl;
    }

    public String getAgreementTvText() {
        return agreementTvText;
    }

    public String getAgreementTwoText() {
        return agreementTwoText;
    }

    public String getAgreementTwoUrl() {
        return agreementTwoUrl;
    }

    public String getCmccAgreementText() {
        return cmccAgreementText;
    }

    public String getCusPrivacyPre1Text() {
        return cusPrivacyPre1Text;
    }

    public String getCusPrivacyPre2Text() {
        return cusPrivacyPre2Text;
    }

    public String getCusPrivacyPre3Text() {
        return cusPrivacyPre3Text;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public String getPrivacyPart1Text() {
        return privacyPart1Text;
    }

    public String getPrivacyPart2Text() {
        return privacyPart2Text;
    }

    public String getServiceAndPrivacyText() {
        return serviceAndPrivacyText;
    }

    public String getSwitchAccText() {
        return switchAccText;
    }

    /**
     * Null until setTitle is called; pairs with getTitleId for resolveText.
     */
    public String getTitle() {
        return title;
    }

    public String getToastAgreementText() {
        return toastAgreementText;
    }

    /**
     * 0.0f when never set, since float fields have no -1 marker.
     */
    public float getAlphaLevel() {
        return alphaLevel;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Returns the same Drawable instance that was stored, not a copy, so holder and caller share
     * its state.
     */
    public Drawable getBackgroundImg() {
        return backgroundImg;
    }

    public Drawable getCheckboxImg() {
        return checkboxImg;
    }

    public Drawable getCloseImg() {
        return closeImg;
    }

    public Drawable getDialogBackground() {
        return dialogBackground;
    }

    public Drawable getLoginBtnImg() {
        return loginBtnImg;
    }

    public Drawable getLogoImg() {
        return logoImg;
    }

    public Drawable getPlaceholderImg() {
        return placeholderImg;
    }

    /**
     * Returns the stored SpannableString itself; spans added to it afterwards are seen by every
     * later reader.
     */
    public SpannableString getStyledText() {
        return styledText;
    }

    /**
     * Null unless setToastView has been called.
     */
    public Toast getToastView() {
        return toastView;
    }

    /**
     * Read apart from getAgreementOneColorId; an id above 0 does not make this true.
     */
    public boolean hasAgreementOneColor() {
        return hasAgreementOneColor;
    }

    public boolean hasAgreementThreeColor() {
        return hasAgreementThreeColor;
    }

    public boolean hasAgreementTwoColor() {
        return hasAgreementTwoColor;
    }

    public boolean hasFinishAnim() {
        return hasFinishAnim;
    }

    public boolean hasStartAnim() {
        return hasStartAnim;
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isBoldText() {
        return boldText;
    }

    public boolean isBottomTranslateAnim() {
        return bottomTranslateAnim;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isClipToOutline() {
        return clipToOutline;
    }

    /**
     * False by default; changed only through setDialogAlignBottom.
     */
    public boolean isDialogAlignBottom() {
        return dialogAlignBottom;
    }

    public boolean isDialogTheme() {
        return dialogTheme;
    }

    public boolean isDismissOnAction() {
        return dismissOnAction;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public boolean isEllipsize() {
        return ellipsize;
    }

    public boolean isEndIconVisible() {
        return endIconVisible;
    }

    public boolean isFadeAnim() {
        return fadeAnim;
    }

    public boolean isFullHeight() {
        return fullHeight;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public boolean isItalicText() {
        return italicText;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isReverse() {
        return reverse;
    }

    public boolean isRightTranslateAnim() {
        return rightTranslateAnim;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelectableText() {
        return selectableText;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public boolean isStrikeText() {
        return strikeText;
    }

    public boolean isSwitchAccCancelable() {
        return switchAccCancelable;
    }

    public boolean isTranslateAnim() {
        return translateAnim;
    }

    public boolean isUnderlineText() {
        return underlineText;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public boolean isZoomAnim() {
        return zoomAnim;
    }

    public boolean isBounce() {
        return bounce;
    }

    public boolean isSlideOutDummy() {
        return slideOutDummy;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    /**
     * Setters store the argument with no range check: -1 puts a value back to unset, and 0 or a
     * negative size is kept but fails ResourceResolver's > 0 tests.
     */
    public void setNumberSize(int numberSize) {
        this.numberSize = numberSize;
    }

    public void setNumberOffsetX(int numberOffsetX) {
        this.numberOffsetX = numberOffsetX;
    }

    public void setNumberOffsetY(int numberOffsetY) {
        this.numberOffsetY = numberOffsetY;
    }

    /**
     * A null or empty text lets resolveText fall back to the default resource when loginBtnTextId
     * is not above 0.
     */
    public void setLoginBtnText(String loginBtnText) {
        this.loginBtnText = loginBtnText;
    }

    public void setLoginBtnTextSize(int loginBtnTextSize) {
        this.loginBtnTextSize = loginBtnTextSize;
    }

    public void setLoginBtnWidth(int loginBtnWidth) {
        this.loginBtnWidth = loginBtnWidth;
    }

    public void setLoginBtnHeight(int loginBtnHeight) {
        this.loginBtnHeight = loginBtnHeight;
    }

    public void setLoginBtnOffsetX(int loginBtnOffsetX) {
        this.loginBtnOffsetX = loginBtnOffsetX;
    }

    public void setLoginBtnOffsetY(int loginBtnOffsetY) {
        this.loginBtnOffsetY = loginBtnOffsetY;
    }

    /**
     * Null clears the image so resolveDrawable moves on to the default resource; a non-null
     * Drawable is kept by reference.
     */
    public void setLoginBtnImg(Drawable loginBtnImg) {
        this.loginBtnImg = loginBtnImg;
    }

    public void setLogoImg(Drawable logoImg) {
        this.logoImg = logoImg;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public void setLogoOffsetX(int logoOffsetX) {
        this.logoOffsetX = logoOffsetX;
    }

    public void setLogoOffsetY(int logoOffsetY) {
        this.logoOffsetY = logoOffsetY;
    }

    /**
     * Only the Drawable is set; checkboxImgId is left as it is, and under resolveDrawable an id
     * above 0 would still win over this image.
     */
    public void setCheckboxImg(Drawable checkboxImg) {
        this.checkboxImg = checkboxImg;
    }

    public void setPrivacyChecked(boolean privacyChecked) {
        this.privacyChecked = privacyChecked;
    }

    public void setBackgroundImg(Drawable backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setCloseImg(Drawable closeImg) {
        this.closeImg = closeImg;
    }

    /**
     * A null or empty value leaves resolveText to fall back on the default string resource when
     * switchAccTextId is not above 0.
     */
    public void setSwitchAccText(String switchAccText) {
        this.switchAccText = switchAccText;
    }

    public void setSwitchAccTextSize(int switchAccTextSize) {
        this.switchAccTextSize = switchAccTextSize;
    }

    public void setSwitchAccOffsetX(int switchAccOffsetX) {
        this.switchAccOffsetX = switchAccOffsetX;
    }

    public void setSwitchAccOffsetY(int switchAccOffsetY) {
        this.switchAccOffsetY = switchAccOffsetY;
    }

    /**
     * Stored as given; 0 counts as unset under resolveDimension, so a slogan text size of 0 gets
     * the default.
     */
    public void setSloganTextSize(int sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
    }

    public void setSloganOffsetX(int sloganOffsetX) {
        this.sloganOffsetX = sloganOffsetX;
    }

    public void setSloganOffsetY(int sloganOffsetY) {
        this.sloganOffsetY = sloganOffsetY;
    }

    public void setSloganOffsetBottomY(int sloganOffsetBottomY) {
        this.sloganOffsetBottomY = sloganOffsetBottomY;
    }

    public void setAgreementOffsetY(int agreementOffsetY) {
        this.agreementOffsetY = agreementOffsetY;
    }

    /**
     * Sets only the label; the matching URL is set separately through setAgreementOneUrl, so one
     * may be set without the other.
     */
    public void setAgreementOneText(String agreementOneText) {
        this.agreementOneText = agreementOneText;
    }

    /**
     * The URL is stored as given, with no check of its form and no encoding.
     */
    public void setAgreementOneUrl(String agreementOneUrl) {
        this.agreementOneUrl = agreementOneUrl;
    }

    public void setAgreementTwoText(String agreementTwoText) {
        this.agreementTwoText = agreementTwoText;
    }

    public void setAgreementTwoUrl(String agreementTwoUrl) {
        this.agreementTwoUrl = agreementTwoUrl;
    }

    public void setAgreementThreeText(String agreementThreeText) {
        this.agreementThreeText = agreementThreeText;
    }

    public void setAgreementThreeUrl(String agreementThreeUrl) {
        this.agreementThreeUrl = agreementThreeUrl;
    }

    public void setCmccAgreementText(String cmccAgreementText) {
        this.cmccAgreementText = cmccAgreementText;
    }

    /**
     * Keeps the caller's SpannableString, not a copy; null clears it.
     */
    public void setStyledText(SpannableString styledText) {
        this.styledText = styledText;
    }

    /**
     * Stores the Toast reference itself; later changes to that Toast show through getToastView.
     */
    public void setToastView(Toast toastView) {
        this.toastView = toastView;
    }

    public void setToastAgreementText(String toastAgreementText) {
        this.toastAgreementText = toastAgreementText;
    }

    /**
     * Only the flag changes; the dialog width, height and offsets stay -1 until their own setters
     * are called.
     */
    public void setDialogTheme(boolean dialogTheme) {
        this.dialogTheme = dialogTheme;
    }

    public void setDialogAlignBottom(boolean dialogAlignBottom) {
        this.dialogAlignBottom = dialogAlignBottom;
    }

    /**
     * Stored as given; resolveDimension keeps any value above 0, e.g. 300 stays 300, and swaps 0
     * or -1 for the default dimen in dp.
     */
    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public void setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    public void setDialogOffsetX(int dialogOffsetX) {
        this.dialogOffsetX = dialogOffsetX;
    }

    public void setDialogOffsetY(int dialogOffsetY) {
        this.dialogOffsetY = dialogOffsetY;
    }

    /**
     * This flag is set on its own; the start anim ids stay -1 until setStartEnterAnim and
     * setStartExitAnim are called, and resolveAnim then returns the caller's default.
     */
    public void setHasStartAnim(boolean hasStartAnim) {
        this.hasStartAnim = hasStartAnim;
    }

    /**
     * An id above 0 is returned as is by resolveAnim; 0 or -1 gives the caller's default anim id.
     */
    public void setStartEnterAnim(int startEnterAnim) {
        this.startEnterAnim = startEnterAnim;
    }

    public void setStartExitAnim(int startExitAnim) {
        this.startExitAnim = startExitAnim;
    }

    /**
     * As with the start flag, setting this leaves finishEnterAnim and finishExitAnim at -1 until
     * they are set.
     */
    public void setHasFinishAnim(boolean hasFinishAnim) {
        this.hasFinishAnim = hasFinishAnim;
    }

    public void setFinishEnterAnim(int finishEnterAnim) {
        this.finishEnterAnim = finishEnterAnim;
    }

    public void setFinishExitAnim(int finishExitAnim) {
        this.finishExitAnim = finishExitAnim;
    }

    /**
     * With titleId at -1, resolveText returns this title when non-empty and the default resource
     * otherwise.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
