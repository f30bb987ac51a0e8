/*
 * Checks whether a Context can still be used for UI work by unwrapping it down to an Activity, if
 * one exists, and testing that Activity with ActivityUtils.
 */
package com.lib.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context 工具
 */
public class ContextUtils {

    /**
     * @return context 非空，且其所属 Activity（如有）未结束、未销毁
     */
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        Context current = context;
        // Follows getBaseContext through the ContextWrapper layers until an Activity turns up. A
        // wrapper whose base is itself stops the loop, and reaching a context that is not a
        // wrapper counts as valid.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return !ActivityUtils.isInvalid((Activity) current);
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return true;
    }
}
