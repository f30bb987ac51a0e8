/*
 * Both public requestPermissions overloads wrap their caller's callback in a ResultListener and
 * enter request, which picks consent first or goes straight to requestRuntimePermissions. That
 * method asks for every PermissionInfo's system permissions in one call, then checks only the
 * required ones. If one is denied, showWarningDialog either loops back into
 * requestRuntimePermissions on retry or ends the chain with onDenied. A listener is called at most
 * once per chain. When the activity is finishing at a retry or before the first request, no
 * callback comes at all.
 */
package com.teltaro.permission;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.mobile2345.epermission.EPermission;
import com.mobile2345.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.teltaro.R;
import com.teltaro.jsbridge.BridgeWebActivity;
import com.teltaro.os.AppInit;
import com.teltaro.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import dialog.PrivacyDialogConfig;
import dialog.WarningDialogConfig;
import permission.BasePermissionCallback;
import permission.PermissionCallback;

/**
 * 隐私协议授权 + 运行时权限申请
 * <p>
 * Until the user agrees to the privacy policy, the consent dialog comes first; agreeing is kept
 * (PermissionGate) and starts the SDKs of AppInit.initSdks. Then the runtime permissions are asked
 * for. A denied required permission shows the warning dialog, which asks again (or opens the
 * app's settings once the system no longer asks); declining it reports the denial.
 */
public class PermissionHelper {

    /**
     * Tags under which the consent and warning dialogs are shown in the activity's support
     * fragment manager.
     */
    public static final String TAG_PRIVACY_DIALOG = "pms_privacy_dialog";
    public static final String TAG_WARNING_DIALOG = "pms_warning_dialog";

    /**
     * Internal result shape. onGranted runs when no required permission is denied, so its denied
     * list can still hold optional ones. onDenied runs once the user stops pursuing a required
     * one, with the permanently denied subset alongside.
     */
    private interface ResultListener {
        void onGranted(List<String> granted, List<String> denied);

        void onDenied(List<String> denied, List<String> deniedForever);
    }

