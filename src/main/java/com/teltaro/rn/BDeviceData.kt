/*
 * Holds one snapshot of device and ROM values and hands it to the bridges as a Parcel, a Gson
 * JsonObject, a React Native WritableMap or a Bundle. All seventeen fields are nullable strings
 * that default to empty when not passed. Null only appears when a caller passes it or a parcel
 * held a null string. The three map-style conversions use the property names as keys. The Parcel
 * round trip goes writeToParcel, then CREATOR.createFromParcel, then the Parcel constructor.
 */
package com.teltaro.rn

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.lib.base.annotation.NotProguard

/**
 * Device and ROM data for the bridges. The constructor order is the one
 * BridgeDataFactory.getDeviceData passes.
 */
@NotProguard
data class BDeviceData(
    val romName: String? = "",
    val romVersion: String? = "",
    val romBuildId: String? = "",
    val romDisplay: String? = "",
    val imei: String? = "",
    val oaid: String? = "",
    val imsi: String? = "",
    val androidId: String? = "",
    val uuid: String? = "",
    val mac: String? = "",
    val model: String? = "",
    val brand: String? = "",
    val osVersion: String? = "",
    val screenResolution: String? = "",
    val serialNumber: String? = "",
    val manufacturer: String? = "",
    val networkType: String? = ""
) : Parcelable, IBridgeData {
    /**
     * Reads must follow exactly the order of writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null field is written as a null string and read back as null, not as the empty default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(romName)
        parcel.writeString(romVersion)
        parcel.writeString(romBuildId)
        parcel.writeString(romDisplay)
        parcel.writeString(imei)
        parcel.writeString(oaid)
        parcel.writeString(imsi)
        parcel.writeString(androidId)
        parcel.writeString(uuid)
        parcel.writeString(mac)
        parcel.writeString(model)
        parcel.writeString(brand)
        parcel.writeString(osVersion)
        parcel.writeString(screenResolution)
        parcel.writeString(serialNumber)
        parcel.writeString(manufacturer)
        parcel.writeString(networkType)
    }

    /**
     * Zero because no field is a file descriptor; every value is a plain string.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keys here, in toRNMap and in toBundle must stay identical so every bridge side sees the same
     * names.
     */
    override fun toJsonObject(): JsonObject {
        // Gson's addProperty stores a null value as JSON null, so the key is present even when the
        // field is null.
        val jsonObj = JsonObject()
        jsonObj.addProperty("romName", romName)
        jsonObj.addProperty("romVersion", romVersion)
        jsonObj.addProperty("romBuildId", romBuildId)
        jsonObj.addProperty("romDisplay", romDisplay)
        jsonObj.addProperty("imei", imei)
        jsonObj.addProperty("oaid", oaid)
        jsonObj.addProperty("imsi", imsi)
        jsonObj.addProperty("androidId", androidId)
        jsonObj.addProperty("uuid", uuid)
        jsonObj.addProperty("mac", mac)
        jsonObj.addProperty("model", model)
        jsonObj.addProperty("brand", brand)
        jsonObj.addProperty("osVersion", osVersion)
        jsonObj.addProperty("screenResolution", screenResolution)
        jsonObj.addProperty("serialNumber", serialNumber)
        jsonObj.addProperty("manufacturer", manufacturer)
        jsonObj.addProperty("networkType", networkType)
        return jsonObj
    }

    override fun toRNMap(): WritableMap {
        // A new map is built on every call, so each map handed to React Native is a separate
        // object.
        val obj = Arguments.createMap()
        obj.putString("romName", romName)
        obj.putString("romVersion", romVersion)
        obj.putString("romBuildId", romBuildId)
        obj.putString("romDisplay", romDisplay)
        obj.putString("imei", imei)
        obj.putString("oaid", oaid)
        obj.putString("imsi", imsi)
        obj.putString("androidId", androidId)
        obj.putString("uuid", uuid)
        obj.putString("mac", mac)
        obj.putString("model", model)
        obj.putString("brand", brand)
        obj.putString("osVersion", osVersion)
        obj.putString("screenResolution", screenResolution)
        obj.putString("serialNumber", serialNumber)
        obj.putString("manufacturer", manufacturer)
        obj.putString("networkType", networkType)
        return obj
    }

    override fun toBundle(): Bundle {
        // Bundle.putString keeps a null value under its key, so containsKey is true even for null
        // fields.
        val bundle = Bundle()
        bundle.putString("romName", romName)
        bundle.putString("romVersion", romVersion)
        bundle.putString("romBuildId", romBuildId)
        bundle.putString("romDisplay", romDisplay)
        bundle.putString("imei", imei)
        bundle.putString("oaid", oaid)
        bundle.putString("imsi", imsi)
        bundle.putString("androidId", androidId)
        bundle.putString("uuid", uuid)
        bundle.putString("mac", mac)
        bundle.putString("model", model)
        bundle.putString("brand", brand)
        bundle.putString("osVersion", osVersion)
        bundle.putString("screenResolution", screenResolution)
        bundle.putString("serialNumber", serialNumber)
        bundle.putString("manufacturer", manufacturer)
        bundle.putString("networkType", networkType)
        return bundle
    }

    /**
     * The companion is named CREATOR so Kotlin emits a static CREATOR field on the class, which is
     * where the Android framework looks for a Parcelable's creator.
     */
    companion object CREATOR : Parcelable.Creator<BDeviceData> {
        override fun createFromParcel(parcel: Parcel): BDeviceData {
            return BDeviceData(parcel)
        }

        override fun newArray(size: Int): Array<BDeviceData?> {
            // Slots start as null; the caller fills them with createFromParcel results.
            return arrayOfNulls(size)
        }
    }
}
