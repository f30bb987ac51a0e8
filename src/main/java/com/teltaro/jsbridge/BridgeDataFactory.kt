/*
 * Builds the snapshot objects passed to the bridge: app identity, device and ROM details, and the
 * signed-in user's stored account fields. Each call reads current values from the utility classes
 * and AccountPrefs. Nothing is cached, so every result reflects the state at the moment of the
 * call.
 */
package com.teltaro.jsbridge

import android.os.Build
import com.lib.base.http.BaseUrlConfig
import com.lib.base.phone.PhoneInfo
import com.lib.base.util.AppInfo
import com.lib.base.util.NetworkUtil
import com.lib.base.util.RomInfo
import com.teltaro.account.AccountPrefs
import com.teltaro.rn.BAppInfo
import com.teltaro.rn.BDeviceData
import com.teltaro.rn.BUserInfo

object BridgeDataFactory {

    @JvmStatic
    fun getAppInfo(): BAppInfo {
        // Arguments are positional, so their order must follow the BAppInfo constructor: package,
        // channel, version code, version name, app name, environment.
        return BAppInfo(
            AppInfo.getPackageName(),
            AppInfo.getChannel(),
            AppInfo.getVersionCode(),
            AppInfo.getVersionName(),
            "\u8da3\u62cd\u795e\u5668",
            BaseUrlConfig.getEnv()
        )
    }

    /**
     * Arguments are positional, so reordering these values would silently assign them to the wrong
     * BDeviceData fields.
     */
    @JvmStatic
    fun getDeviceData(): BDeviceData {
        return BDeviceData(
            RomInfo.getRomName(),
            RomInfo.getRomVersion(),
            RomInfo.getRomBuildId(),
            RomInfo.getRomDisplay(),
            PhoneInfo.getImei(),
            PhoneInfo.getOaid(),
            PhoneInfo.getImsi(),
            PhoneInfo.getAndroidId(),
            PhoneInfo.getUuid(),
            PhoneInfo.getMacAddress(),
            PhoneInfo.getModel(),
            PhoneInfo.getBrand(),
            PhoneInfo.getOsVersion(),
            PhoneInfo.getScreenResolution(),
            PhoneInfo.getSerialNumber(),
            Build.MANUFACTURER,
            NetworkUtil.getNetworkType()
        )
    }

    /**
     * Missing account entries fall back to 0 for the VIP flag and the VIP start and end values.
     * The string fields come straight from AccountPrefs.getString, keyed by the literal names
     * shown.
     */
    @JvmStatic
    fun getUserInfo(): BUserInfo {
        return BUserInfo(
            AccountPrefs.getString("phone"),
            AccountPrefs.getPassid(),
            AccountPrefs.getString("avatar"),
            AccountPrefs.getString("nickname"),
            AccountPrefs.getInt("isvip", 0),
            AccountPrefs.getLong("vipstartdate", 0),
            AccountPrefs.getLong("vipenddate", 0),
            AccountPrefs.getString("Ticket"),
            AccountPrefs.getString("device"),
            AccountPrefs.getString("userno")
        )
    }


}
