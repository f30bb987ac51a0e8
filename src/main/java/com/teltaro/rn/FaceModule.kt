/*
 * Exposes app, device and user data, key-value storage, account actions, installed-app checks,
 * page and deep-link navigation, statistics, and string encryption to React Native JavaScript.
 * Every method takes one JSON string, reads the fields it needs into a Gson JsonObject, does its
 * native work, and resolves the promise with a map holding an integer "code" and, where there is
 * output, a nested "data" map. No shown method rejects its promise. Three methods answer
 * CODE_INVALID_PARAMS when a required field is missing or empty. Data objects from
 * BridgeDataFactory reach JavaScript through IBridgeData.toRNMap.
 */
package com.teltaro.rn

import android.text.TextUtils
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.lib.base.log.wlb.StatisticEvent
import com.lib.base.log.wlb.StatisticReporter
import com.lib.base.security.SecJob
import com.lib.base.util.AppUtil
import com.lib.base.util.JsonUtil
import com.lib.base.util.PrefsUtil
import com.teltaro.account.AccountManager
import com.teltaro.account.LoginHelper
import com.teltaro.jsbridge.BridgeConstant.ResponseCode
import com.teltaro.jsbridge.BridgeDataFactory
import com.teltaro.jsbridge.BridgeWebActivity
import com.teltaro.jsbridge.WebConfig
import com.teltaro.os.AppRuntime
import router.RouteOpener

/**
 * 桥接类
 *
 * 注意：外部调用NativeModules时，必须要传参，不能直接调用
 *
 * 例如：NativeModules.FaceModule.getUserInfo(JSON.stringify({}))
 */
class FaceModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        private const val TAG = "FaceModule"
    }

    /**
     * The module registers under its log tag, so JavaScript reaches it as
     * NativeModules.FaceModule.
     */
    override fun getName() = TAG

    /**
     * 获取APP信息
     */
    @ReactMethod
    fun getAppInfo(map: String?, promise: Promise) {
        Log.d(TAG, "getAppInfo: $map")
        // The argument is only logged, and the data is built fresh from BridgeDataFactory on each
        // call, as in the two getters that follow.
        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", BridgeDataFactory.getAppInfo().toRNMap())
        }
        promise.resolve(returnMap)
    }

    /**
     * 获取设备信息
     */
    @ReactMethod
    fun getDeviceData(map: String?, promise: Promise) {
        Log.d(TAG, "getDeviceData: $map")
        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", BridgeDataFactory.getDeviceData().toRNMap())
        }
        promise.resolve(returnMap)
    }

    /**
     * 获取用户信息
     */
    @ReactMethod
    fun getUserInfo(map: String?, promise: Promise) {
        Log.d(TAG, "getUserInfo: $map")
        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", BridgeDataFactory.getUserInfo().toRNMap())
        }
        promise.resolve(returnMap)
    }

    /**
     * H5存储SP数据
     */
    @ReactMethod
    fun saveData(map: String?, promise: Promise) {
        Log.d(TAG, "saveData: $map")
        // Missing fields default to empty strings, so a call with "{}" stores an empty value under
        // an empty key in the default preferences file.
        val params = JsonUtil.fromJson(map, JsonObject::class.java)
        val name = params["name"]?.asString ?: ""
        val key = params["key"]?.asString ?: ""
        val value = params["value"]?.asString ?: ""
        // An empty name falls back to the "BridgeH5" preferences file. getData uses the same
        // fallback, so a value saved without a name can be read back without one. The echoed
        // "name" keeps the value as given, so it stays empty in that case.
        PrefsUtil.putString(name.ifEmpty { "BridgeH5" }, key, value)

        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", Arguments.createMap().apply {
                putString("name", name)
                putString("key", key)
                putString("value", value)
            })
        }
        promise.resolve(returnMap)
    }

    /**
     * H5获取存储的SP数据
     */
    @ReactMethod
    fun getData(map: String?, promise: Promise) {
        Log.d(TAG, "getData: $map")
        val params = JsonUtil.fromJson(map, JsonObject::class.java)
        val name = params["name"]?.asString ?: ""
        val key = params["key"]?.asString ?: ""
        // A key that was never saved returns the empty default with CODE_SUCCESS, so JavaScript
        // cannot tell a missing key from an empty stored value.
        val value = PrefsUtil.getString(name.ifEmpty { "BridgeH5" }, key, "")
        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", Arguments.createMap().apply {
                putString("name", name)
                putString("key", key)
                putString("value", value)
            })
        }
        promise.resolve(returnMap)
    }

    /**
     * 注销账号
     */
    @ReactMethod
    fun cancelAccount(map: String?, promise: Promise) {
        Log.d(TAG, "cancelAccount: $map")
        // The promise resolves with CODE_SUCCESS as soon as cancelAccount returns. The result
        // carries no outcome of the cancellation.
        AccountManager.getInstance().cancelAccount()

        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
        }
        promise.resolve(returnMap)
    }

    /**
     * 退出登录
     */
    @ReactMethod
    fun logout(map: String?, promise: Promise) {
        Log.d(TAG, "logout: $map")
        // As with cancelAccount, success is reported whatever logout does.
        AccountManager.getInstance().logout()

        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
        }
        promise.resolve(returnMap)
    }

    /**
     * 重新登录
     */
    @ReactMethod
    fun goToLogin(map: String?, promise: Promise) {
        Log.d(TAG, "goToLogin: $map")
        // Success only means login was started; the result carries no login outcome.
        AccountManager.getInstance().login()

        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
        }
        promise.resolve(returnMap)
    }

    /**
     * 验证APP是否已安装
     */
    @ReactMethod
    fun queryApp(map: String?, promise: Promise) {
        Log.d(TAG, "queryApp: $map")
        val params = JsonUtil.fromJson(map, JsonObject::class.java)
        val packageName = params["packageName"]?.asString ?: ""
        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", Arguments.createMap().apply {
                putString("packageName", packageName)
                // Version code and name are added only when the package is found, so JavaScript
                // must check "installed" before it reads them.
                val found = AppUtil.isInstalled(AppRuntime.getContext(), packageName)
                putBoolean("installed", found)
                if (found) {
                    putInt("appVersionCode", AppUtil.getVersionCode(AppRuntime.getContext(), packageName))
                    putString("appVersionName", AppUtil.getVersionName(AppRuntime.getContext(), packageName))
                }
            })
        }
        promise.resolve(returnMap)
    }

    /**
     * 打开H5页面
     */
    @ReactMethod
    fun startCommonWebActivity(map: String?, promise: Promise) {
        Log.d(TAG, "startCommonWebActivity: $map")
        val params = JsonUtil.fromJson(map, JsonObject::class.java)
        val url = params["url"]?.asString ?: ""
        // config is optional; when it is absent, WebConfig receives null.
        val config = params["config"]?.asJsonObject
        var code = ResponseCode.CODE_INVALID_PARAMS
        // Only an empty or missing url is rejected. Any non-empty string opens the web page and
        // answers CODE_SUCCESS.
        if (!TextUtils.isEmpty(url)) {
            code = ResponseCode.CODE_SUCCESS
            BridgeWebActivity.openWithConfig(url, WebConfig(config))
        }
        val returnMap = Arguments.createMap().apply {
            putInt("code", code)
        }
        promise.resolve(returnMap)
    }

    /**
     * RN埋点
     */
    @ReactMethod
    fun statistics(map: String?, promise: Promise) {
        Log.d(TAG, "statistics: $map")
        // The whole JSON string is mapped onto StatisticEvent. An event with no actionId is not
        // reported and answers CODE_INVALID_PARAMS.
        val statEvent = JsonUtil.fromJson(map, StatisticEvent::class.java)
        var state = ResponseCode.CODE_INVALID_PARAMS
        if (statEvent != null && !TextUtils.isEmpty(statEvent.actionId)) {
            state = ResponseCode.CODE_SUCCESS
            StatisticReporter.report(statEvent)
        }
        val returnMap = Arguments.createMap().apply {
            putInt("code", state)
        }
        promise.resolve(returnMap)
    }

    /**
     * RN加密数据
     */
    @ReactMethod
    fun encryptString(map: String?, promise: Promise) {
        Log.d(TAG, "encryptString")
        val params = JsonUtil.fromJson(map, JsonObject::class.java)
        // salt defaults to 1 when absent. decryptString uses the same default, so text encrypted
        // without a salt also decrypts without one.
        val salt = params["salt"]?.asInt ?: 1
        // A missing plainText encrypts the empty string.
        val encryptText = params["plainText"]?.asString ?: ""
        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", Arguments.createMap().apply {
                putString("encryptText", SecJob.encrypt(AppRuntime.getContext(), encryptText, salt))
            })
        }
        promise.resolve(returnMap)
    }

    /**
     * RN解密数据
     */
    @ReactMethod
    fun decryptString(map: String?, promise: Promise) {
        Log.d(TAG, "decryptString: $map")
        val params = JsonUtil.fromJson(map, JsonObject::class.java)
        val salt = params["salt"]?.asInt ?: 1
        // A missing encryptText decrypts the empty string, and the result is still reported as
        // CODE_SUCCESS.
        val encryptText = params["encryptText"]?.asString ?: ""
        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
            putMap("data", Arguments.createMap().apply {
                putString("plainText", SecJob.decrypt(AppRuntime.getContext(), encryptText, salt))
            })
        }
        promise.resolve(returnMap)
    }

    /**
     * 支付成功上报
     */
    @ReactMethod
    fun notifyPaySuccess(map: String?, promise: Promise) {
        Log.d(TAG, "notifyPaySuccess: $map")
        // The promise resolves after refreshUserInfo returns, always with CODE_SUCCESS.
        LoginHelper.refreshUserInfo()

        val returnMap = Arguments.createMap().apply {
            putInt("code", ResponseCode.CODE_SUCCESS)
        }
        promise.resolve(returnMap)
    }

    /**
     * 拉起deepLink
     * @param map deepLink数据
     */
    @ReactMethod
    fun openDeepLink(map: String?, promise: Promise) {
        Log.d(TAG, "openDeepLink: $map")
        val params = JsonUtil.fromJson(map, JsonObject::class.java)
        val deepLink = params["deepLink"]?.asString ?: ""
        val returnMap = Arguments.createMap().apply {
            // An empty or missing deepLink gives CODE_INVALID_PARAMS and opens nothing. Any other
            // value is handed to RouteOpener unchanged.
            val code = if (deepLink.isNotEmpty()) ResponseCode.CODE_SUCCESS else ResponseCode.CODE_INVALID_PARAMS
            putInt("code", code)
            if (deepLink.isNotEmpty()) {
                RouteOpener.open(deepLink)
            }
        }
        promise.resolve(returnMap)
    }
}
