/*
 * Shows short, long or centered toasts from a string or a string resource, using the context from
 * AppInfo. Each public show method passes through showToast or showToastWithGravity. Those methods
 * drop empty text or a missing context, then hand a task to ThreadUtils.post. The task builds the
 * toast, checks it with isValid and shows it, printing and swallowing any Throwable raised while
 * doing so.
 */
package com.lib.base.compat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.lib.base.thread.ThreadUtils;
import com.lib.base.util.AppInfo;

import java.lang.reflect.Field;

public class ToastCompat {
    private static Field tnField;
    private static Field handlerField;

    public static boolean isValid(Toast toast) {
        return toast != null;
    }

    private static boolean hookHandler(Toast toast) {
        if (toast == null || tnField == null || handlerField == null) {
            return false;
        }
        try {
            Object tnObject = tnField.get(toast);
            Handler handlerObject = (Handler) handlerField.get(tnObject);
            handlerField.set(tnObject, new ToastCompat.HandlerWrapper(handlerObject));
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A Handler that passes message handling to another handler and absorbs anything thrown during
     * dispatch.
     */
    private static class HandlerWrapper extends Handler {

        private Handler target;

        private HandlerWrapper(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Any Throwable from handling a message is discarded here, so it does not reach the
            // looper.
            try {
                super.dispatchMessage(msg);
            } catch (Throwable ignored) {
            }
        }
    }


    public static void showCentered(String msg) {
        showToastWithGravity(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * getString runs in the caller's thread before anything is posted, so an id with no string
     * resource throws here and not inside the posted try block.
     */
    public static void showLongRes(int resId) {
        if (AppInfo.getContext() != null) {
            showLong(AppInfo.getContext().getString(resId));
        }
    }

    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortRes(int resId) {
        if (AppInfo.getContext() != null) {
            showShort(AppInfo.getContext().getString(resId));
        }
    }

    public static void showShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The checks run at call time, but the task reads AppInfo.getContext() again when it runs, so
     * it uses whatever context exists at that moment.
     */
    private static void showToast(final String content, final int duration) {
        if (TextUtils.isEmpty(content)
                || AppInfo.getContext() == null) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            public void run() {
                try {
                    Toast toast = Toast.makeText(AppInfo.getContext(), content, duration);
                    if (isValid(toast)) {
                        toast.show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void showToastWithGravity(final String content, final int duration, final int gravity) {
        if (TextUtils.isEmpty(content)
                || AppInfo.getContext() == null) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            public void run() {
                try {
                    Toast toast = Toast.makeText(AppInfo.getContext(), content, duration);
                    // Zero offsets place the toast exactly at the gravity given, for example
                    // Gravity.CENTER from showCentered.
                    toast.setGravity(gravity, 0, 0);
                    if (isValid(toast)) {
                        toast.show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
