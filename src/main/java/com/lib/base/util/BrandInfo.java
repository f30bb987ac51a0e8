/*
 * Reads an OS brand and version from a vendor system class found by reflection; each value is ""
 * on devices that lack that class.
 */
package com.lib.base.util;

/**
 * 鸿蒙系统信息
 */
public class BrandInfo {

    /**
     * @return 鸿蒙系统品牌（如 harmony）；非鸿蒙系统为空串
     */
    public static String getHmBrand() {
        try {
            // On devices without this class, Class.forName throws and the catch returns "", which
            // makes "" the marker for a device without it.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return brand == null ? "" : brand.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * @return 鸿蒙系统版本；非鸿蒙系统为空串
     */
    public static String getHmVersion() {
        // The version property is read only after a brand was found, so other devices never query
        // it.
        if (getHmBrand().isEmpty()) {
            return "";
        }
        return RomInfo.getProperty("hw_sc.build.platform.version");
    }
}
