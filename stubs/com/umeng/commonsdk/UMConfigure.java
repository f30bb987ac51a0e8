// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common, not served here): it counts the
// pre-init and init calls and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile int preInitCount;
    private static volatile int initCount;
    private static volatile boolean logEnabled;

    /**
     * Here preInit and init ignore their arguments, while Umeng uses the appKey and channel to
     * identify the app.
     */
    public static synchronized void preInit(Context context, String appKey, String channel) {
        preInitCount++;
    }

    public static synchronized void init(Context context, String appKey, String channel, int deviceType,
                                         String pushSecret) {
        initCount++;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** How many times init has run in this process. */
    public static int getInitCount() {
        return initCount;
    }
}
