/*
 * Pushes named events from native code to the React Native JavaScript side through the device
 * event emitter of the context held by TeltaRoReactPackage. Each emit helper calls sendEvent with
 * a fixed event name. emitUserInfo serialises the current user info to a JSON string and sends it
 * as the login-changed payload, so JavaScript gets the same event name for both.
 */
package com.teltaro.rn

import android.text.TextUtils
import android.util.Log
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.teltaro.jsbridge.BridgeDataFactory

object EventEmitter {
    private const val TAG = "EventEmitter"

    /**
     * 引导完成通知事件
     */
    @JvmStatic
    fun emitGuideFinished() {
        sendEvent("onGuideFinished")
    }

    /**
     * 用户信息通知事件
     */
    @JvmStatic
    fun emitUserInfo() {
        val loginInfo = BridgeDataFactory.getUserInfo().toJsonObject().toString()
        emitLoginChanged(loginInfo)
    }

    /**
     * 登录通知事件
     */
    @JvmStatic
    fun emitLoginChanged(params: String) {
        sendEvent("onLoginChanged", params)
    }

    /**
     * 注销账号通知事件
     */
    @JvmStatic
    fun emitAccountCancel() {
        sendEvent("onAccountCancel")
    }

    /**
     * 给RN通信发送消息
     * @param eventName 消息名称，即消息类型
     * @param params 消息内容，默认为空字符串
     */
    @JvmStatic
    fun sendEvent(eventName: String, params: String? = "") {
        Log.d(TAG, "sendEventToRn: $eventName, $params")
        // An empty event name is dropped after the log line, so nothing reaches JavaScript.
        if (TextUtils.isEmpty(eventName)) {
            return
        }
        try {
            // The context stays null until the package has created its native modules, so events
            // sent before then are lost without any error.
            val context = TeltaRoReactPackage.getContext()
            if (context != null) {
                val eventModule =
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                // A null payload is sent as an empty string, so listeners always receive a string.
                eventModule?.emit(eventName, params ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
