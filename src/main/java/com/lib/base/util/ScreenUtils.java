/*
 * Reads DisplayMetrics from the app context when AppInfo has one, otherwise from the system
 * resources, and converts dp to pixels.
 */
package com.lib.base.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        if (AppInfo.getContext() != null) {
            return AppInfo.getContext().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive results: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28.
        return (int) (dp * metrics().density + 0.5f);
    }
}
