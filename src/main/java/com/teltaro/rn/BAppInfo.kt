/*
 * Holds app identity fields: package, channel, version code and name, app name and environment. It
 * converts them to a Parcel, a Gson JsonObject, a React Native WritableMap or a Bundle, using the
 * same key names in each. The Parcel constructor and writeToParcel must read and write the fields
 * in the same order, with the int version code in third place.
 */
package com.teltaro.rn

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.lib.base.annotation.NotProguard

@NotProguard
data class BAppInfo(
    val packageName: String? = "",
    val channel: String? = "",
    val appVerCode: Int = 0,
    val appVerName: String? = "",
    val appName: String? = "",
    val env: String? = ""
) : Parcelable, IBridgeData {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(channel)
        parcel.writeInt(appVerCode)
        parcel.writeString(appVerName)
        parcel.writeString(appName)
        parcel.writeString(env)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson's addProperty stores a JSON null for a null string field, so null values still produce
     * their keys.
     */
    override fun toJsonObject(): JsonObject {
        val jsonObj = JsonObject()
        jsonObj.addProperty("packageName", packageName)
        jsonObj.addProperty("channel", channel)
        jsonObj.addProperty("appVerCode", appVerCode)
        jsonObj.addProperty("appVerName", appVerName)
        jsonObj.addProperty("appName", appName)
        jsonObj.addProperty("env", env)
        return jsonObj
    }

    override fun toRNMap(): WritableMap {
        val obj = Arguments.createMap()
        obj.putString("packageName", packageName)
        obj.putString("channel", channel)
        obj.putInt("appVerCode", appVerCode)
        obj.putString("appVerName", appVerName)
        obj.putString("appName", appName)
        obj.putString("env", env)
        return obj
    }

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("packageName", packageName)
        bundle.putString("channel", channel)
        bundle.putInt("appVerCode", appVerCode)
        bundle.putString("appVerName", appVerName)
        bundle.putString("appName", appName)
        bundle.putString("env", env)
        return bundle
    }

    /**
     * The companion is named CREATOR, the field name Android looks up to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BAppInfo> {
        override fun createFromParcel(parcel: Parcel): BAppInfo {
            return BAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<BAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
