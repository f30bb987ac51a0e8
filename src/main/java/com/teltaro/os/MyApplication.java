/*
 * Application entry point that also supplies the React Native host. attachBaseContext runs first
 * and fills AppInfo and AppRuntime. onCreate then runs the startup sequence only in the main
 * process: native loader, crash guard, local config, permissions, environment override, background
 * launcher, Umeng pre-init, gated SDKs, routing, share SDK and debug config. Other processes skip
 * all of it.
 */
package com.teltaro.os;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.lib.base.http.BaseUrlConfig;
import com.lib.base.http.ServiceFactory;
import com.lib.base.phone.ProcessUtil;
import com.lib.base.util.AppInfo;
import com.lib.base.util.DebugConfig;
import com.teltaro.os.crash.CrashInterceptor;
import com.teltaro.rn.AppReactNativeHost;
import com.teltaro.share.ShareSdkConfig;

import java.lang.reflect.Method;

import router.RouteOpener;
import startup.MainConfig;

public class MyApplication extends Application implements ReactApplication {

    private final ReactNativeHost reactNativeHost = new AppReactNativeHost(this);

    /**
     * 初始化主进程
     */
    private void initMainProcess() {
        // 是否允许主进程初始化
        MainConfig.init();
        // MainConfig.init runs before the check it feeds; when the check fails, no step below
        // runs, SoLoader and the crash guard included.
        if (!MainConfig.isMainProcessEnabled()) {
            return;
        }
        SoLoader.init(this, false);
        // The guard is posted to the main looper, so it takes effect only after onCreate returns
        // and the looper handles that message.
        CrashInterceptor.guardMainLooper();
        AppInit.disableHiddenApiWarning();
        initClipboardManager();

        // 初始化http
        initHttp();
        // 运行时
        AppInit.initRuntimeUtil(this);
        // 初始化权限
        AppInit.initPermission(this);
        BaseUrlConfig.setOverrideEnv(AppConstants.defaultChannel);

        // The worker runs EnvSwitcher.init and the download setup at a time not ordered against
        // the calls that follow; syncLaunch below waits only if the worker holds the launcher's
        // class monitor at that moment.
        BackgroundLauncher.launchAsync();
        AppInit.preInitUmeng();

        AppInit.initSdks(this);
        BackgroundLauncher.syncLaunch();

        RouteOpener.init(this);

        //sdk配置
        ShareSdkConfig.initShareSdk();

        DebugConfig.init(false, AppConstants.releaseFlag);
    }

    /**
     * 初始化http
     */
    private void initHttp() {
        ServiceFactory.setDebugEnabled(false);
    }

    private void initLibConfig() {
        // AppInfo is filled here, before onCreate, because preInitUmeng and initStatistics read
        // AppInfo.getChannel during startup.
        AppInfo.init(MyApplication.this);
        AppInfo.setApkName(AppConstants.apkName);
        AppInfo.setVersionName("1.0.0");
        AppInfo.setVersionCode(10000);
        AppInfo.setChannel("gf_default");

        AppInfo.setAppName(AppConstants.appName);
    }

    private void skipInit() {
    }

    /**
     * 提前以Application初始化ClipboardUIManager（部分机型才有该类）
     */
    private void initClipboardManager() {
        try {
            // The class exists only on some devices; elsewhere Class.forName throws, and the empty
            // catch lets startup continue.
            Class<?> mclass = Class.forName("android.sec.clipboard.ClipboardUIManager");
            Method mstatic = mclass.getDeclaredMethod("getInstance", Context.class);
            mstatic.invoke(null, this);
        } catch (Exception exp) {

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 支持多dex
        MultiDex.install(base);
        // 运行时相关
        initLibConfig();
        // Stored here so AppRuntime.getContext returns this application instead of creating a bare
        // one.
        AppRuntime.setApplication(MyApplication.this);
    }


    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // 处理主进程初始化
        if (ProcessUtil.isMainProcess()) {
            initMainProcess();
        } else {
            skipInit();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }


    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }
}
