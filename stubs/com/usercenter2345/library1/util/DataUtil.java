// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: the SDK's own
// stored login data, kept in its own SharedPreferences.
package com.usercenter2345.library1.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataUtil {
    private static final String PREF_NAME = "usercenter_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharePreData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveSharePreData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
