/*
 * Collects display settings for a toast or dialog-style view in plain private fields: texts,
 * agreement strings and URLs, colors, sizes, offsets, margins, drawables, animation values and
 * many flags. A caller fills these fields through setters and reads them back elsewhere through
 * getters. Every setter returns this same builder, so calls chain, as in new
 * ToastStyleBuilder().setTitle(t).setTitleColor(c). Getters hand back the stored value unchanged,
 * with no defaults filled in and no checks. No method reads one field to decide another, so call
 * order matters only when the same setter is called twice, and then the later call wins. There is
 * no separate build step; the builder object itself carries the values to whoever reads them.
 */
package com.caltalin.onekey.impl.ui.style;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * The class is final, so no subclass can override the accessors, and the final modifier on each
 * method adds nothing beyond that. With no declared constructor, only the implicit no-argument one
 * exists, so a new builder starts with every reference field null and both floats at 0.0f. Fields
 * are not volatile and no method is synchronized, so under the Java memory model, values written
 * on one thread need outside synchronization before another thread is guaranteed to see them.
 */
public final class ToastStyleBuilder {
  /**
   * Two separate scale-type slots: setScaleType never touches overlayScaleType, and the reverse
   * holds too. Both start null, so a Java switch over either returned value throws
   * NullPointerException on a builder where it was never set.
   */
  private ImageView.ScaleType overlayScaleType;
  private ImageView.ScaleType scaleType;
  /**
   * Drawables are stored by reference, not copied, so the caller and the builder share one
   * Drawable object. Mutating it after storing it, for example with setAlpha or setBounds, is
   * visible through the matching getter. Passing null to a setter clears a previously stored
   * drawable.
   */
  private Drawable checkboxImg;
  private Drawable icon;
  private Drawable dialogBackground;
  private Drawable leftIcon;
  private Drawable placeholderDrawable;
  private Drawable logoImg;
  private Drawable backgroundImg;
  /**
   * Holds a caller-supplied Toast. This class never creates, shows or cancels it, and getToastView
   * returns exactly the object that was passed in, or null.
   */
  private Toast toastView;
  /**
   * Kept apart from the plain text field: storing a SpannableString leaves text as it was, and
   * setText leaves styledText as it was.
   */
  private SpannableString styledText;
  /**
   * The agreement texts and URLs form three independent text and URL pairs. Nothing checks that a
   * URL is present when its text is, so a non-null getAgreementTwoText() can sit beside a null
   * getAgreementTwoUrl().
   */
  private String agreementOneText;
  private String agreementOneUrl;
  private String agreementThreeText;
  /**
   * agreementThreeUrl and captionText are distinct fields, as are agreementTvText and
   * agreementTwoUrl, and headerText, footerText and tooltipText stand on their own. A value
   * written through one name is not returned by the other.
   */
  private String agreementThreeUrl;
  private String agreementTwoText;
  private String agreementTwoUrl;
  private String headerText;
  private String footerText;
  private String captionText;
  private String tooltipText;
  /**
   * title, text and label are independent Strings. setTitle(null) after setTitle("A") returns
   * getTitle() to null, and neither text nor label changes along the way.
   */
  private String title;
  /**
   * No relation is enforced among these agreement and privacy strings. setPrivacyPart1Text does
   * not fill privacyPart2Text, and each of the three numbered cusPrivacyPre texts is written and
   * read back on its own.
   */
  private String cmccAgreementText;
  private String serviceAndPrivacyText;
  private String agreementTvText;
  private String privacyPart1Text;
  private String cusPrivacyPre1Text;
  private String cusPrivacyPre2Text;
  private String cusPrivacyPre3Text;
  private String privacyPart2Text;
  private String toastAgreementText;
  private String text;
  private String label;
  /**
   * Primitive fields start at 0 or false, so an unset value cannot be told apart from one set
   * explicitly to 0 or false. For example, getAgreementColor() returns 0 both on a fresh builder
   * and after setAgreementColor(0).
   */
  private int sloganOffsetX;
  /**
   * A general color value beside the more specific titleColor, numberColor, sloganColor and
   * others. getColor returns only what setColor stored, and no getter falls back to it when a more
   * specific color is 0.
   */
  private int color;
  /**
   * clauseColor, cornerSize and finishEnterAnim are three unrelated fields. Setting one leaves
   * the other two untouched, and roundedCorners does not read any of them.
   */
  private int clauseColor;
  /**
   * Login button width, height and two offsets are stored as raw ints with no unit conversion, so
   * a reader gets back the same unit the caller used. Negative values, for example an offset of
   * -20, are kept as given.
   */
  private int loginBtnWidth;
  private int loginBtnHeight;
  private int loginBtnOffsetX;
  private int loginBtnOffsetY;
  private int numberColor;
  /**
   * numberSize and switchAccColor are a separate pair from startEnterAnim and startExitAnim.
   * setNumberSize(10) leaves getStartEnterAnim() at its previous value, so code reading one pair
   * does not see writes to the other.
   */
  private int numberSize;
  private int switchAccColor;
  /**
   * The text size is an int, so a fractional size such as 14.5 cannot be stored. A caller holding
   * a float size must round or truncate it before calling setSwitchAccTextSize.
   */
  private int switchAccTextSize;
  private int navTextColor;
  /**
   * Two vertical slogan offsets are kept side by side. This class does not pick between
   * sloganOffsetY and sloganOffsetBottomY, so a reader must decide which one applies when both are
   * non-zero.
   */
  private int sloganOffsetY;
  private int titleColor;
  private int sloganOffsetBottomY;
  private int sloganTextSize;
  private int sloganColor;
  private int switchAccOffsetX;
  private int switchAccOffsetY;
  /**
   * Shadow values are stored regardless of the shadow and shadowEnabled flags. setShadowRadius(8)
   * with both flags false still makes getShadowRadius() return 8.
   */
  private int shadowRadius;
  private int shadowOffset;
  private int shadowColor;
  /**
   * minLines and agreementColor are independent. After setMinLines(3) then setAgreementColor(1),
   * the getters return 3 and 1 as given, with no reordering or check. The logo width, height and
   * offset fields behave the same way.
   */
  private int minLines;
  private int agreementColor;
  private int logoWidth;
  private int logoHeight;
  private int logoOffsetX;
  private int logoOffsetY;
  private int numberOffsetX;
  private int numberOffsetY;
  /**
   * Margins and paddings use start and end names but are stored as plain ints. No layout direction
   * is applied here, so any mapping of start and end to left and right happens in the code that
   * reads them.
   */
  private int marginStart;
  private int marginEnd;
  private int marginTop;
  private int marginBottom;
  private int paddingStart;
  private int paddingEnd;
  private int paddingTop;
  private int paddingBottom;
  /**
   * Animation values start at 0. The hasStartAnim and hasFinishAnim flags are separate fields that
   * these setters do not touch, so setStartEnterAnim(x) leaves hasStartAnim() false.
   */
  private int startEnterAnim;
  private int startExitAnim;
  private int finishEnterAnim;
  private int finishExitAnim;
  private int backgroundTint;
  private int foregroundTint;
  private int strokeColor;
  /**
   * Dialog position and size are stored independently of dialogTheme and dialogAlignBottom.
   * setDialogWidth(300), for example, does not turn on the dialog theme.
   */
  private int dialogOffsetX;
  private int dialogOffsetY;
  private int dialogWidth;
  private int dialogHeight;
  /**
   * Start and end icon sizes are separate values. endIconVisible does not gate anything here, so
   * getEndIconSize() returns its stored value even while the end icon is marked hidden.
   */
  private int startIconSize;
  private int endIconSize;
  /**
   * Divider color, height and margin are kept whether or not dividerVisible is true. Hiding and
   * then showing the divider restores the same three values.
   */
  private int dividerColor;
  private int dividerHeight;
  private int dividerMargin;
  /**
   * Indices are unchecked: -1, or a value past any list length, is stored and returned unchanged.
   * Both tabIndex and selectedIndex start at 0, which looks the same as a real first index.
   */
  private int tabIndex;
  private int scrollSpeed;
  /**
   * repeatCount and scrollSpeed have no range. A negative count or speed is kept exactly as given.
   */
  private int repeatCount;
  private int selectedIndex;
  /**
   * textStyle is an int beside the separate boldText and italicText flags. setBoldText(true) does
   * not change textStyle, and setTextStyle does not change either flag.
   */
  private int textStyle;
  private int placeholderColor;
  private int errorColor;
  private int successColor;
  private int warningColor;
  private int cornerSize;
  private int borderWidth;
  /**
   * overlayAlpha is an int, while alphaLevel is a float. They are separate: setOverlayAlpha(128)
   * leaves getAlphaLevel() at 0.0f, and neither value is clamped to a range, so
   * setOverlayAlpha(300) stores 300.
   */
  private int overlayAlpha;
  private int overlayColor;
  /**
   * Both floats start at 0.0f. Because the setters perform no checks, NaN and infinite values are
   * stored as given.
   */
  private float alphaLevel;
  private float scaleFactor;
  /**
   * cancelable, dismissible, dismissOnAction and autoDismiss are four independent flags. Turning
   * one on does not change any of the others.
   */
  private boolean cancelable;
  private boolean shadow;
  private boolean dismissOnAction;
  private boolean showProgress;
  private boolean indeterminate;
  private boolean dismissible;
  private boolean clickable;
  /**
   * visible and dialogTheme also start false. A fresh builder reports isVisible() and
   * isDialogTheme() as false until they are set.
   */
  private boolean visible;
  private boolean autoDismiss;
  private boolean shadowEnabled;
  /**
   * The translate, bottom translate, right translate, zoom and fade flags can all be true at once.
   * Nothing here makes them mutually exclusive, so a reader that sees several set must choose an
   * order itself.
   */
  private boolean translateAnim;
  private boolean bottomTranslateAnim;
  private boolean rightTranslateAnim;
  private boolean zoomAnim;
  private boolean fadeAnim;
  private boolean hasStartAnim;
  private boolean hasFinishAnim;
  /**
   * immersiveStatusBar and lightStatusBar are independent. Either can be true while the other is
   * false.
   */
  private boolean immersiveStatusBar;
  private boolean lightStatusBar;
  private boolean fullHeight;
  private boolean centerHorizontal;
  private boolean centerVertical;
  private boolean dialogTheme;
  private boolean dialogAlignBottom;
  private boolean endIconVisible;
  private boolean dividerVisible;
  private boolean scrollable;
  private boolean looping;
  private boolean reverse;
  private boolean selectable;
  private boolean multiSelect;
  /**
   * The text decoration flags combine freely. singleLine does not force ellipsize or change
   * minLines, and allCaps does not change the stored strings.
   */
  private boolean boldText;
  private boolean italicText;
  private boolean underlineText;
  private boolean strikeText;
  private boolean allCaps;
  private boolean singleLine;
  private boolean ellipsize;
  private boolean selectableText;
  private boolean persistent;
  private boolean roundedCorners;
  private boolean clipToOutline;
  private boolean hardwareAccelerated;

