// Stand-in for com.facebook.soloader.SoLoader (com.facebook.soloader:soloader). The served 0.10.5
// fails its init under Robolectric (ApplicationSoSource needs ApplicationInfo.nativeLibraryDir, which
// is null there), and there are no native libraries to load on the JVM: init only records the
// application context.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static Context applicationContext;

    /**
     * Ignores nativeExopackage, which the library turns into a loading flag.
     */
    public static void init(Context context, boolean nativeExopackage) {
        applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
