/*
 * Contract for bridge data objects that can render themselves as an Android Bundle, a React Native
 * WritableMap or a Gson JsonObject.
 */
package com.teltaro.rn

import android.os.Bundle
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject

interface IBridgeData {

    /**
     * 转换为RN数据，返回Bundle
     */
    fun toBundle(): Bundle

    /**
     * 转换为RN数据，返回WritableMap
     */
    fun toRNMap(): WritableMap

    /**
     * 转换为JSON格式
     */
    fun toJsonObject(): JsonObject
}
