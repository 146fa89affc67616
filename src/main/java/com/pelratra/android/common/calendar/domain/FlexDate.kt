/*
 * Pairs an optional calendar day with a flexibility key, and parcels them as a serialized
 * LocalDate followed by the key's enum name.
 */
package com.pelratra.android.common.calendar.domain

import com.pelratra.android.common.models.FlexDateKey as FlexType
import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class FlexDate(
    val value: LocalDate? = null,
    val flexType: FlexType = FlexType.EXACT,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlexDate> = object : Parcelable.Creator<FlexDate> {
            // Reads in the order writeToParcel writes, and a null value comes back as null. An
            // unrecognised key name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = FlexDate(
                value = parcel.readSerializable() as LocalDate?,
                flexType = FlexType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<FlexDate>(size)
        }

        /**
         * Holds no date and EXACT flexibility, the same as the default constructor.
         */
        val EMPTY = FlexDate()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(value)
        parcel.writeString(flexType.name)
    }
}
