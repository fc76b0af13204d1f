/*
 * Layout and window helpers for the login screens. The layout methods turn dp arguments into fresh
 * RelativeLayout params, with -1 marking a value as unset: an unset margin stays 0 and an unset
 * size usually stays wrap content. The other methods act on an Activity to set the transition,
 * status bar, cutout and orientation. The theme and orientation choices read the portrait and
 * landscape UI settings held in ConfigStore at the time of the call.
 */
package com.aldavio.core.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.prileLix.srsZKR.core.ConfigStore;
import com.aldavio.core.model.LandUiSettings;
import com.aldavio.core.model.LoginUiConfig;
import com.sdk.auth.theme.AuthUiConfigFactory;
import com.caltalin.onekey.impl.ui.style.ToastStyleBuilder;
import com.sdk.tools.utils.ResourceIdFinder;

public final class ViewLayoutHelper {
    /**
     * dpLeft sets the left margin, dpRight the right, dpTop the top and dpBottom the bottom. Size is
     * always wrap content.
     */
    public static void layoutWithMargins(Context context, View view, int dpLeft, int dpRight, int dpTop, int dpBottom, boolean alignRight) {
        // The view must already have layout params; they are set to wrap content so the copies
        // below start from that size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The static type selects the plain LayoutParams constructor, so only width and height are
        // copied; margins and rules the view had before are dropped.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        // All four values are converted even when they are -1; the checks below then discard the
        // converted -1 values.
        int leftPx = ResourceIdFinder.dpToPx(context, dpLeft);
        int rightPx = ResourceIdFinder.dpToPx(context, dpRight);
        int topPx = ResourceIdFinder.dpToPx(context, dpTop);
        int bottomPx = ResourceIdFinder.dpToPx(context, dpBottom);
        // -1 is the unset marker, so a real margin of -1dp cannot be requested; an unset side
        // keeps margin 0.
        if (dpLeft != -1) {
            marginLayoutParams.leftMargin = leftPx;
        }
        if (dpRight != -1) {
            marginLayoutParams.rightMargin = rightPx;
        }
        if (dpTop != -1) {
            marginLayoutParams.topMargin = topPx;
        }
        if (dpBottom != -1) {
            marginLayoutParams.bottomMargin = bottomPx;
        }
        // Horizontal rule: alignRight forces ALIGN_PARENT_RIGHT (11). With both sides unset the view is
        // centred horizontally (14). A left margin aligns it left (9); otherwise it aligns right.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        // Example: dpLeft 16, dpRight 16, alignRight false sets both margins but adds only
        // ALIGN_PARENT_LEFT.
        if (alignRight) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (dpRight == -1 && dpLeft == -1) {
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (dpLeft != -1) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Vertical rule: a set bottom margin anchors the view to the parent bottom; anything else
        // anchors it to the top, even when dpTop is -1. Example: (-1, -1, 20, -1, false) gives a
        // view centred horizontally, 20dp below the top.
        if (dpBottom != -1) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        view.setLayoutParams(relativeParams);
    }

    /**
     * dpLeft is the left margin, dpRight the right margin and dpTop the top margin; dpWidth and dpHeight
     * are width and height.
     */
    public static void layoutWithSize(Context context, int dpLeft, int dpRight, int dpTop, int dpWidth, int dpHeight, View view) {
        // As in layoutWithMargins, the view must already have params, and the copy drops its old
        // margins and rules.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        int topPx = ResourceIdFinder.dpToPx(context, dpTop);
        int leftPx = ResourceIdFinder.dpToPx(context, dpLeft);
        int rightPx = ResourceIdFinder.dpToPx(context, dpRight);
        // Only one horizontal margin is set: the left one when dpRight is unset, else the right
        // one. The alignment below follows the same choice.
        if (dpRight == -1) {
            marginLayoutParams.leftMargin = leftPx;
        } else {
            marginLayoutParams.rightMargin = rightPx;
        }
        if (dpTop != -1) {
            marginLayoutParams.topMargin = topPx;
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        if (dpRight == -1) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // An unset top centres the view vertically instead of pinning it to the top.
        if (dpTop == -1) {
            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        // An unset width or height keeps wrap content. Example: (10, -1, -1, 100, 40) gives a
        // 100x40dp view 10dp from the parent's left, centred vertically.
        if (dpWidth != -1) {
            relativeParams.width = ResourceIdFinder.dpToPx(context, dpWidth);
        }
        if (dpHeight != -1) {
            relativeParams.height = ResourceIdFinder.dpToPx(context, dpHeight);
        }
        view.setLayoutParams(relativeParams);
    }

    public static void setDefaultMargins(Context context, View view) {
        // The cast needs the view to already use RelativeLayout params; only the left and right
        // margins change, and existing rules and sizes are kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int dpToPx = ResourceIdFinder.dpToPx(context, 30);
        layoutParams.rightMargin = dpToPx;
        layoutParams.leftMargin = dpToPx;
        view.setLayoutParams(layoutParams);
    }

    public static void setDefaultPadding(Context context, View view) {
        // Same body as setDefaultMargins: it sets 30dp left and right margins and leaves the
        // view's padding untouched.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int dpToPx = ResourceIdFinder.dpToPx(context, 30);
        layoutParams.rightMargin = dpToPx;
        layoutParams.leftMargin = dpToPx;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Like layoutWithMargins (dpLeft left, dpRight right, dpTop top, dpBottom bottom, same alignment rules),
     * plus dpWidth width and dpHeight height.
     */
    public static void layoutWithSizeAndAlignment(Context context, View view, int dpLeft, int dpRight, int dpTop, int dpBottom, int dpWidth, int dpHeight, boolean alignRight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        int leftPx = ResourceIdFinder.dpToPx(context, dpLeft);
        int rightPx = ResourceIdFinder.dpToPx(context, dpRight);
        int topPx = ResourceIdFinder.dpToPx(context, dpTop);
        int bottomPx = ResourceIdFinder.dpToPx(context, dpBottom);
        if (dpLeft != -1) {
            marginLayoutParams.leftMargin = leftPx;
        }
        if (dpRight != -1) {
            marginLayoutParams.rightMargin = rightPx;
        }
        if (dpTop != -1) {
            marginLayoutParams.topMargin = topPx;
        }
        if (dpBottom != -1) {
            marginLayoutParams.bottomMargin = bottomPx;
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        if (alignRight) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (dpRight == -1 && dpLeft == -1) {
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (dpLeft != -1) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Example: dpLeft 20, dpBottom 50, the rest -1, alignRight false gives a 20dp left margin
        // and a 50dp bottom margin. The view aligns to the parent's left and bottom, with full
        // parent width and wrap-content height.
        if (dpBottom != -1) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        // A dpWidth of -1 is stored as is, which is MATCH_PARENT, so width is never wrap content here.
        // A dpHeight of -1 leaves height at wrap content.
        if (dpWidth != -1) {
            relativeParams.width = ResourceIdFinder.dpToPx(context, dpWidth);
        } else {
            relativeParams.width = dpWidth;
        }
        if (dpHeight != -1) {
            relativeParams.height = ResourceIdFinder.dpToPx(context, dpHeight);
        }
        view.setLayoutParams(relativeParams);
    }


    /**
     * Sets margins only: new wrap-content RelativeLayout params with no alignment rules, so the
     * view sits at the parent's top-left offset by the converted margins. A value of -1 leaves
     * that margin at 0.
     */
    public static void layoutWithMarginsOnly(Context context, View view, int left, int right, int top, int bottom) {
        // The old params object is also switched to wrap content before its size is read.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);

        // 计算像素值
        int leftPx = ResourceIdFinder.dpToPx(context, left);
        int rightPx = ResourceIdFinder.dpToPx(context, right);
        int topPx = ResourceIdFinder.dpToPx(context, top);
        int bottomPx = ResourceIdFinder.dpToPx(context, bottom);

        // 设置边距
        if (left != -1) {
            newParams.leftMargin = leftPx;
        }
        if (right != -1) {
            newParams.rightMargin = rightPx;
        }
        if (top != -1) {
            newParams.topMargin = topPx;
        }
        if (bottom != -1) {
            newParams.bottomMargin = bottomPx;
        }

        view.setLayoutParams(newParams);
    }

    /**
     * 为1时取竖屏配置，否则取横屏配置
     */
    public static ToastStyleBuilder getTransitionConfig(int theme) {
        // Any value other than 1, including 0, takes the landscape settings. Those go to a
        // different factory method than the portrait ones.
        if (theme == 1) {

            return AuthUiConfigFactory.getInstance().buildThemeBuilder(ConfigStore.getInstance().getUiSettings());
        }
        return AuthUiConfigFactory.getInstance().buildThemeBuilderFromOperator(ConfigStore.getInstance().getLandUiSettings());
    }

    /**
     * Android applies overridePendingTransition to the transition just requested, so call this
     * right after startActivity or finish; a null builder does nothing.
     */
    public static void applyTransition(Activity activity, ToastStyleBuilder themeBuilder) {
        if (themeBuilder != null) {
            // 自定义动画资源优先
            if (themeBuilder.hasStartAnim()) {
                // Here the start enter and exit animation resource ids are passed.
                activity.overridePendingTransition(themeBuilder.getStartEnterAnim(), themeBuilder.getStartExitAnim());
            } else {
                // Only the first true flag applies, in this order: translateAnim, rightTranslateAnim,
                // bottomTranslateAnim, zoomAnim, fadeAnim. With none set, no transition is overridden.
                if (themeBuilder.isTranslateAnim()) {
                    // Each branch looks up an enter and an exit animation by resource type and
                    // name through ResourceIdFinder at call time.
                    activity.overridePendingTransition(ResourceIdFinder.findResourceId(activity,"anim", "yjyz_translate_in"), ResourceIdFinder.findResourceId(activity,"anim", "yjyz_translate_out"));
                } else if (themeBuilder.isRightTranslateAnim()) {
                    activity.overridePendingTransition(ResourceIdFinder.findResourceId(activity, "anim", "yjyz_translate_right_in"), ResourceIdFinder.findResourceId(activity,"anim", "yjyz_translate_left_out"));
                } else if (themeBuilder.isBottomTranslateAnim()) {
                    activity.overridePendingTransition(ResourceIdFinder.findResourceId(activity,"anim", "yjyz_translate_bottom_in"), ResourceIdFinder.findResourceId(activity,"anim", "yjyz_translate_bottom_out"));
                } else if (themeBuilder.isZoomAnim()) {
                    activity.overridePendingTransition(ResourceIdFinder.findResourceId(activity,"anim", "yjyz_zoom_in"), ResourceIdFinder.findResourceId(activity,"anim", "yjyz_zoom_out"));
                } else if (themeBuilder.isFadeAnim()) {
                    activity.overridePendingTransition(ResourceIdFinder.findResourceId(activity,"anim", "yjyz_fade_in"), ResourceIdFinder.findResourceId(activity,"anim", "yjyz_fade_out"));
                }
            }
        }
    }


    /**
     * Does nothing unless isImmersiveStatusBar is set and the API is 21 or higher.
     */
    public static void applyStatusBarStyle(Activity activity, ToastStyleBuilder themeBuilder) {
        if (activity == null || themeBuilder == null) return;
        if (themeBuilder.isImmersiveStatusBar() && Build.VERSION.SDK_INT >= 21) {
            // Lets content lay out under the status bar. With the next three lines the bar becomes
            // a transparent overlay; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
            // setStatusBarColor take effect.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // On API 23 and up this replaces the visibility value set above rather than adding to
            // it. The result is LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR, which draws dark status
            // bar icons.
            if (themeBuilder.isLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }


    /**
     * On API 28 and up the window may extend into the display cutout on the short edges; older
     * versions and a null activity are left unchanged.
     */
    public static void applyCutoutMode(Activity activity) {
        if (activity == null) return;
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Picks the orientation from which UI settings ConfigStore holds. No settings or only portrait
     * gives portrait, only landscape gives landscape, and both give SENSOR. On API 26, every case
     * except both-set uses BEHIND instead.
     */
    public static void applyOrientation(Activity activity) {
        if (activity == null) return;
        LoginUiConfig modelPortrait = ConfigStore.getInstance().getUiSettings();
        LandUiSettings modelLand = ConfigStore.getInstance().getLandUiSettings();
        if (modelPortrait == null && modelLand == null) {
            if (Build.VERSION.SDK_INT == 26) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return;
        }
        if (modelPortrait != null && modelLand != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (Build.VERSION.SDK_INT == 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            if (modelLand != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
