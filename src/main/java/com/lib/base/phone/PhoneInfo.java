/*
 * Gathers device and install identifiers and hardware facts, taking its context from
 * AppInfo.getContext(), so every context-based getter returns "" or 0 until AppInfo.init has run.
 * getDid prefers the Android ID and otherwise falls back to a random UUID kept in PrefsUtil, which
 * keeps the fallback stable across launches once it is stored. Identifiers this code does not read
 * come back as empty strings, and several getters are plain aliases of others. getDeviceInfo joins
 * brand, model, OS, resolution, network type and did into one debug line.
 */
package com.lib.base.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lib.base.http.CommonParams;
import com.lib.base.util.AppInfo;
import com.lib.base.util.NetworkUtil;
import com.lib.base.util.PrefsUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 设备信息。受系统限制取不到的标识（IMEI、IMSI、ICCID、序列号、OAID、广告 id）为空串。
 */
public class PhoneInfo {

    /**
     * Preference key for the UUID that getUuid generates; renaming it makes every install generate
     * and store a new id.
     */
    private static final String KEY_UUID = "key_phone_info_uuid";

    private static Context context() {
        return AppInfo.getContext();
    }

    /**
     * @return 本应用生成并保存的设备 UUID，首次调用时生成
     */
    public static synchronized String getUuid() {
        // The method is synchronized so that two concurrent first calls cannot each generate and
        // store a different UUID; a null or empty stored value counts as missing.
        String uuid = PrefsUtil.getString(KEY_UUID, "");
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PrefsUtil.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        // Settings.Secure can return null, which is mapped to "" so that getDid can test isEmpty
        // without a null check.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * @return 设备 id：Android ID，没有时为 UUID
     */
    public static String getDid() {
        String androidId = getAndroidId();
        // Example: an Android ID of "" falls back to getUuid(), which generates and saves a UUID
        // on its first call and returns the saved one afterwards.
        return androidId.isEmpty() ? getUuid() : androidId;
    }

    /**
     * @return 本应用的系统用户 id
     */
    public static String getUid() {
        // Process.myUid() is this app's Linux uid, returned as text, e.g. 10123 becomes "10123".
        return String.valueOf(Process.myUid());
    }

    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getIccid() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getAdid() {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getSerial() {
        try {
            // Build.getSerial() throws without the required permission and does not exist below
            // API 26, so any Throwable yields ""; Build.UNKNOWN is turned into "" as well.
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        return getSerial();
    }

    /**
     * @return wlan0 的 MAC 地址，取不到时为空串
     */
    public static String getMac() {
        try {
            // Walks all interfaces but only inspects the one named wlan0, ignoring case; any
            // exception, such as a null enumeration, ends at the final "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                // A wlan0 without a hardware address ends the search at once instead of checking
                // other interfaces.
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Each byte prints as two unsigned upper-case hex digits, e.g. 10 gives "0A"
                    // and -16 gives "F0", so a 6-byte address becomes 17 characters.
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Throwable ignore) {
        }
        // Reached when no interface is named wlan0 or when enumeration throws.
        return "";
    }

    public static String getMacAddress() {
        return getMac();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 屏幕分辨率 宽x高
     */
    public static String getResolution() {
        Context context = context();
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: widthPixels 1080 and heightPixels 2340 give "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getScreenResolution() {
        return getResolution();
    }

    public static String getNetInfo() {
        return NetworkUtil.getNetworkType();
    }

    public static int getTargetSdkVersion() {
        Context context = context();
        // Returns 0 while AppInfo has no context yet.
        return context == null ? 0 : context.getApplicationInfo().targetSdkVersion;
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * @return 设备信息 JSON（随请求上报）
     */
    public static String getDeviceJson() {
        return CommonParams.getDeviceInfoJson();
    }

    /**
     * @return 供调试查看的设备概要
     */
    public static String getDeviceInfo() {
        // The result looks like "<brand> <model>, Android <release> (API <SDK_INT>), <w>x<h>,
        // <net>, did <id>", and calling it may create the stored UUID through getDid.
        return getBrand() + " " + getModel() + ", Android " + getOsVersion()
                + " (API " + Build.VERSION.SDK_INT + "), " + getResolution()
                + ", " + getNetInfo() + ", did " + getDid();
    }
}
