/*
 * Queries PackageManager about other installed packages: whether they exist, plus their version
 * code and version name. All of them go through one private lookup that turns every failure into
 * null.
 */
package com.lib.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 已安装应用的查询
 */
public class AppUtil {

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        // A null context or an empty package name returns null, so callers see "not installed"
        // rather than an exception.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * @return 版本号，未安装时为 -1
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        if (info == null) {
            return -1;
        }
        // On API 28 and above the long version code is cast to int, which keeps only its low 32
        // bits; older releases read the versionCode field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? (int) info.getLongVersionCode() : info.versionCode;
    }

    /**
     * @return 版本名，未安装时为空串
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
