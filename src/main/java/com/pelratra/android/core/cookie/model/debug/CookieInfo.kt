/*
 * Describes one cookie (name, domain, path, value and expiry time) and flattens it into a Parcel.
 * writeToParcel writes the four strings and then the expiry as a Serializable. CookieInfoCreator
 * reads them in the same order. CREATOR is the static entry point Android uses to rebuild
 * instances.
 */
package com.pelratra.android.core.cookie.model.debug

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class CookieInfo(
    val name: String,
    val domain: String,
    val path: String,
    val value: String,
    val expiration: LocalDateTime,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(domain)
        parcel.writeString(path)
        parcel.writeString(value)
        // LocalDateTime implements Serializable, so the expiry goes through Java serialization
        // rather than separate fields.
        parcel.writeSerializable(expiration)
    }

    class CookieInfoCreator : Parcelable.Creator<CookieInfo> {
        /**
         * A null string read from the parcel fails requireNotNull with IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = CookieInfo(
            name = requireNotNull(parcel.readString()),
            domain = requireNotNull(parcel.readString()),
            path = requireNotNull(parcel.readString()),
            value = requireNotNull(parcel.readString()),
            expiration = parcel.readSerializable() as LocalDateTime,
        )

        override fun newArray(size: Int) = arrayOfNulls<CookieInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CookieInfo> = CookieInfoCreator()
    }
}
