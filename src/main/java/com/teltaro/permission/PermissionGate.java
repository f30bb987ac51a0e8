/*
 * Records through PrefsUtil whether the user has accepted the privacy policy, under PREFS_NAME and
 * KEY_ALLOWED. isAllowed reads false until setAllowed has written a value, and setAllowed(false)
 * withdraws consent again.
 */
package com.teltaro.permission;

import com.lib.base.util.PrefsUtil;

/**
 * 隐私协议授权状态：同意后才初始化三方sdk
 */
public class PermissionGate {

    private static final String PREFS_NAME = "privacy";
    private static final String KEY_ALLOWED = "privacy_allowed";

    /**
     * True once the user has agreed to the privacy policy, on this start or an earlier one.
     */
    public static boolean isAllowed() {
        return PrefsUtil.getBoolean(PREFS_NAME, KEY_ALLOWED, false);
    }

    public static void setAllowed(boolean allowed) {
        PrefsUtil.putBoolean(PREFS_NAME, KEY_ALLOWED, allowed);
    }
}
