/*
 * Startup helpers called from MyApplication's main-process path, each configuring one subsystem.
 * initSdks starts the third-party SDKs only when PermissionGate allows, while preInitUmeng runs
 * outside that gate. Both rely on AppInfo's channel and AppRuntime's context, which
 * attachBaseContext sets before any of these run.
 */
package com.teltaro.os;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lib.base.util.AppInfo;
import com.lib.base.util.PrefsUtil;
import com.mobile2345.epermission.EPermission;
import com.mobile2345.epermission.runtime.e_2;
import com.valnelix.downloads.DownloadManager;
import com.teltaro.account.AccountManager;
import com.teltaro.homepage.request.HomeConfigManager;
import com.teltaro.permission.PermissionGate;
import com.statistic2345.WlbConfigure;
import com.statistic2345.WlbStatistic;
import com.statistic2345.internal.bean.BeanPrivacy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zs.video.VideoSdkInitializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

public class AppInit {

    /**
     * On Android P and later, sets ActivityThread's mHiddenApiWarningShown flag to true through
     * reflection, so the platform treats its hidden-API warning as already shown; any reflection
     * failure is caught and only printed, so startup continues.
     */
    public static void disableHiddenApiWarning() {
        try {
            // Android P及以上才需要处理
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);

            Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reached from BackgroundLauncher's worker with AppRuntime's context, so it runs off the main
     * thread after attachBaseContext has stored the application.
     */
    public static void initDownloads(Context app) {
        DownloadManager downloadManager = DownloadManager.getInstance(app);
        downloadManager.initDownloadStatus();
        downloadManager.setDebug(false);
    }

    /**
     * 运行时
     *
     * @param app
     */
    public static void initRuntimeUtil(Application app) {
        PrefsUtil.init(app);
    }


    /**
     * 权限相关
     *
     * @param app
     */
    public static void initPermission(Application app) {
        // A null application returns without touching the permission library; otherwise the debug
        // and statistic switches are applied before EPermission.init, so they are already in place
        // when the library initializes.
        if (app == null) {
            return;
        }
        //禁用权限库debug模式
        EPermission.setDebug(false);
        EPermission.setStatistic(false);
        e_2.e(false);
        // 初始化权限库
        EPermission.init(app);
    }

    /**
     * 初始化三方sdks
     *
     * @param app
     */
    public static void initSdks(Application app) {
        // 授权通过后才初始化三方sdk
        if (PermissionGate.isAllowed()) {
            // When the gate is closed, none of these start and this method does not retry; when it
            // is open, they run in this order and end with the home config prefetch.
            initStatistics(app);
            initUmeng(app);
            AccountManager.getInstance().ensureInit();

            // 初始化短视频SDK
            VideoSdkInitializer.initSdk(app, false);
            HomeConfigManager.prefetchHomeConfig();
        }
    }

    /**
     * 初始化统计
     *
     * @param app
     */
    public static void initStatistics(Application app) {
        // 关闭debug模式
        WlbConfigure.setDebugEnable(false);

        // 主渠道
        WlbConfigure.setMainChannel(AppInfo.getChannel());
        WlbConfigure.setProcessMonitorEnable(true);
        WlbConfigure.setThirdAppsTrafficDataEnable(false);
        WlbConfigure.setCheckVirtualApkEnable(false);
        WlbConfigure.setCheatInstallApkDataEnable(false);

        // Every WlbConfigure setting is applied before WlbStatistic.init at the end; the
        // app-arrive interval is 2 hours, and the activity blacklist is passed empty, so no
        // activity is excluded.
        WlbConfigure.setAppArriveIntervalHours(2);

        WlbConfigure.setPrivacyConfig(BeanPrivacy.newBuilder()
                .setUserFromUpdateShow(true)
                .setForceShow(false).build());

        // 配置不统计的Activity，cls都是自己Activity的类名字符串
        HashSet<String> classList = new HashSet<>();
        WlbConfigure.setActivityBlackList(classList);
        WlbConfigure.setCheckPermissionBeforeCreateUid(false);
        WlbStatistic.init(app);
    }

    /**
     * 友盟预初始化
     */
    public static void preInitUmeng() {
        // MyApplication calls this just before initSdks, so the pre-init happens even when the
        // permission gate later blocks the full initUmeng.
        UMConfigure.preInit(AppRuntime.getContext(), AppConstants.umengAppKey,
                AppInfo.getChannel());
    }

    /**
     * 友盟初始化
     *
     * @param app
     */
    public static void initUmeng(Context app) {
        UMConfigure.init(app, AppConstants.umengAppKey, AppInfo.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,
                AppConstants.umengAppSecret);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        UMConfigure.setLogEnabled(false);
    }

}
