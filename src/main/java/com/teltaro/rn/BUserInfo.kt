/*
 * Holds a user's profile and VIP fields and carries them across several boundaries: Android
 * Parcels and Bundles, React Native maps, and Gson JSON. The Parcel constructor and writeToParcel
 * must handle the fields in the same order. The three converters use one shared set of key names,
 * which readers on the other side depend on.
 */
package com.teltaro.rn

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.lib.base.annotation.NotProguard
import ext.toDoubleValue

@NotProguard
data class BUserInfo(
    val phone: String? = "",
    val passid: Int = 0,
    val avatar: String? = "",
    val nickname: String? = "",
    val isVip: Int = 0,
    val vipStartDate: Long = 0,
    val vipEndDate: Long = 0,
    val ticket: String? = "",
    val device: String? = "",
    val userNo: String? = ""
) : Parcelable, IBridgeData {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering, adding or
     * removing a field on only one side shifts every later read and corrupts the object. String
     * fields may come back null, which the nullable types allow.
     */
    constructor(parcel: Parcel) : this(
        phone = parcel.readString(),
        passid = parcel.readInt(),
        avatar = parcel.readString(),
        nickname = parcel.readString(),
        isVip = parcel.readInt(),
        vipStartDate = parcel.readLong(),
        vipEndDate = parcel.readLong(),
        ticket = parcel.readString(),
        device = parcel.readString(),
        userNo = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeInt(passid)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeInt(isVip)
        parcel.writeLong(vipStartDate)
        parcel.writeLong(vipEndDate)
        parcel.writeString(ticket)
        parcel.writeString(device)
        parcel.writeString(userNo)
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toBundle(): Bundle {
        val args = Bundle()
        args.putString("phone", phone)
        args.putInt("passid", passid)
        args.putString("avatar", avatar)
        args.putString("nickname", nickname)
        args.putInt("isVip", isVip)
        args.putLong("vipStartDate", vipStartDate)
        args.putLong("vipEndDate", vipEndDate)
        args.putString("ticket", ticket)
        args.putString("device", device)
        args.putString("userNo", userNo)
        return args
    }

    override fun toRNMap(): WritableMap {
        val writeMap = Arguments.createMap()
        writeMap.putString("phone", phone)
        writeMap.putInt("passid", passid)
        writeMap.putString("avatar", avatar)
        writeMap.putString("nickname", nickname)
        writeMap.putInt("isVip", isVip)
        writeMap.putDouble("vipStartDate", vipStartDate.toDoubleValue())
        writeMap.putDouble("vipEndDate", vipEndDate.toDoubleValue())
        writeMap.putString("ticket", ticket)
        writeMap.putString("device", device)
        writeMap.putString("userNo", userNo)
        return writeMap
    }

    override fun toJsonObject(): JsonObject {
        val obj = JsonObject()
        obj.addProperty("phone", phone)
        obj.addProperty("passid", passid)
        obj.addProperty("avatar", avatar)
        obj.addProperty("nickname", nickname)
        obj.addProperty("isVip", isVip)
        // Gson's addProperty takes any Number, so the dates stay Long here, unlike in toRNMap.
        obj.addProperty("vipStartDate", vipStartDate)
        obj.addProperty("vipEndDate", vipEndDate)
        obj.addProperty("ticket", ticket)
        obj.addProperty("device", device)
        obj.addProperty("userNo", userNo)
        return obj
    }

   /**
    * Named CREATOR because Android looks up a static field of that name to rebuild instances from
    * a Parcel. It just delegates to the Parcel constructor.
    */
   companion object CREATOR : Parcelable.Creator<BUserInfo> {
       override fun createFromParcel(parcel: Parcel): BUserInfo {
           return BUserInfo(parcel)
       }

       override fun newArray(size: Int): Array<BUserInfo?> {
           return arrayOfNulls(size)
       }
   }
}