  /**
   * Getters are plain reads with no side effects, so they can be called any number of times and in
   * any order. This one returns 0 until setTitleColor is called.
   */
  public final int getTitleColor() {
    return titleColor;
  }

  /**
   * The returned object is this same builder, not a copy. Keeping the result of one chain and
   * continuing it later still writes into the original instance.
   */
  public final ToastStyleBuilder setTitleColor(int titleColor) {
    this.titleColor = titleColor;
    return this;
  }

  public final String getTitle() {
    return title;
  }

  /**
   * Only the last call counts: setTitle("A").setTitle("B") leaves getTitle() returning "B".
   */
  public final ToastStyleBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public final int getNavTextColor() {
    return navTextColor;
  }

  public final ToastStyleBuilder setNavTextColor(int navTextColor) {
    this.navTextColor = navTextColor;
    return this;
  }

  public final Drawable getLeftIcon() {
    return leftIcon;
  }

  /**
   * leftIcon and icon are different fields, so setLeftIcon leaves getIcon() unchanged. Passing
   * null clears the left icon.
   */
  public final ToastStyleBuilder setLeftIcon(Drawable leftIcon) {
    this.leftIcon = leftIcon;
    return this;
  }

  public final Drawable getLogoImg() {
    return logoImg;
  }

  public final ToastStyleBuilder setLogoImg(Drawable logoImg) {
    this.logoImg = logoImg;
    return this;
  }

