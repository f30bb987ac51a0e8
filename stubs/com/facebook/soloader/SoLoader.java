// Stand-in for com.facebook.soloader.SoLoader, part of the React Native stand-in: React Native's
// native libraries cannot run on the JVM, so there is nothing to unpack or load. init only
// records that the loader was set up, with the application context.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static volatile Context applicationContext;

    public static void init(Context context, boolean nativeExopackage) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }
}
