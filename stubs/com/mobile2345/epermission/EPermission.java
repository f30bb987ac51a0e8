// Stand-in for the 2345 runtime-permission SDK (com.mobile2345.epermission.EPermission): real
// runtime permission requests through the activity (runtime.e_2, a headless fragment), with the
// results split into granted, denied and denied for good.
package com.mobile2345.epermission;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mobile2345.epermission.runtime.e_2;

import java.util.List;

public class EPermission {
    private static volatile Application application;
    private static volatile boolean debug;
    private static volatile boolean statistic;

    public interface Callback {
        /**
         * @param deniedForever the denied ones the system will no longer ask for (a subset of denied)
         */
        void onResult(List<String> granted, List<String> denied, List<String> deniedForever);
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void setStatistic(boolean enable) {
        statistic = enable;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for the permissions not yet granted; the callback runs on the main thread,
     * right away when all are granted already.
     */
    public static void request(FragmentActivity activity, String[] permissions, Callback callback) {
        e_2.request(activity, permissions, callback);
    }
}
