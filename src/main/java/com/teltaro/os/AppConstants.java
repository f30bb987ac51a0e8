/*
 * Static build and service settings read across startup: app identity for AppInfo, analytics keys
 * for the Umeng calls in AppInit, and user-center crypto values whose choice depends on the
 * environment that EnvSwitcher reports.
 */
package com.teltaro.os;

import com.mobile2345.env.EnvSwitcher;

public class AppConstants {
    public static final boolean debugFlag = false;
    public static final String apkName = "com.teltaro.apk";
    public static final boolean releaseFlag = false;

    public static final String appName = "趣拍神器";
    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static final String umengAppSecret = "YOUR_UMENG_APP_SECRET";

    public static final String defaultKey = "asdasdasd";
    /**
     * Each of the three user-center values takes the first string when EnvSwitcher reports the
     * "usercenterSDK" project as online, and a local value otherwise; all three are computed once
     * when the class is initialized, so a later environment switch does not change them.
     */
    public static final String userCenterKey = EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv("usercenterSDK"))
            ? "YOUR_USERCENTER_KEY" : defaultKey;
    public static final String userCenterIv = EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv("usercenterSDK"))
            ? "YOUR_USERCENTER_IV" : "1234567890123456";
    public static final String userCenterSignKey = EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv("usercenterSDK"))
            ? "YOUR_USERCENTER_SIGN_KEY" : "1234567890123456";

    public static final String aesKey = "1234567890123456";
    public static final String aesIv = "1234567890123456";

    //数据分析参数
    public static final String sourceTag = "QPSQ";

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";


    /**
     * Passed to BaseUrlConfig.setOverrideEnv at main-process startup.
     */
    public static final String defaultChannel = "normal";
}
