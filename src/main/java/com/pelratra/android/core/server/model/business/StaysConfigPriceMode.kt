/*
 * Carries one price mode through a Parcel: a display name, a default flag and a key. Positional
 * reads get them back in the same order they were written.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class StaysConfigPriceMode(
    val displayName: String = "",
    val isDefaultPriceMode: Boolean = false,
    val modeKey: String = "",
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(displayName)
            // The Boolean travels as an int, 1 for true. The reader treats any nonzero value as
            // true.
            writeInt(if (isDefaultPriceMode) 1 else 0)
            writeString(modeKey)
        }
    }

    companion object CREATOR : Parcelable.Creator<StaysConfigPriceMode> {
        /**
         * Arguments are positional. The !! on each string throws if the parcel holds a null there.
         */
        override fun createFromParcel(source: Parcel): StaysConfigPriceMode = StaysConfigPriceMode(
            source.readString()!!,
            source.readInt() != 0,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<StaysConfigPriceMode?> {
            return arrayOfNulls(size)
        }
    }
}