  public final int getNumberColor() {
    return numberColor;
  }

  public final ToastStyleBuilder setNumberColor(int numberColor) {
    this.numberColor = numberColor;
    return this;
  }

  public final int getNumberSize() {
    return numberSize;
  }

  public final ToastStyleBuilder setNumberSize(int numberSize) {
    this.numberSize = numberSize;
    return this;
  }

  public final int getSwitchAccColor() {
    return switchAccColor;
  }

  public final ToastStyleBuilder setSwitchAccColor(int switchAccColor) {
    this.switchAccColor = switchAccColor;
    return this;
  }

  public final int getSwitchAccTextSize() {
    return switchAccTextSize;
  }

  public final ToastStyleBuilder setSwitchAccTextSize(int switchAccTextSize) {
    this.switchAccTextSize = switchAccTextSize;
    return this;
  }

  public final boolean isCancelable() {
    return cancelable;
  }

  /**
   * Replaces any earlier value: setCancelable(true).setCancelable(false) ends with isCancelable()
   * false.
   */
  public final ToastStyleBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public final String getText() {
    return text;
  }

  public final ToastStyleBuilder setText(String text) {
    this.text = text;
    return this;
  }

  public final Drawable getCheckboxImg() {
    return checkboxImg;
  }

  public final ToastStyleBuilder setCheckboxImg(Drawable checkboxImg) {
    this.checkboxImg = checkboxImg;
    return this;
  }

  /**
   * Two separate shadow flags exist. isShadow reads shadow and isShadowEnabled reads
   * shadowEnabled, so setShadow(true) leaves isShadowEnabled() false.
   */
  public final boolean isShadow() {
    return shadow;
  }

  public final ToastStyleBuilder setShadow(boolean shadow) {
    this.shadow = shadow;
    return this;
  }

  public final ToastStyleBuilder setBounce(boolean bounce) {
    return this;
  }

  public final ToastStyleBuilder setSlideOutDummy(boolean slideOutDummy) {
    return this;
  }

  public final int getClauseColor() {
    return clauseColor;
  }

  /**
   * clauseColor and agreementColor are separate fields, so setting one does not change the other.
   */
  public final ToastStyleBuilder setClauseColor(int clauseColor) {
    this.clauseColor = clauseColor;
    return this;
  }

  public final String getAgreementOneText() {
    return agreementOneText;
  }

  public final ToastStyleBuilder setAgreementOneText(String agreementOneText) {
    this.agreementOneText = agreementOneText;
    return this;
  }

  public final String getAgreementOneUrl() {
    return agreementOneUrl;
  }

  /**
   * The URL is stored as an unparsed String with no format check, so a malformed value comes back
   * unchanged from getAgreementOneUrl.
   */
  public final ToastStyleBuilder setAgreementOneUrl(String agreementOneUrl) {
    this.agreementOneUrl = agreementOneUrl;
    return this;
  }

  public final String getAgreementTwoText() {
    return agreementTwoText;
  }

  public final ToastStyleBuilder setAgreementTwoText(String agreementTwoText) {
    this.agreementTwoText = agreementTwoText;
    return this;
  }

  public final String getAgreementTwoUrl() {
    return agreementTwoUrl;
  }

  public final ToastStyleBuilder setAgreementTwoUrl(String agreementTwoUrl) {
    this.agreementTwoUrl = agreementTwoUrl;
    return this;
  }

  public final String getAgreementThreeText() {
    return agreementThreeText;
  }

  public final ToastStyleBuilder setAgreementThreeText(String agreementThreeText) {
    this.agreementThreeText = agreementThreeText;
    return this;
  }

  public final String getAgreementThreeUrl() {
    return agreementThreeUrl;
  }

  public final ToastStyleBuilder setAgreementThreeUrl(String agreementThreeUrl) {
    this.agreementThreeUrl = agreementThreeUrl;
    return this;
  }

  public final Drawable getIcon() {
    return icon;
  }

  public final ToastStyleBuilder setIcon(Drawable icon) {
    this.icon = icon;
    return this;
  }

  public final String getLabel() {
    return label;
  }

  public final ToastStyleBuilder setLabel(String label) {
    this.label = label;
    return this;
  }

  public final int getColor() {
    return color;
  }

  public final ToastStyleBuilder setColor(int color) {
    this.color = color;
    return this;
  }

  public final boolean isDismissOnAction() {
    return dismissOnAction;
  }

