// Stand-in for the 2345 environment switcher SDK (com.mobile2345.env.EnvSwitcher). Each project's
// environment is kept in SharedPreferences; "online" is the production environment and "test" is
// the default. openEnvSettings opens EnvSettingsActivity to pick one for each registered project.
package com.mobile2345.env;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnvSwitcher {
    public static final String ENV_ONLINE = "online";
    public static final String ENV_DEFAULT = "test";
    /** The environments offered on the settings screen. */
    static final String[] ENVS = {"dev", "test", "pre", ENV_ONLINE};

    private static final String PREFS_NAME = "env_switcher";

    private static volatile Context appContext;
    /** Project key -> display name, in registration order. */
    private static final Map<String, String> projects = new LinkedHashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The saved environment of a project, or "test" when none is saved (or before init).
     */
    public static String getProjectEnv(String project) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return ENV_DEFAULT;
        }
        return prefs.getString(project, ENV_DEFAULT);
    }

    public static boolean isOnline(String env) {
        return TextUtils.equals(ENV_ONLINE, env);
    }

    public static void register(String name, String project) {
        synchronized (projects) {
            projects.put(project, name);
        }
    }

    public static void openEnvSettings() {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(appContext, EnvSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    static Map<String, String> registeredProjects() {
        synchronized (projects) {
            return new LinkedHashMap<>(projects);
        }
    }

    static void setProjectEnv(String project, String env) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(project, env).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = appContext;
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
