// Stand-in for the 2345 runtime-permission SDK's request fragment (com.mobile2345.epermission.runtime.e_2,
// obfuscated name kept): a headless fragment that asks the system through its activity and reports
// the result. e(boolean) switches its log output.
package com.mobile2345.epermission.runtime;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mobile2345.epermission.EPermission;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends Fragment {
    private static final String TAG = "EPermission";
    private static final String FRAGMENT_TAG = "com.mobile2345.epermission.runtime";
    private static final int REQUEST_CODE = 0x2345 & 0xff;
    private static volatile boolean log;

    private String[] permissions;
    private EPermission.Callback callback;

    public static void e(boolean enable) {
        log = enable;
    }

    public static void request(FragmentActivity activity, String[] permissions, EPermission.Callback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (EPermission.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(granted, new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        e_2 fragment = new e_2();
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        if (log) {
            Log.d(TAG, "request " + missing);
        }
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            boolean ok = activity != null && EPermission.isGranted(activity, permission);
            for (int i = 0; i < asked.length && i < results.length; i++) {
                if (asked[i].equals(permission)) {
                    ok = results[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (ok) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (log) {
            Log.d(TAG, "granted " + granted + ", denied " + denied + ", for good " + deniedForever);
        }
        EPermission.Callback result = callback;
        callback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        result.onResult(granted, denied, deniedForever);
    }
}
