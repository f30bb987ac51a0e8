/*
 * Static holder for the host app's context and build metadata, filled by setters at startup and
 * read throughout the library. Until init and the setters run, the getters return null or 0, and
 * getPackageName returns "". PhoneInfo and NetworkUtil fall back to empty or "unknown" values
 * while no context is set.
 */
package com.lib.base.util;

import android.content.Context;

/**
 * 应用信息：由宿主在启动时设置，供基础库各处读取
 */
public class AppInfo {

    private static Context sContext;
    private static String sApkName;
    private static String sAppName;
    private static String sVersionName;
    private static int sVersionCode;
    private static String sChannel;

    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context so that a passed Activity is not retained, and uses
            // the given context if getApplicationContext() returns null; a null argument leaves
            // any earlier context in place.
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setApkName(String apkName) {
        sApkName = apkName;
    }

    public static void setAppName(String appName) {
        sAppName = appName;
    }

    public static void setVersionName(String versionName) {
        sVersionName = versionName;
    }

    public static String getVersionName() {
        return sVersionName;
    }

    public static void setVersionCode(int versionCode) {
        sVersionCode = versionCode;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel() {
        return sChannel;
    }

    /**
     * 账号等 SDK 使用的渠道号，与 {@link #getChannel()} 相同
     */
    public static String getAppChannel() {
        return sChannel;
    }

    public static String getPackageName() {
        return sContext != null ? sContext.getPackageName() : "";
    }
}
