/*
 * Treats an Activity as unusable when it is null, finishing or destroyed; the null test comes
 * first so that the later calls never see null.
 */
package com.lib.base.util;

import android.app.Activity;

/**
 * Activity 工具
 */
public class ActivityUtils {

    /**
     * @return activity 为空、正在结束或已销毁
     */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
