/*
 * Keeps the main thread alive after uncaught exceptions by running Looper.loop inside a catch
 * loop. Each caught throwable goes first to the optional handler. If the handler returns false and
 * shouldExit matches, the process exits after a delay; otherwise the loop resumes.
 */
package com.teltaro.os.crash;

import android.os.Handler;
import android.os.Looper;
import android.view.InflateException;

import androidx.annotation.NonNull;

import com.lib.base.thread.ThreadUtils;

public class CrashInterceptor {
    private static UnCaughtExceptionHandler exceptionHandler;

    /**
     * 是否需要退出应用的异常
     */
    public static boolean shouldExit(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // Each check is ORed into exit, so a single match is enough: an OutOfMemoryError returns
        // true, while a NullPointerException with a null message returns false.
        boolean exit = false;
        exit |= throwable instanceof InflateException;
        exit |= throwable instanceof OutOfMemoryError;
        exit |= (throwable.getMessage() != null && throwable.getMessage().startsWith("Unable to " +
                "start activity"));
        exit |= (throwable.getMessage() != null && throwable.getMessage().contains("Only the original " +
                "thread that created a view hierarchy can touch its views"));
        return exit;
    }

    public interface UnCaughtExceptionHandler {
        /**
         * 捕捉异常处理器
         *
         * @param throwable 异常
         * @return true 已处理不退出
         */
        boolean onHandleException(@NonNull Throwable throwable);
    }

    public static void setExceptionHandler(UnCaughtExceptionHandler exceptionHandler) {
        CrashInterceptor.exceptionHandler = exceptionHandler;
    }

    /**
     * 为主线程looper添加保护
     *
     */
    public static void guardMainLooper() {
        new Handler(Looper.getMainLooper()).post(() -> loopMainLooper());
    }

    private static void exitApp() {
        // 关闭进程
        System.exit(0);
    }

    private static void loopMainLooper() {
        // The while loop iterates only when Looper.loop throws; after the 100 ms exit is
        // scheduled, the loop re-enters Looper.loop until the exit runs.
        while (true) {
            try {
                // 这里已经是主线程
                Looper.loop();
            } catch (Throwable th) {
                th.printStackTrace();
                if ((exceptionHandler != null && exceptionHandler.onHandleException(th))
                        || !shouldExit(th)) {
                    continue;
                }
                // 延迟100ms退出
                ThreadUtils.postDelayed(() -> exitApp(), 100L);
            }
        }
    }

}
