/*
 * Runs Runnables either on the main thread, through one shared Handler bound to the main looper,
 * or in the background on one shared cached thread pool that starts threads as needed and reuses
 * idle ones.
 */
package com.lib.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程投递与后台执行
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 投递到主线程执行
     */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * 已在主线程时立即执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // When already on the main thread, the runnable runs synchronously before this method
            // returns; otherwise it is queued and runs later.
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 在后台线程执行
     */
    public static void runAsync(Runnable runnable) {
        // The cached pool has no queue limit and starts a new thread whenever no idle one is
        // available.
        EXECUTOR.execute(runnable);
    }
}
