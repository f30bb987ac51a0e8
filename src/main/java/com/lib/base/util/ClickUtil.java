/*
 * Debounces clicks with one static timestamp shared by every caller in the process.
 */
package com.lib.base.util;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ClickUtil {

    private static final long MIN_INTERVAL_MS = 500L;
    private static long sLastClickTime;

    /**
     * @return 距上次有效点击不足 500ms 时为 true（本次点击不算有效点击）
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a click accepted at 1000 ms makes a call at 1300 ms return true and leaves the
        // base at 1000; a call at 1500 ms returns false and becomes the new base. The first call
        // never counts as fast.
        if (sLastClickTime != 0 && now >= sLastClickTime && now - sLastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
