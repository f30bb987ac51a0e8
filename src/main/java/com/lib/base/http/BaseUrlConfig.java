/*
 * Resolves the current environment and builds the scheme-plus-host prefix for requests, letting a
 * runtime override take precedence over the environment switcher's setting for the face project.
 */
package com.lib.base.http;

import android.text.TextUtils;

import com.mobile2345.env.EnvSwitcher;

/**
 * 接口根地址配置
 */
public class BaseUrlConfig {

    public static final String FACE_PROJECT = "face";


    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    /**
     * Read by getEnv on every call; null, empty or "normal" fall back to the switcher.
     */
    public static String overrideEnv;

    public static String getEnv() {
        if (!TextUtils.isEmpty(overrideEnv) && !TextUtils.equals(overrideEnv, "normal")) {
            return overrideEnv;
        } else {
            return EnvSwitcher.getProjectEnv(BaseUrlConfig.FACE_PROJECT);
        }
    }

    public static String buildHostUrl(boolean isHttps) {
        String env = getEnv();
        String domain = EnvSwitcher.isOnline(env) ? "" : ("face." + env
                + "");
        return (isHttps ? HTTPS_PREFIX : HTTP_PREFIX)
                .concat(domain);
    }

    public static boolean isHttpUrl(String text) {
        // True for any non-empty text starting with "http", which also covers "https".
        return !TextUtils.isEmpty(text) && (text.startsWith("http") || text.startsWith("https"));
    }

    /**
     * @return 获取目前环境的根路径 , 使用 http
     */
    public static String getBaseUrl() {
        return buildBaseUrl(false);
    }

    /**
     * @param isHttps 是否是 https 请求
     * @return 目前环境的根路径
     */
    public static String buildBaseUrl(boolean isHttps) {
        String env = getEnv();
        String domain = EnvSwitcher.isOnline(env) ? "" : ("face." + env
                + "");
        return (isHttps ? HTTPS_PREFIX : HTTP_PREFIX)
                .concat(domain);
    }

    /**
     * 设置覆盖使用的环境
     */
    public static void setOverrideEnv(String env) {
        overrideEnv = env;
    }


}
