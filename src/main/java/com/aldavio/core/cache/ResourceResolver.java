/*
 * Reads colours, sizes, strings and drawables through the context from AppContextHolder, treating
 * any id of 0 or below as unset and returning -1 or null for it. The resolve methods choose in a
 * fixed order: an explicit id above 0, then a plain value or object, then the caller's default
 * resource id. Sizes read from resources are converted from pixels to dp with pxToDp.
 */
package com.aldavio.core.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sdk.AppContextHolder;
import com.sdk.tools.utils.ResourceIdFinder;

/**
 * 授权页配置取资源值。资源 id 不大于 0 表示未设置，取默认；结果 -1 表示未设置。尺寸单位为 dp。
 */
public final class ResourceResolver {

    public static int getDimenId(String name) {
        return ResourceIdFinder.getResId(AppContextHolder.getContext(), "dimen", name);
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceIdFinder.getResId(context, "drawable", name);
    }

    public static int getColor(int resId) {
        return resId > 0 ? AppContextHolder.getContext().getResources().getColor(resId) : -1;
    }

    public static int getDimension(int resId) {
        if (resId <= 0) {
            return -1;
        }
        Context context = AppContextHolder.getContext();
        // The float from getDimension is truncated to whole pixels before conversion; e.g. 48 px
        // at density 3.0 gives 48 / 3 + 0.5 = 16.5, returned as 16.
        return pxToDp(context, (int) context.getResources().getDimension(resId));
    }

    public static Drawable getDrawable(int resId) {
        return resId > 0 ? AppContextHolder.getContext().getResources().getDrawable(resId) : null;
    }

    public static String getString(int resId) {
        return resId > 0 ? AppContextHolder.getContext().getString(resId) : null;
    }

    public static String getDrawableName(int resId) {
        return resId > 0 ? AppContextHolder.getContext().getResources().getResourceEntryName(resId) : null;
    }

    public static Drawable getIconDrawable(int resId) {
        return getDrawable(resId);
    }

    public static int getIconId(int resId) {
        return resId > 0 ? resId : -1;
    }

    public static int pxToDp(Context context, int px) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 25 px at density 2.0
        // gives 12.5 + 0.5 = 13.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int resolveColor(int colorId) {
        return getColor(colorId);
    }

    public static int resolveDimension(int value, int defaultDimenResId) {
        // Both 0 and -1 count as unset here, so a deliberate size of 0 is replaced by the default.
        return value > 0 ? value : getDimension(defaultDimenResId);
    }

    public static int resolveAnim(int animId, int defaultAnimResId) {
        return animId > 0 ? animId : defaultAnimResId;
    }

    public static int resolveIntValue(int resId, int value, int def) {
        if (resId > 0) {
            // An id above 0 wins even when value is set, and its size is returned in dp.
            return getDimension(resId);
        }
        return value > 0 ? value : def;
    }

    public static String resolveString(int strId, int defaultStrResId) {
        return getString(strId > 0 ? strId : defaultStrResId);
    }

    public static String resolveText(int strId, String text, int defaultStrResId) {
        if (strId > 0) {
            return getString(strId);
        }
        // Null and empty text both fall back; with a default id of 0 or below the result is null.
        return !TextUtils.isEmpty(text) ? text : getString(defaultStrResId);
    }

    public static String resolveDrawableName(int drawableId, int defaultDrawableResId) {
        return getDrawableName(drawableId > 0 ? drawableId : defaultDrawableResId);
    }

    public static Drawable resolveDrawable(int drawableId, Drawable drawable, int defaultDrawableResId) {
        if (drawableId > 0) {
            return getDrawable(drawableId);
        }
        // Order is the id above 0, then a non-null Drawable, then the default resource; a default
        // id of 0 or below gives null.
        return drawable != null ? drawable : getDrawable(defaultDrawableResId);
    }
}
