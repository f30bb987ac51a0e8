/*
 * Holds the process Application so code without a context can reach one; MyApplication stores
 * itself in attachBaseContext, and getContext creates and caches a bare Application if it is
 * called before that.
 */
package com.teltaro.os;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class AppRuntime {
    private static final String tag = "MRuntime";
    public static boolean enabled;
    private static Application application;

    @SuppressLint("CONTEXT_LEAK")
    public static Context getContext() {
        if (application == null) {
            application = new Application();
        }
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