  public final ToastStyleBuilder setDismissOnAction(boolean dismissOnAction) {
    this.dismissOnAction = dismissOnAction;
    return this;
  }

  public final boolean isShowProgress() {
    return showProgress;
  }

  /**
   * showProgress and indeterminate are independent. setIndeterminate(true) does not turn on
   * showProgress.
   */
  public final ToastStyleBuilder setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
    return this;
  }

  public final boolean isIndeterminate() {
    return indeterminate;
  }

  public final ToastStyleBuilder setIndeterminate(boolean indeterminate) {
    this.indeterminate = indeterminate;
    return this;
  }

  public final Drawable getBackgroundImg() {
    return backgroundImg;
  }

  /**
   * backgroundImg, dialogBackground and backgroundTint are three separate fields. Setting the
   * image does not clear the tint, and it does not change the dialog background.
   */
  public final ToastStyleBuilder setBackgroundImg(Drawable backgroundImg) {
    this.backgroundImg = backgroundImg;
    return this;
  }

  public final boolean isDismissible() {
    return dismissible;
  }

  public final ToastStyleBuilder setDismissible(boolean dismissible) {
    this.dismissible = dismissible;
    return this;
  }

  public final int getLogoWidth() {
    return logoWidth;
  }

  public final ToastStyleBuilder setLogoWidth(int logoWidth) {
    this.logoWidth = logoWidth;
    return this;
  }

  public final int getLogoHeight() {
    return logoHeight;
  }

  public final ToastStyleBuilder setLogoHeight(int logoHeight) {
    this.logoHeight = logoHeight;
    return this;
  }

  public final int getLogoOffsetX() {
    return logoOffsetX;
  }

  public final ToastStyleBuilder setLogoOffsetX(int logoOffsetX) {
    this.logoOffsetX = logoOffsetX;
    return this;
  }

  public final int getLogoOffsetY() {
    return logoOffsetY;
  }

  public final ToastStyleBuilder setLogoOffsetY(int logoOffsetY) {
    this.logoOffsetY = logoOffsetY;
    return this;
  }

  public final boolean isClickable() {
    return clickable;
  }

  public final ToastStyleBuilder setClickable(boolean clickable) {
    this.clickable = clickable;
    return this;
  }

  public final int getNumberOffsetX() {
    return numberOffsetX;
  }

  public final ToastStyleBuilder setNumberOffsetX(int numberOffsetX) {
    this.numberOffsetX = numberOffsetX;
    return this;
  }

  public final int getNumberOffsetY() {
    return numberOffsetY;
  }

  public final ToastStyleBuilder setNumberOffsetY(int numberOffsetY) {
    this.numberOffsetY = numberOffsetY;
    return this;
  }

  public final boolean isVisible() {
    return visible;
  }

  /**
   * Only records the flag; this call does not show or hide anything itself.
   */
  public final ToastStyleBuilder setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public final int getMarginStart() {
    return marginStart;
  }

  /**
   * setMarginStart(16) and setPaddingStart(16) write different fields. No padding setter changes
   * getMarginStart().
   */
  public final ToastStyleBuilder setMarginStart(int marginStart) {
    this.marginStart = marginStart;
    return this;
  }

  public final int getMarginEnd() {
    return marginEnd;
  }

  public final ToastStyleBuilder setMarginEnd(int marginEnd) {
    this.marginEnd = marginEnd;
    return this;
  }

  public final int getMarginTop() {
    return marginTop;
  }

  public final ToastStyleBuilder setMarginTop(int marginTop) {
    this.marginTop = marginTop;
    return this;
  }

  public final int getMarginBottom() {
    return marginBottom;
  }

  public final ToastStyleBuilder setMarginBottom(int marginBottom) {
    this.marginBottom = marginBottom;
    return this;
  }

  public final int getPaddingStart() {
    return paddingStart;
  }

  public final ToastStyleBuilder setPaddingStart(int paddingStart) {
    this.paddingStart = paddingStart;
    return this;
  }

  public final int getPaddingEnd() {
    return paddingEnd;
  }

  public final ToastStyleBuilder setPaddingEnd(int paddingEnd) {
    this.paddingEnd = paddingEnd;
    return this;
  }

  public final int getPaddingTop() {
    return paddingTop;
  }

  public final ToastStyleBuilder setPaddingTop(int paddingTop) {
    this.paddingTop = paddingTop;
    return this;
  }

  public final int getPaddingBottom() {
    return paddingBottom;
  }

  public final ToastStyleBuilder setPaddingBottom(int paddingBottom) {
    this.paddingBottom = paddingBottom;
    return this;
  }

  public final int getLoginBtnWidth() {
    return loginBtnWidth;
  }

  public final ToastStyleBuilder setLoginBtnWidth(int loginBtnWidth) {
    this.loginBtnWidth = loginBtnWidth;
    return this;
  }

  public final int getLoginBtnHeight() {
    return loginBtnHeight;
  }

  public final ToastStyleBuilder setLoginBtnHeight(int loginBtnHeight) {
    this.loginBtnHeight = loginBtnHeight;
    return this;
  }

  public final int getLoginBtnOffsetX() {
    return loginBtnOffsetX;
  }

  public final ToastStyleBuilder setLoginBtnOffsetX(int loginBtnOffsetX) {
    this.loginBtnOffsetX = loginBtnOffsetX;
    return this;
  }

  public final int getLoginBtnOffsetY() {
    return loginBtnOffsetY;
  }

  public final ToastStyleBuilder setLoginBtnOffsetY(int loginBtnOffsetY) {
    this.loginBtnOffsetY = loginBtnOffsetY;
    return this;
  }

  public final int getSloganOffsetX() {
    return sloganOffsetX;
  }

  public final ToastStyleBuilder setSloganOffsetX(int sloganOffsetX) {
    this.sloganOffsetX = sloganOffsetX;
    return this;
  }

  public final int getSloganOffsetY() {
    return sloganOffsetY;
  }

  public final ToastStyleBuilder setSloganOffsetY(int sloganOffsetY) {
    this.sloganOffsetY = sloganOffsetY;
    return this;
  }

  public final int getSloganOffsetBottomY() {
    return sloganOffsetBottomY;
  }

  public final ToastStyleBuilder setSloganOffsetBottomY(int sloganOffsetBottomY) {
    this.sloganOffsetBottomY = sloganOffsetBottomY;
    return this;
  }

  public final int getSloganTextSize() {
    return sloganTextSize;
  }

  public final ToastStyleBuilder setSloganTextSize(int sloganTextSize) {
    this.sloganTextSize = sloganTextSize;
    return this;
  }

  public final int getSloganColor() {
    return sloganColor;
  }

  public final ToastStyleBuilder setSloganColor(int sloganColor) {
    this.sloganColor = sloganColor;
    return this;
  }

  public final boolean isAutoDismiss() {
    return autoDismiss;
  }

  /**
   * Only records the flag; no timer or scheduling starts here.
   */
  public final ToastStyleBuilder setAutoDismiss(boolean autoDismiss) {
    this.autoDismiss = autoDismiss;
    return this;
  }

  public final int getSwitchAccOffsetX() {
    return switchAccOffsetX;
  }

  public final ToastStyleBuilder setSwitchAccOffsetX(int switchAccOffsetX) {
    this.switchAccOffsetX = switchAccOffsetX;
    return this;
  }

  public final int getSwitchAccOffsetY() {
    return switchAccOffsetY;
  }

  public final ToastStyleBuilder setSwitchAccOffsetY(int switchAccOffsetY) {
    this.switchAccOffsetY = switchAccOffsetY;
    return this;
  }

  public final boolean isShadowEnabled() {
    return shadowEnabled;
  }

  public final ToastStyleBuilder setShadowEnabled(boolean shadowEnabled) {
    this.shadowEnabled = shadowEnabled;
    return this;
  }

  public final int getAgreementColor() {
    return agreementColor;
  }

  public final ToastStyleBuilder setAgreementColor(int agreementColor) {
    this.agreementColor = agreementColor;
    return this;
  }

  public final int getMinLines() {
    return minLines;
  }

  public final ToastStyleBuilder setMinLines(int minLines) {
    this.minLines = minLines;
    return this;
  }

  public final boolean isTranslateAnim() {
    return translateAnim;
  }

  public final ToastStyleBuilder setTranslateAnim(boolean translateAnim) {
    this.translateAnim = translateAnim;
    return this;
  }

  public final boolean isBottomTranslateAnim() {
    return bottomTranslateAnim;
  }

  public final ToastStyleBuilder setBottomTranslateAnim(boolean bottomTranslateAnim) {
    this.bottomTranslateAnim = bottomTranslateAnim;
    return this;
  }

  public final boolean isRightTranslateAnim() {
    return rightTranslateAnim;
  }

  public final ToastStyleBuilder setRightTranslateAnim(boolean rightTranslateAnim) {
    this.rightTranslateAnim = rightTranslateAnim;
    return this;
  }

  public final boolean isZoomAnim() {
    return zoomAnim;
  }

  public final ToastStyleBuilder setZoomAnim(boolean zoomAnim) {
    this.zoomAnim = zoomAnim;
    return this;
  }

  public final boolean isFadeAnim() {
    return fadeAnim;
  }

  public final ToastStyleBuilder setFadeAnim(boolean fadeAnim) {
    this.fadeAnim = fadeAnim;
    return this;
  }

  /**
   * Named hasStartAnim instead of following the isX pattern, but it is a plain read of the field
   * written by setHasStartAnim.
   */
  public final boolean hasStartAnim() {
    return hasStartAnim;
  }

  // Sets the flag to the given argument.
  public final ToastStyleBuilder setHasStartAnim(boolean hasStartAnim) {
    // Independent of startEnterAnim and startExitAnim, so a true flag with both animation values
    // still at 0 is a reachable state.
    this.hasStartAnim = hasStartAnim;
    return this;
  }

  public final boolean hasFinishAnim() {
    return hasFinishAnim;
  }

  // Sets the flag to the given argument.
  public final ToastStyleBuilder setHasFinishAnim(boolean hasFinishAnim) {
    // Independent of finishEnterAnim and finishExitAnim, so a false flag can coexist with non-zero
    // finish animation values.
    this.hasFinishAnim = hasFinishAnim;
    return this;
  }

  public final int getStartEnterAnim() {
    return startEnterAnim;
  }

  public final ToastStyleBuilder setStartEnterAnim(int startEnterAnim) {
    this.startEnterAnim = startEnterAnim;
    return this;
  }

  public final int getStartExitAnim() {
    return startExitAnim;
  }

  public final ToastStyleBuilder setStartExitAnim(int startExitAnim) {
    this.startExitAnim = startExitAnim;
    return this;
  }

  public final int getFinishEnterAnim() {
    return finishEnterAnim;
  }

  public final ToastStyleBuilder setFinishEnterAnim(int finishEnterAnim) {
    this.finishEnterAnim = finishEnterAnim;
    return this;
  }

  public final int getFinishExitAnim() {
    return finishExitAnim;
  }

  public final ToastStyleBuilder setFinishExitAnim(int finishExitAnim) {
    this.finishExitAnim = finishExitAnim;
    return this;
  }

  public final boolean isImmersiveStatusBar() {
    return immersiveStatusBar;
  }

  /**
   * Only the flag is recorded; no window or status bar is changed by this call.
   */
  public final ToastStyleBuilder setImmersiveStatusBar(boolean immersiveStatusBar) {
    this.immersiveStatusBar = immersiveStatusBar;
    return this;
  }

  public final boolean isLightStatusBar() {
    return lightStatusBar;
  }

  public final ToastStyleBuilder setLightStatusBar(boolean lightStatusBar) {
    this.lightStatusBar = lightStatusBar;
    return this;
  }

  public final boolean isFullHeight() {
    return fullHeight;
  }

  public final ToastStyleBuilder setFullHeight(boolean fullHeight) {
    this.fullHeight = fullHeight;
    return this;
  }

  public final boolean isCenterHorizontal() {
    return centerHorizontal;
  }

  public final ToastStyleBuilder setCenterHorizontal(boolean centerHorizontal) {
    this.centerHorizontal = centerHorizontal;
    return this;
  }

  public final boolean isCenterVertical() {
    return centerVertical;
  }

  public final ToastStyleBuilder setCenterVertical(boolean centerVertical) {
    this.centerVertical = centerVertical;
    return this;
  }

  public final int getBackgroundTint() {
    return backgroundTint;
  }

  public final ToastStyleBuilder setBackgroundTint(int backgroundTint) {
    this.backgroundTint = backgroundTint;
    return this;
  }

  public final int getForegroundTint() {
    return foregroundTint;
  }

  public final ToastStyleBuilder setForegroundTint(int foregroundTint) {
    this.foregroundTint = foregroundTint;
    return this;
  }

  public final int getStrokeColor() {
    return strokeColor;
  }

  public final ToastStyleBuilder setStrokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
    return this;
  }

  public final int getShadowColor() {
    return shadowColor;
  }

  public final ToastStyleBuilder setShadowColor(int shadowColor) {
    this.shadowColor = shadowColor;
    return this;
  }

  public final int getShadowRadius() {
    return shadowRadius;
  }

  public final ToastStyleBuilder setShadowRadius(int shadowRadius) {
    this.shadowRadius = shadowRadius;
    return this;
  }

  public final int getShadowOffset() {
    return shadowOffset;
  }

  public final ToastStyleBuilder setShadowOffset(int shadowOffset) {
    this.shadowOffset = shadowOffset;
    return this;
  }

  public final String getCmccAgreementText() {
    return cmccAgreementText;
  }

  /**
   * Stored as given, separate from toastAgreementText and the other agreement strings.
   */
  public final ToastStyleBuilder setCmccAgreementText(String cmccAgreementText) {
    this.cmccAgreementText = cmccAgreementText;
    return this;
  }

  public final String getServiceAndPrivacyText() {
    return serviceAndPrivacyText;
  }

  public final ToastStyleBuilder setServiceAndPrivacyText(String serviceAndPrivacyText) {
    this.serviceAndPrivacyText = serviceAndPrivacyText;
    return this;
  }

  public final String getAgreementTvText() {
    return agreementTvText;
  }

  public final ToastStyleBuilder setAgreementTvText(String agreementTvText) {
    this.agreementTvText = agreementTvText;
    return this;
  }

  public final String getPrivacyPart1Text() {
    return privacyPart1Text;
  }

  public final ToastStyleBuilder setPrivacyPart1Text(String privacyPart1Text) {
    this.privacyPart1Text = privacyPart1Text;
    return this;
  }

  public final String getCusPrivacyPre1Text() {
    return cusPrivacyPre1Text;
  }

  public final ToastStyleBuilder setCusPrivacyPre1Text(String cusPrivacyPre1Text) {
    this.cusPrivacyPre1Text = cusPrivacyPre1Text;
    return this;
  }

  public final String getCusPrivacyPre2Text() {
    return cusPrivacyPre2Text;
  }

  public final ToastStyleBuilder setCusPrivacyPre2Text(String cusPrivacyPre2Text) {
    this.cusPrivacyPre2Text = cusPrivacyPre2Text;
    return this;
  }

  public final String getCusPrivacyPre3Text() {
    return cusPrivacyPre3Text;
  }

  public final ToastStyleBuilder setCusPrivacyPre3Text(String cusPrivacyPre3Text) {
    this.cusPrivacyPre3Text = cusPrivacyPre3Text;
    return this;
  }

  public final String getPrivacyPart2Text() {
    return privacyPart2Text;
  }

  public final ToastStyleBuilder setPrivacyPart2Text(String privacyPart2Text) {
    this.privacyPart2Text = privacyPart2Text;
    return this;
  }

  public final boolean isDialogTheme() {
    return dialogTheme;
  }

  /**
   * Only the flag changes. Dialog offsets, size and background are kept whether it is true or
   * false, so switching it off and on again restores the same dialog values.
   */
  public final ToastStyleBuilder setDialogTheme(boolean dialogTheme) {
    this.dialogTheme = dialogTheme;
    return this;
  }

  public final boolean isDialogAlignBottom() {
    return dialogAlignBottom;
  }

  public final ToastStyleBuilder setDialogAlignBottom(boolean dialogAlignBottom) {
    this.dialogAlignBottom = dialogAlignBottom;
    return this;
  }

  public final int getDialogOffsetX() {
    return dialogOffsetX;
  }

  public final ToastStyleBuilder setDialogOffsetX(int dialogOffsetX) {
    this.dialogOffsetX = dialogOffsetX;
    return this;
  }

  public final int getDialogOffsetY() {
    return dialogOffsetY;
  }

  public final ToastStyleBuilder setDialogOffsetY(int dialogOffsetY) {
    this.dialogOffsetY = dialogOffsetY;
    return this;
  }

  public final int getDialogWidth() {
    return dialogWidth;
  }

  public final ToastStyleBuilder setDialogWidth(int dialogWidth) {
    this.dialogWidth = dialogWidth;
    return this;
  }

  public final int getDialogHeight() {
    return dialogHeight;
  }

  public final ToastStyleBuilder setDialogHeight(int dialogHeight) {
    this.dialogHeight = dialogHeight;
    return this;
  }

  public final Drawable getDialogBackground() {
    return dialogBackground;
  }

  /**
   * Shares the Drawable with the caller, and it is kept apart from backgroundImg.
   */
  public final ToastStyleBuilder setDialogBackground(Drawable dialogBackground) {
    this.dialogBackground = dialogBackground;
    return this;
  }

  public final boolean isEndIconVisible() {
    return endIconVisible;
  }

  public final ToastStyleBuilder setEndIconVisible(boolean endIconVisible) {
    this.endIconVisible = endIconVisible;
    return this;
  }

  public final int getStartIconSize() {
    return startIconSize;
  }

  public final ToastStyleBuilder setStartIconSize(int startIconSize) {
    this.startIconSize = startIconSize;
    return this;
  }

  public final int getEndIconSize() {
    return endIconSize;
  }

  public final ToastStyleBuilder setEndIconSize(int endIconSize) {
    this.endIconSize = endIconSize;
    return this;
  }

  public final int getDividerColor() {
    return dividerColor;
  }

  public final ToastStyleBuilder setDividerColor(int dividerColor) {
    this.dividerColor = dividerColor;
    return this;
  }

  public final int getDividerHeight() {
    return dividerHeight;
  }

  public final ToastStyleBuilder setDividerHeight(int dividerHeight) {
    this.dividerHeight = dividerHeight;
    return this;
  }

  public final int getDividerMargin() {
    return dividerMargin;
  }

  public final ToastStyleBuilder setDividerMargin(int dividerMargin) {
    this.dividerMargin = dividerMargin;
    return this;
  }

  public final boolean isDividerVisible() {
    return dividerVisible;
  }

  public final ToastStyleBuilder setDividerVisible(boolean dividerVisible) {
    this.dividerVisible = dividerVisible;
    return this;
  }

  public final int getTabIndex() {
    return tabIndex;
  }

  public final ToastStyleBuilder setTabIndex(int tabIndex) {
    this.tabIndex = tabIndex;
    return this;
  }

  public final boolean isScrollable() {
    return scrollable;
  }

  public final ToastStyleBuilder setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
    return this;
  }

  public final int getScrollSpeed() {
    return scrollSpeed;
  }

  public final ToastStyleBuilder setScrollSpeed(int scrollSpeed) {
    this.scrollSpeed = scrollSpeed;
    return this;
  }

  public final boolean isLooping() {
    return looping;
  }

  public final ToastStyleBuilder setLooping(boolean looping) {
    this.looping = looping;
    return this;
  }

  public final boolean isReverse() {
    return reverse;
  }

  public final ToastStyleBuilder setReverse(boolean reverse) {
    this.reverse = reverse;
    return this;
  }

  public final int getRepeatCount() {
    return repeatCount;
  }

  public final ToastStyleBuilder setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
    return this;
  }

  public final boolean isSelectable() {
    return selectable;
  }

  public final ToastStyleBuilder setSelectable(boolean selectable) {
    this.selectable = selectable;
    return this;
  }

  public final int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * A single selectedIndex is kept even when multiSelect is true. Nothing in this class stores a
   * set of selected indices.
   */
  public final ToastStyleBuilder setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    return this;
  }

  public final boolean isMultiSelect() {
    return multiSelect;
  }

  public final ToastStyleBuilder setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
    return this;
  }

  public final SpannableString getStyledText() {
    return styledText;
  }

  /**
   * The SpannableString is kept by reference. Spans the caller later adds to or removes from that
   * same object show up in what getStyledText returns. It sits beside text and agreementOneText,
   * and this class picks no precedence among the three.
   */
  public final ToastStyleBuilder setStyledText(SpannableString styledText) {
    this.styledText = styledText;
    return this;
  }

  public final int getTextStyle() {
    return textStyle;
  }

  public final ToastStyleBuilder setTextStyle(int textStyle) {
    this.textStyle = textStyle;
    return this;
  }

  public final String getToastAgreementText() {
    return toastAgreementText;
  }

  /**
   * Independent of text, styledText and the other agreement strings. Setting it fills no other
   * field.
   */
  public final ToastStyleBuilder setToastAgreementText(String toastAgreementText) {
    this.toastAgreementText = toastAgreementText;
    return this;
  }

  public final boolean isBoldText() {
    return boldText;
  }

  public final ToastStyleBuilder setBoldText(boolean boldText) {
    this.boldText = boldText;
    return this;
  }

  public final boolean isItalicText() {
    return italicText;
  }

  public final ToastStyleBuilder setItalicText(boolean italicText) {
    this.italicText = italicText;
    return this;
  }

  public final boolean isUnderlineText() {
    return underlineText;
  }

  public final ToastStyleBuilder setUnderlineText(boolean underlineText) {
    this.underlineText = underlineText;
    return this;
  }

  public final boolean isStrikeText() {
    return strikeText;
  }

  public final ToastStyleBuilder setStrikeText(boolean strikeText) {
    this.strikeText = strikeText;
    return this;
  }

  public final boolean isAllCaps() {
    return allCaps;
  }

  public final ToastStyleBuilder setAllCaps(boolean allCaps) {
    this.allCaps = allCaps;
    return this;
  }

  public final boolean isSingleLine() {
    return singleLine;
  }

  public final ToastStyleBuilder setSingleLine(boolean singleLine) {
    this.singleLine = singleLine;
    return this;
  }

  public final boolean isEllipsize() {
    return ellipsize;
  }

  public final ToastStyleBuilder setEllipsize(boolean ellipsize) {
    this.ellipsize = ellipsize;
    return this;
  }

  public final boolean isSelectableText() {
    return selectableText;
  }

  public final ToastStyleBuilder setSelectableText(boolean selectableText) {
    this.selectableText = selectableText;
    return this;
  }

  public final Toast getToastView() {
    return toastView;
  }

  /**
   * Replacing the Toast drops the builder's reference to the earlier one without cancelling it.
   * Passing null clears the reference.
   */
  public final ToastStyleBuilder setToastView(Toast toastView) {
    this.toastView = toastView;
    return this;
  }

  public final ToastStyleBuilder setPersistent(boolean persistent) {
    this.persistent = persistent;
    return this;
  }

  public final String getHeaderText() {
    return headerText;
  }

  public final ToastStyleBuilder setHeaderText(String headerText) {
    this.headerText = headerText;
    return this;
  }

  public final String getFooterText() {
    return footerText;
  }

  public final ToastStyleBuilder setFooterText(String footerText) {
    this.footerText = footerText;
    return this;
  }

  public final String getCaptionText() {
    return captionText;
  }

  public final ToastStyleBuilder setCaptionText(String captionText) {
    this.captionText = captionText;
    return this;
  }

  public final String getTooltipText() {
    return tooltipText;
  }

  public final ToastStyleBuilder setTooltipText(String tooltipText) {
    this.tooltipText = tooltipText;
    return this;
  }

  public final Drawable getPlaceholderDrawable() {
    return placeholderDrawable;
  }

  public final ToastStyleBuilder setPlaceholderDrawable(Drawable placeholderDrawable) {
    this.placeholderDrawable = placeholderDrawable;
    return this;
  }

  public final ImageView.ScaleType getScaleType() {
    return scaleType;
  }

  /**
   * Stores the enum value as given, with null allowed; overlayScaleType stays as it was.
   */
  public final ToastStyleBuilder setScaleType(ImageView.ScaleType scaleType) {
    this.scaleType = scaleType;
    return this;
  }

  public final int getPlaceholderColor() {
    return placeholderColor;
  }

  public final ToastStyleBuilder setPlaceholderColor(int placeholderColor) {
    this.placeholderColor = placeholderColor;
    return this;
  }

  public final int getErrorColor() {
    return errorColor;
  }

  public final ToastStyleBuilder setErrorColor(int errorColor) {
    this.errorColor = errorColor;
    return this;
  }

  public final int getSuccessColor() {
    return successColor;
  }

  public final ToastStyleBuilder setSuccessColor(int successColor) {
    this.successColor = successColor;
    return this;
  }

  public final int getWarningColor() {
    return warningColor;
  }

  public final ToastStyleBuilder setWarningColor(int warningColor) {
    this.warningColor = warningColor;
    return this;
  }

  public final boolean isRoundedCorners() {
    return roundedCorners;
  }

  public final ToastStyleBuilder setRoundedCorners(boolean roundedCorners) {
    this.roundedCorners = roundedCorners;
    return this;
  }

  public final int getCornerSize() {
    return cornerSize;
  }

  public final ToastStyleBuilder setCornerSize(int cornerSize) {
    this.cornerSize = cornerSize;
    return this;
  }

  public final int getBorderWidth() {
    return borderWidth;
  }

  /**
   * borderWidth and strokeColor are separate fields. A width of 0 with a stroke color set, or a
   * width with no color, is stored as given.
   */
  public final ToastStyleBuilder setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
    return this;
  }

  public final ImageView.ScaleType getOverlayScaleType() {
    return overlayScaleType;
  }

  public final ToastStyleBuilder setOverlayScaleType(ImageView.ScaleType overlayScaleType) {
    this.overlayScaleType = overlayScaleType;
    return this;
  }

  public final int getOverlayAlpha() {
    return overlayAlpha;
  }

  public final ToastStyleBuilder setOverlayAlpha(int overlayAlpha) {
    this.overlayAlpha = overlayAlpha;
    return this;
  }

  public final int getOverlayColor() {
    return overlayColor;
  }

  public final ToastStyleBuilder setOverlayColor(int overlayColor) {
    this.overlayColor = overlayColor;
    return this;
  }

  public final boolean isClipToOutline() {
    return clipToOutline;
  }

  public final ToastStyleBuilder setClipToOutline(boolean clipToOutline) {
    this.clipToOutline = clipToOutline;
    return this;
  }

  public final boolean isHardwareAccelerated() {
    return hardwareAccelerated;
  }

  /**
   * Only records the flag; no layer type is set on any view here.
   */
  public final ToastStyleBuilder setHardwareAccelerated(boolean hardwareAccelerated) {
    this.hardwareAccelerated = hardwareAccelerated;
    return this;
  }

  public final float getAlphaLevel() {
    return alphaLevel;
  }

  /**
   * No clamping happens: setAlphaLevel(1.5f) stores 1.5f, and getAlphaLevel() returns 1.5f.
   */
  public final ToastStyleBuilder setAlphaLevel(float alphaLevel) {
    this.alphaLevel = alphaLevel;
    return this;
  }

  public final float getScaleFactor() {
    return scaleFactor;
  }

  /**
   * Any float is accepted: setScaleFactor(-1f) or setScaleFactor(0f) is stored and returned
   * unchanged.
   */
  public final ToastStyleBuilder setScaleFactor(float scaleFactor) {
    this.scaleFactor = scaleFactor;
    return this;
  }
}
