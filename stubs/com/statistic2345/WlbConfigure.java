// Stand-in for the 2345 statistics SDK's configuration (com.statistic2345.WlbConfigure): the
// settings are only kept; nothing is sent anywhere.
package com.statistic2345;

import com.statistic2345.internal.bean.BeanPrivacy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WlbConfigure {
    static boolean debugEnable;
    static String mainChannel;
    static boolean processMonitorEnable;
    static boolean thirdAppsTrafficDataEnable;
    static boolean checkVirtualApkEnable;
    static boolean cheatInstallApkDataEnable;
    static int appArriveIntervalHours;
    static BeanPrivacy privacyConfig;
    static Set<String> activityBlackList = Collections.emptySet();
    static boolean checkPermissionBeforeCreateUid;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setMainChannel(String channel) {
        mainChannel = channel;
    }

    public static void setProcessMonitorEnable(boolean enable) {
        processMonitorEnable = enable;
    }

    public static void setThirdAppsTrafficDataEnable(boolean enable) {
        thirdAppsTrafficDataEnable = enable;
    }

    public static void setCheckVirtualApkEnable(boolean enable) {
        checkVirtualApkEnable = enable;
    }

    public static void setCheatInstallApkDataEnable(boolean enable) {
        cheatInstallApkDataEnable = enable;
    }

    public static void setAppArriveIntervalHours(int hours) {
        appArriveIntervalHours = hours;
    }

    public static void setPrivacyConfig(BeanPrivacy privacy) {
        privacyConfig = privacy;
    }

    public static void setActivityBlackList(Set<String> classNames) {
        activityBlackList = classNames == null ? Collections.<String>emptySet() : new HashSet<>(classNames);
    }

    public static void setCheckPermissionBeforeCreateUid(boolean check) {
        checkPermissionBeforeCreateUid = check;
    }
}
