package com.pelratra.android.core.cookie.model.debug

import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookieType
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *  @param cookieType Defines type of value
 *  @param name Name of debug cookie
 *  @param value Value of debug cookie
 *  @param isReadOnly Tells the app if value can be changed
 */
data class MetaDebugCookie(
    @SerializedName("type") val cookieType: MetaDebugCookieType = MetaDebugCookieType.DEBUG,
    @SerializedName("name") val name: String = "",
    @SerializedName("value") val value: String = "",
    @SerializedName("readOnly") val isReadOnly: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written in the same order createFromParcel reads: type name, name, value, then isReadOnly as
     * 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cookieType.name)
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeInt(if (isReadOnly) 1 else 0)
    }

    class MetaDebugCookieCreator : Parcelable.Creator<MetaDebugCookie> {
        /**
         * A type name with no matching MetaDebugCookieType constant makes valueOf throw
         * IllegalArgumentException. Any non-zero int reads back as read-only.
         */
        override fun createFromParcel(parcel: Parcel) = MetaDebugCookie(
            cookieType = MetaDebugCookieType.valueOf(requireNotNull(parcel.readString())),
            name = requireNotNull(parcel.readString()),
            value = requireNotNull(parcel.readString()),
            isReadOnly = (parcel.readInt() != 0)
        )

        override fun newArray(size: Int) = arrayOfNulls<MetaDebugCookie>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaDebugCookie> = MetaDebugCookieCreator()
    }
}
