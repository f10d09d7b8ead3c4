/*
 * Reads screen sizes from three sources: the framework's status_bar_height dimension, a
 * Huawei-only system class found by reflection, and the window's default display.
 */
package com.telsaren.wmyb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import java.lang.reflect.Method;

/**
 * Screen measurements used to lay out screens around the status bar and notch.
 */
public class ScreenUtils {

    /**
     * The status bar height in pixels, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such resource, which gives a height of
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The notch size {width, height} in pixels as reported by Huawei's system API, or {0, 0} on
     * other devices or when the API is unavailable.
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        int[] size = new int[]{0, 0};
        try {
            // On devices without this class, loadClass throws and the catch returns {0, 0}; any
            // other reflection failure ends the same way.
            Class<?> notchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = notchSizeUtil.getMethod("getNotchSize");
            // getNotchSize is static, so it is invoked with a null receiver.
            Object result = getNotchSize.invoke(null);
            // A result that is not an int array of at least two values is ignored.
            if (result instanceof int[] && ((int[]) result).length >= 2) {
                size = (int[]) result;
            }
        } catch (Exception e) {
            LogUtil.debug("getNotchSizeAtHuawei: " + e);
        }
        return size;
    }

    /**
     * The height in pixels of the area the activity's window can use, without the navigation bar.
     */
    @SuppressWarnings("deprecation")
    public static int getAppScreenHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }
}
