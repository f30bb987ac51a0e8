/*
 * Writes debug-level log lines only while DebugConfig.isDebug() is true, and a null msg prints as
 * the text "null".
 */
package com.lib.base.log;

import android.util.Log;

import com.lib.base.util.DebugConfig;

/**
 * 日志：仅在调试时输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (DebugConfig.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