    /**
     * Adapts to PermissionCallback, which drops the denied list on success. A null callback still
     * runs the whole consent and permission flow and just ignores the outcome.
     */
    public static void requestPermissions(FragmentActivity activity, final PermissionCallback callback) {
        request(activity, new ResultListener() {
            @Override
            public void onGranted(List<String> granted, List<String> denied) {
                if (callback != null) {
                    callback.onGranted(granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, List<String> deniedForever) {
                if (callback != null) {
                    callback.onDenied(denied, deniedForever);
                }
            }
        });
    }

    /**
     * Adapts to BasePermissionCallback, which gets both lists on success but loses the permanently
     * denied list on failure.
     */
    public static void requestPermissions(FragmentActivity activity, final BasePermissionCallback callback) {
        request(activity, new ResultListener() {
            @Override
            public void onGranted(List<String> granted, List<String> denied) {
                if (callback != null) {
                    callback.onGranted(granted, denied);
                }
            }

            @Override
            public void onDenied(List<String> denied, List<String> deniedForever) {
                if (callback != null) {
                    callback.onDenied(denied);
                }
            }
        });
    }

    /**
     * Same URL the consent dialog links to as its user agreement, opened in the in-app web
     * activity.
     */
    public static void showUserProtocol() {
        BridgeWebActivity.open(Constants.ProtocolUrl.USER_PROTOCOL);
    }

    /**
     * Same URL the consent dialog links to as its privacy policy.
     */
    public static void showPrivacyPolicy() {
        BridgeWebActivity.open(Constants.ProtocolUrl.PRIVACY);
    }

    /**
     * A null or finishing activity ends the call silently, so the listener is never invoked. Once
     * the gate flag is set, every later call skips the consent dialog.
     */
    private static void request(FragmentActivity activity, ResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (PermissionGate.isAllowed()) {
            requestRuntimePermissions(activity, listener);
        } else {
            showPrivacyDialog(activity, listener);
        }
    }

    private static void showPrivacyDialog(final FragmentActivity activity, final ResultListener listener) {
        // The consent texts and links come from buildPolicyInfo, and link taps inside the dialog
        // open in BridgeWebActivity like the public show methods.
        PrivacyDialogConfig config = toDialogConfig(buildPolicyInfo(activity));
        CleanPmsPrivacyDialog dialog = new CleanPmsPrivacyDialog();
        dialog.setConfig(config);
        dialog.setPrivacyInfo(config);
        dialog.setHighlightText(activity.getString(R.string.app_name));
        dialog.setOnLinkClickListener(link -> BridgeWebActivity.open(link));
        dialog.setOnDialogClickListener(new AbstractPmsDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick(AbstractPmsDialog d) {
                // Consent is recorded before the SDKs start and before the permission request, so
                // any later request goes straight to runtime permissions.
                PermissionGate.setAllowed(true);
                AppInit.initSdks((Application) activity.getApplicationContext());
                requestRuntimePermissions(activity, listener);
            }

            @Override
            public void onNegativeClick(AbstractPmsDialog d) {
                // Without consent the app cannot be used.
                activity.finish();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), TAG_PRIVACY_DIALOG);
    }

    /**
     * Example: storage expands to READ and WRITE_EXTERNAL_STORAGE and phone state to
     * READ_PHONE_STATE, all asked at once. If only READ_PHONE_STATE is denied, no required info
     * matches and onGranted receives it in its denied list.
     */
    private static void requestRuntimePermissions(final FragmentActivity activity, final ResultListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        final List<PermissionInfo> infos = buildPermissionInfos(activity);
        List<String> permissions = new ArrayList<>();
        for (PermissionInfo info : infos) {
            for (String permission : systemPermissions(info.name)) {
                permissions.add(permission);
            }
        }
        EPermission.request(activity, permissions.toArray(new String[0]), (granted, denied, deniedForever) -> {
            PermissionInfo missing = null;
            for (PermissionInfo info : infos) {
                // Infos are checked in list order and the first required one with any denied
                // permission is the one the warning dialog explains.
                if (info.isMustPermission() && containsAny(denied, systemPermissions(info.name))) {
                    missing = info;
                    break;
                }
            }
            if (missing == null) {
                listener.onGranted(granted, denied);
            } else {
                // True when at least one denied permission is not permanently denied, counting
                // optional ones too. Example: denied {READ, WRITE} with only WRITE in
                // deniedForever gives true, so a retry is offered. Both forever-denied gives false
                // and the settings texts are used.
                boolean askable = !deniedForever.containsAll(denied);
                showWarningDialog(activity, missing, askable, denied, deniedForever, listener);
            }
        });
    }

    private static void showWarningDialog(final FragmentActivity activity, PermissionInfo info,
                                          final boolean askable, final List<String> denied,
                                          final List<String> deniedForever,
                                          final ResultListener listener) {
        // The results can arrive after the activity started finishing; then no dialog is shown and
        // the denial is reported at once.
        if (activity.isFinishing()) {
            listener.onDenied(denied, deniedForever);
            return;
        }
        WarningDialogConfig config = new WarningDialogConfig();
        // The retry variant keeps the dialog's default positive label; only the settings variant
        // replaces it with the go-to-settings text.
        if (askable) {
            config.title = info.retentionTitle;
            config.message = info.retentionContent;
        } else {
            config.title = info.settingTitle;
            config.message = info.settingContent;
            config.positiveText = activity.getString(R.string.pms_setting_go);
        }
        CustomPermissionWarningDialog dialog = new CustomPermissionWarningDialog();
        dialog.setConfig(config);
        dialog.setOnDialogClickListener(new AbstractPmsDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick(AbstractPmsDialog d) {
                // A retry starts a fresh round over all permissions, and that round delivers the
                // listener's result. The settings path reports the denial right away, because
                // nothing here waits for the user to return from the settings screen.
                if (askable) {
                    requestRuntimePermissions(activity, listener);
                } else {
                    openAppSettings(activity);
                    listener.onDenied(denied, deniedForever);
                }
            }

            @Override
            public void onNegativeClick(AbstractPmsDialog d) {
                listener.onDenied(denied, deniedForever);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), TAG_WARNING_DIALOG);
    }

    /**
     * Opens the system details screen of this app's own package. A failure to start it is only
     * printed, and the caller still reports the denial.
     */
    private static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns on the first item found. An empty items array gives false, so an info with no mapped
     * permissions can never count as missing.
     */
    private static boolean containsAny(List<String> list, String[] items) {
        for (String item : items) {
            if (list.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限名对应的系统权限
     */
    static String[] systemPermissions(String name) {
        // Unknown names map to an empty array, adding nothing to the request and never matching a
        // denial.
        if (PermissionInfo.NAME_STORAGE.equals(name)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (PermissionInfo.NAME_PHONESTATE.equals(name)) {
            return new String[]{Manifest.permission.READ_PHONE_STATE};
        }
        return new String[0];
    }

    /**
     * Storage is required; phone state is only hoped for.
     */
    private static List<PermissionInfo> buildPermissionInfos(Context context) {
        List<PermissionInfo> infos = new ArrayList<>();
        PermissionInfo storage = new PermissionInfo();
        storage.name = PermissionInfo.NAME_STORAGE;
        storage.level = PermissionInfo.MUST_PERMISSION_LEVEL;
        storage.retentionTitle = context.getString(R.string.pms_storage_retention_title);
        storage.retentionContent = context.getString(R.string.pms_storage_retention_content);
        storage.settingTitle = context.getString(R.string.pms_storage_setting_title);
        storage.settingContent = context.getString(R.string.pms_storage_setting_content);
        infos.add(storage);

        // Phone state is given no dialog texts, because only required infos are ever passed to
        // showWarningDialog.
        PermissionInfo phoneState = new PermissionInfo();
        phoneState.name = PermissionInfo.NAME_PHONESTATE;
        phoneState.level = PermissionInfo.HOPE_PERMISSION_LEVEL;
        infos.add(phoneState);
        return infos;
    }

    /**
     * The links are the same constants that showUserProtocol and showPrivacyPolicy open.
     */
    private static PolicyInfo buildPolicyInfo(Context context) {
        PolicyInfo policy = new PolicyInfo();
        policy.title = context.getString(R.string.pms_privacy_title);
        policy.appNameHolder = context.getString(R.string.app_name);
        policy.userAgreementText = context.getString(R.string.pms_user_agreement);
        policy.userAgreementLink = Constants.ProtocolUrl.USER_PROTOCOL;
        policy.privacyPolicyText = context.getString(R.string.pms_privacy_policy);
        policy.privacyPolicyLink = Constants.ProtocolUrl.PRIVACY;
        return policy;
    }

    /**
     * appNameHolder is not copied here; the app name reaches the dialog through setHighlightText
     * instead.
     */
    private static PrivacyDialogConfig toDialogConfig(PolicyInfo policy) {
        PrivacyDialogConfig config = new PrivacyDialogConfig();
        config.title = policy.title;
        config.userAgreementText = policy.userAgreementText;
        config.userAgreementLink = policy.userAgreementLink;
        config.privacyPolicyText = policy.privacyPolicyText;
        config.privacyPolicyLink = policy.privacyPolicyLink;
        return config;
    }
}
