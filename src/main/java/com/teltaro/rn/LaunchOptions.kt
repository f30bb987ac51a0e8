/*
 * Builds the Bundle handed to React Native as launch options. User, app and device info from
 * BridgeDataFactory go in as nested bundles, then the optional pageTag and pageFrom strings, then
 * each extras entry flattened to a top-level string. The JSON variant parses its string with
 * JsonUtil and delegates to the same builder.
 */
package com.teltaro.rn

import android.os.Bundle
import android.util.Log
import com.google.gson.JsonObject
import com.lib.base.util.JsonUtil
import com.teltaro.jsbridge.BridgeDataFactory

object LaunchOptions {
    /**
     *
     * @param extras 原生需要直接传递到RN的参数，便于RN接受时使用
     */
    @JvmStatic
    fun createLaunchOptions(
        pageTag: String? = "",
        pageFrom: String? = "",
        extras: JsonObject?
    ): Bundle {
        Log.d("RNUtils", "createLaunchOptions: pageTag = $pageTag, pageFrom = $pageFrom, extra = $extras")

        val launchOptions = Bundle()

        //1.userInfo
        launchOptions.putBundle("userInfo", BridgeDataFactory.getUserInfo().toBundle())
        //2.appInfo
        launchOptions.putBundle("appInfo", BridgeDataFactory.getAppInfo().toBundle())
        //3.deviceData
        launchOptions.putBundle("deviceData", BridgeDataFactory.getDeviceData().toBundle())

        //4.pageTag
        if (!pageTag.isNullOrEmpty()) {
            launchOptions.putString("pageTag", pageTag)
        }
        //5.pageFrom
        if (!pageFrom.isNullOrEmpty()) {
            launchOptions.putString("pageFrom", pageFrom)
        }

        //6.extra
        if (extras != null) {
            extras.keySet()?.forEach { key ->
                val value = extras.get(key).asString
                launchOptions.putString(key, value)
            }
        }
        return launchOptions
    }

    /**
     *
     * @param extrasJson 原生需要直接传递到RN的参数，便于RN接受时使用
     */
    @JvmStatic
    fun createLaunchOptionsFromJson(
        pageTag: String? = "",
        pageFrom: String? = "",
        extrasJson: String?
    ): Bundle {
        // Parsing happens before delegation, and a null parse result means no extras are added.
        return createLaunchOptions(pageTag, pageFrom, JsonUtil.fromJson(extrasJson, JsonObject::class.java))
    }
}
