/*
 * Identifies the vendor ROM by reading system properties through reflection, and checks
 * Build.DISPLAY for Flyme. getRomCode returns an index into the parallel arrays NAMES and
 * VERSION_KEYS. getRomName, getRomType and getRomVersion each compute it again, because nothing is
 * cached.
 */
package com.lib.base.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 厂商系统（ROM）信息，读自系统属性
 */
public class RomInfo {

    public static final int CODE_OTHER = 0;
    public static final int CODE_MIUI = 1;
    public static final int CODE_EMUI = 2;
    public static final int CODE_COLOROS = 3;
    public static final int CODE_FUNTOUCH = 4;
    public static final int CODE_FLYME = 5;

    private static final String[] NAMES = {"Android", "MIUI", "EMUI", "ColorOS", "FuntouchOS", "Flyme"};
    /**
     * Indexed by CODE_* in step with NAMES. A null entry means the ROM has no version property and
     * is skipped by the property loop.
     */
    private static final String[] VERSION_KEYS = {null, "ro.miui.ui.version.name",
            "ro.build.version.emui", "ro.build.version.opporom", "ro.vivo.os.version", null};

    /**
     * @return ROM 编号，见 CODE_*
     */
    public static int getRomCode() {
        // The first non-empty property wins, in code order. On a device with the EMUI key set,
        // code 1 is empty and code 2 is set, so the result is CODE_EMUI; getRomName then gives
        // "EMUI" and getRomType gives "emui".
        for (int code = 1; code < VERSION_KEYS.length; code++) {
            if (VERSION_KEYS[code] != null && !TextUtils.isEmpty(getProperty(VERSION_KEYS[code]))) {
                return code;
            }
        }
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.US);
        if (display.contains("flyme")) {
            return CODE_FLYME;
        }
        return CODE_OTHER;
    }

    public static String getRomName() {
        return NAMES[getRomCode()];
    }

    /**
     * @return ROM 类型标识（小写名）
     */
    public static String getRomType() {
        return getRomName().toLowerCase(Locale.US);
    }

    /**
     * @return ROM 版本；无厂商版本时为 Android 版本
     */
    public static String getRomVersion() {
        int code = getRomCode();
        if (code == CODE_FLYME) {
            return Build.DISPLAY;
        }
        // For CODE_OTHER the key is null, so the result is Build.VERSION.RELEASE.
        String key = VERSION_KEYS[code];
        String version = key == null ? null : getProperty(key);
        return TextUtils.isEmpty(version) ? Build.VERSION.RELEASE : version;
    }

    public static String getRomBuildId() {
        return Build.ID;
    }

    public static String getRomDisplay() {
        return Build.DISPLAY;
    }

    /**
     * 读系统属性，取不到时为空串
     */
    static String getProperty(String key) {
        // SystemProperties is not public API, so it is reached by reflection. Any failure, such as
        // a missing class or method, returns the empty string.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
