/*
 * Runs deferred startup work on a background thread: launchAsync names the worker, initializes
 * EnvSwitcher while holding the class monitor, then stops the finalizer watchdog and initializes
 * downloads. syncLaunch is static synchronized on that same class monitor, so a main-thread call
 * to it waits while the worker is inside that block.
 */
package com.teltaro.os;

import com.lib.base.thread.ThreadUtils;
import com.mobile2345.env.EnvSwitcher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BackgroundLauncher {
    private static final String tag = "Magician.MALike";

    private static final Object lock = new Object();


    static void startDeferredTasks() {
        runDeferredInit();
    }

    public static void launchAsync() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // launch
                synchronized (BackgroundLauncher.class) {
                    Thread.currentThread().setName("app-async-launcher");

                    // 环境切换
                    EnvSwitcher.init(AppRuntime.getContext());
                }
                BackgroundLauncher.startDeferredTasks();
            }
        });
    }

    /**
     * Reflects into java.lang.Daemons$FinalizerWatchdogDaemon, the runtime daemon that reports
     * finalizers running too long, and clears the "thread" field its superclass declares on the
     * INSTANCE singleton; if that fails, it calls the superclass's stop method instead. Each
     * failure is only printed.
     */
    private static void stopFinalizerWatchdog() {
        try {
            Class<?> mFinalizerWatchdogDaemonClass = Class.forName("java" +
                    ".lang.Daemons$FinalizerWatchdogDaemon");
            Field fIns = mFinalizerWatchdogDaemonClass.getDeclaredField("INSTANCE");
            fIns.setAccessible(true);
            Object ins = fIns.get(null);

            try {
                Class<?> mDeamonClass = mFinalizerWatchdogDaemonClass.getSuperclass();
                if (mDeamonClass == null) {
                    return;
                }

                // 置空 thread
                Field mThread = mDeamonClass.getDeclaredField("thread");
                mThread.setAccessible(true);
                mThread.set(ins, null);
            } catch (Throwable ex) {
                ex.printStackTrace();

                // 回退为调用 stop
                try {
                    Class<?> mDeamonClass = mFinalizerWatchdogDaemonClass.getSuperclass();
                    if (mDeamonClass == null) {
                        return;
                    }

                    Method deamonStop = mDeamonClass.getDeclaredMethod("stop");
                    deamonStop.setAccessible(true);
                    deamonStop.invoke(ins);
                } catch (Throwable ex2) {
                    ex2.printStackTrace();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The watchdog is stopped before the download manager starts; both steps run on the worker
     * thread after EnvSwitcher.init.
     */
    private static void runDeferredInit() {
        // 停止 FinalizerWatchdogDaemon
        stopFinalizerWatchdog();

        // 初始化下载管理
        AppInit.initDownloads(AppRuntime.getContext());
    }

    /**
     * Its empty body means the only effect is taking and releasing the BackgroundLauncher.class
     * monitor, the same one held around EnvSwitcher.init in launchAsync.
     */
    public static synchronized void syncLaunch() {
    }
}
