/*
 * Decides whether the running process is the app's main process from its name: a name containing
 * ':' marks a secondary process, and a name that cannot be read counts as main.
 */
package com.lib.base.phone;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

/**
 * 进程工具
 */
public class ProcessUtil {

    /**
     * @return 当前进程是否为主进程（进程名不带 ":" 后缀）；取不到进程名时视为主进程
     */
    public static boolean isMainProcess() {
        String name = getProcessName();
        return TextUtils.isEmpty(name) || !name.contains(":");
    }

    private static String getProcessName() {
        // API 28 and above expose Application.getProcessName(); older releases read
        // ActivityThread.currentProcessName() by reflection, and any failure returns null, which
        // isMainProcess treats as main.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (String) activityThread.getDeclaredMethod("currentProcessName").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
