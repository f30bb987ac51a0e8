/*
 * Static wrapper over Android SharedPreferences. Every getter and setter gets a Context through
 * prefs(), opens the named file in private mode, and reads or writes one key. Overloads without a
 * file name pass DEFAULT_NAME to the full overload, and only boolean and String have them. init
 * should run before first use; otherwise prefs() falls back to AppInfo.getContext() and throws if
 * that is null too.
 */
package com.lib.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：不带文件名的方法读写默认文件，带文件名的方法读写对应的文件
 */
public class PrefsUtil {

    private static final String DEFAULT_NAME = "lib_base_prefs";
    /**
     * Holds the application context when there is one, so this static reference does not keep an
     * Activity alive.
     */
    private static Context sContext;

    public static void init(Context context) {
        // A null context leaves any earlier value in place.
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    /**
     * The context is resolved on every call, so init takes priority over AppInfo whenever it has
     * run.
     */
    private static SharedPreferences prefs(String name) {
        Context context = sContext != null ? sContext : AppInfo.getContext();
        if (context == null) {
            throw new IllegalStateException("PrefsUtil.init(context) not called");
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(DEFAULT_NAME, key, defValue);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    /**
     * Reading a key stored with another type throws ClassCastException instead of returning
     * defValue.
     */
    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(DEFAULT_NAME, key, defValue);
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(DEFAULT_NAME, key, value);
    }

    public static void putBoolean(String name, String key, boolean value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // later get sees the value even before it is saved.
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(DEFAULT_NAME, key, value);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static boolean contains(String name, String key) {
        return prefs(name).contains(key);
    }

    public static void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }
}
