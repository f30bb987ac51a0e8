/*
 * Holds two build flags that init sets; until init runs both are false, so isDebug() returns true.
 */
package com.lib.base.util;

/**
 * 调试开关：debug 为调试包，release 为正式包
 */
public class DebugConfig {

    private static boolean sDebug;
    private static boolean sRelease;

    public static void init(boolean debug, boolean release) {
        sDebug = debug;
        sRelease = release;
    }

    /**
     * @return 调试包或非正式包时为 true
     */
    public static boolean isDebug() {
        // Example: only init(false, true) turns debug output off; every other combination leaves
        // it on.
        return sDebug || !sRelease;
    }
}
