/*
 * Works out the browser user agent once and keeps it in a static field for the rest of the
 * process.
 */
package com.lib.base.util;

import android.webkit.WebSettings;

/**
 * 浏览器 UserAgent
 */
public class UserAgentUtil {

    private static String sUserAgent;

    /**
     * @return WebView 默认 UserAgent；取不到时用 http.agent；都没有时为空串
     */
    public static String getUserAgent() {
        if (sUserAgent == null) {
            String agent = null;
            // getDefaultUserAgent can throw, for example when WebView is unavailable, so any
            // Throwable falls through to http.agent.
            try {
                if (AppInfo.getContext() != null) {
                    agent = WebSettings.getDefaultUserAgent(AppInfo.getContext());
                }
            } catch (Throwable ignore) {
            }
            if (agent == null) {
                agent = System.getProperty("http.agent");
            }
            // An empty result is cached too, so the lookup never runs again.
            sUserAgent = agent == null ? "" : agent;
        }
        return sUserAgent;
    }
}
