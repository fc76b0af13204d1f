/*
 * Static helpers for SDK views and caching. They look up resource ids by name and work out
 * dp-to-pixel and screen size from the display metrics. They also convert loosely typed values
 * from parsed maps and cache files through Java serialization, where failures give null or are
 * ignored.
 */
package com.sdk.tools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 按名称查资源 id，以及 SDK 用到的几个小工具
 */
public final class ResourceIdFinder {

    /**
     * 找不到（或无上下文）时返回 0
     */
    public static int getResId(Context context, String type, String name) {
        if (context == null || name == null) {
            return 0;
        }
        // getIdentifier itself returns 0 for a name not found, so 0 means missing in every case.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * This and findResourceId give the same result as getResId.
     */
    public static int getResourceId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int findResourceId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3dp at density 1.5 is 4.5 +
        // 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽、高（像素）
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int valueOrDefault(Object value, int def) {
        // Numbers are truncated, so 2.9 gives 2; strings must be whole integers, so "12" gives 12
        // while "12.5", null and any other type give def.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public static String valueOrDefault(Object value, String def) {
        // Any non-null value becomes its string form, e.g. 5 becomes "5"; only null gives def.
        return value == null ? def : String.valueOf(value);
    }

    public static Object readObject(String path) {
        // try-with-resources closes the stream; a missing file, unreadable data or an unknown
        // class all give null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Throwable t) {
            return null;
        }
    }

    public static void writeObject(String path, Object object) {
        // The object and everything it references must be Serializable, otherwise writing fails
        // and the failure is swallowed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
        } catch (Throwable t) {
            // 写不了就不缓存
        }
    }

    public static String getCacheDir(Context context) {
        File dir = context.getCacheDir();
        // Absolute path of the app cache directory, or null when there is none.
        return dir == null ? null : dir.getAbsolutePath();
    }
}
